/*
 * Read-only address record like Address, but it also carries province, city and area ids beside
 * their names. Every field, ids included, is text, and each stays null until Gson fills it.
 */
package com.valrira.sevenmath.bean;

import com.google.gson.annotations.SerializedName;

public class AdressData {
    private String realname;
    private String mobile;
    private String address;
    private String province_name;
    private String city_name;
    private String area_name;
    /**
     * Ids are kept as strings, the same type as the id fields of ProviceBean, CityBean and
     * AreaBean.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * Maps the JSON key "default", which Java cannot use as a field name.
     */
    @SerializedName("default")
    private String defaultX;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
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

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
