/*
 * Holds one int id, readable through getId; the class has no setter.
 */
package com.valrira.sevenmath.bean;

public class SubmitOrderBean {
    private int id;

    public int getId() {
        return id;
    }
}
