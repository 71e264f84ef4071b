/*
 * Holds one int orderid; the class offers only a getter.
 */
package com.valrira.sevenmath.bean;

public class SubmitSynCourseOrderBean {
    private int orderid;

    public int getOrderid() {
        return orderid;
    }
}
