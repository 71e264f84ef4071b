/*
 * Holds two ints, count and credits, readable only through getters.
 */
package com.valrira.sevenmath.bean;

public class VerifyToken {
    private int count;
    private int credits;

    public int getCount() {
        return count;
    }

    public int getCredits() {
        return credits;
    }
}
