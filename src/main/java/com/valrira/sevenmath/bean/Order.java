/*
 * Two public text fields, set and read directly, with no accessors.
 */
package com.valrira.sevenmath.bean;

/**
 * One row of text with its time; ExchangeDetailActivity fills it with a tracking step.
 */
public class Order {
    public String amount;
    public String create_time;
}
