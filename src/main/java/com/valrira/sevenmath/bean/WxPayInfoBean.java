/*
 * Payment parameters sent back by the server: app id, partner id, prepay id, package value, nonce,
 * timestamp and signature, each read-only.
 */
package com.valrira.sevenmath.bean;

public class WxPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packagevalue;
    private String noncestr;
    /**
     * timestamp is a long, while every other field is a String.
     */
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
