/*
 * Holds one int flag, show, which reads 0 when absent.
 */
package com.valrira.sevenmath.bean;

public class ShowPageBean {
    private int show;

    public int getShow() {
        return show;
    }
}
