/*
 * One row of gift history: ids, state, totals, creation time, express fields and product fields.
 * All are text with no setters, so any absent value reads as null.
 */
package com.valrira.sevenmath.bean;

public class GiftHistoryBean {
    private String id;
    /**
     * state, total and quantity are text, so any comparison or arithmetic on them needs parsing
     * first.
     */
    private String state;
    private String total;
    private String quantity;
    private String create_time;
    private String express_id;
    private String express_no;
    private String title;
    private String image_small;
    private String pid;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTotal() {
        return total;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpress_id() {
        return express_id;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_small() {
        return image_small;
    }

    public String getPid() {
        return pid;
    }
}
