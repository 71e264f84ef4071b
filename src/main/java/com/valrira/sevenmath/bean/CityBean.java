/*
 * One city choice, an id and a name, both read-only text.
 */
package com.valrira.sevenmath.bean;

public class CityBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
