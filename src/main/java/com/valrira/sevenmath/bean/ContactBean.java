/*
 * Read-only holder of a single contact value, wx, kept as text.
 */
package com.valrira.sevenmath.bean;

public class ContactBean {
    private String wx;

    public String getWx() {
        return wx;
    }
}
