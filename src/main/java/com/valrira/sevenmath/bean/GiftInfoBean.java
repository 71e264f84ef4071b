/*
 * Title, price and image are text, while favorite is an int that reads 0 when absent.
 */
package com.valrira.sevenmath.bean;

public class GiftInfoBean {
    private String title;
    private String price;
    private String image;
    private int favorite;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getFavorite() {
        return favorite;
    }
}
