/*
 * Holds one token string, with a getter and no setter.
 */
package com.valrira.sevenmath.bean;

public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
