/*
 * Read-only view of one saved address; nothing in the class sets the fields, so each stays null
 * until Gson fills it from JSON.
 */
package com.valrira.sevenmath.bean;

import com.google.gson.annotations.SerializedName;

public class Address {
    private String id;
    private String realname;
    private String mobile;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * Gson maps the JSON key "default", which is a Java keyword, onto defaultX.
     */
    @SerializedName("default")
    private String defaultX;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
