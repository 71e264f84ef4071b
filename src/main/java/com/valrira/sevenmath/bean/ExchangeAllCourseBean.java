/*
 * Holds one days value, kept as text rather than a number.
 */
package com.valrira.sevenmath.bean;

public class ExchangeAllCourseBean {
    private String days;

    public String getDays() {
        return days;
    }
}
