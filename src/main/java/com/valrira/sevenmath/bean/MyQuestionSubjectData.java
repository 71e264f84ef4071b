/*
 * id is an int that reads 0 when absent, while num is kept as text.
 */
package com.valrira.sevenmath.bean;

/**
 * A subject of the question bank; GridViewQuesNumAdapter shows its name and question count.
 */
public class MyQuestionSubjectData {
    private int id;
    private String name;
    private String num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
