/*
 * One province choice, an id and a name, both read-only text.
 */
package com.valrira.sevenmath.bean;

public class ProviceBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
