/*
 * Holds one row of the flattened course tree. The constructor used decides which fields carry
 * data, and every field that constructor does not take stays null or 0. The question progress
 * counts and the five drawing flags are never constructor arguments. They are filled in afterwards
 * through setters and read 0 or false until then. Only those seven fields can change after
 * construction.
 */
package com.valrira.sevenmath.bean;

/**
 * One row of the synchronised course list: a chapter (id, name), a section (id, name, video
 * count) or a video (id, course id, pl_id, name, free flag, last-seen flag). The boolean flags
 * mark first and last rows for drawing the tree.
 */
public class SynCourseBean {
    private String id;
    private String cid;
    private String pl_id;
    private String name;
    private int count_node;
    private int isfree;
    private int last_see;
    private int complete_question;
    private int question_num;
    /**
     * All five flags start false; a row gets a true flag only through its setter.
     */
    private boolean firstChapterOneModule;
    private boolean lastChapterOneModule;
    private boolean lastModule;
    private boolean lastChapterALLModule;
    private boolean lastVideo;

    /**
     * Chapter row; count_node reads 0, and cid and pl_id read null.
     */
    public SynCourseBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Section row; the video fields isfree and last_see read 0.
     */
    public SynCourseBean(String id, String name, int count_node) {
        this.id = id;
        this.name = name;
        this.count_node = count_node;
    }

    /**
     * Video row; count_node stays 0 here, so for this kind of row it is not a video count.
     */
    public SynCourseBean(String id, String cid, String pl_id, String name, int isfree, int last_see) {
        this.id = id;
        this.cid = cid;
        this.pl_id = pl_id;
        this.name = name;
        this.isfree = isfree;
        this.last_see = last_see;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getPl_id() {
        return pl_id;
    }

    public String getName() {
        return name;
    }

    public int getCount_node() {
        return count_node;
    }

    public int getIsfree() {
        return isfree;
    }

    public int getLast_see() {
        return last_see;
    }

    /**
     * Reads 0 until setComplete_question runs; no constructor takes it.
     */
    public int getComplete_question() {
        return complete_question;
    }

    public void setComplete_question(int complete_question) {
        this.complete_question = complete_question;
    }

    /**
     * Like complete_question, this reads 0 until its setter runs.
     */
    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public boolean isFirstChapterOneModule() {
        return firstChapterOneModule;
    }

    public void setFirstChapterOneModule(boolean firstChapterOneModule) {
        this.firstChapterOneModule = firstChapterOneModule;
    }

    public boolean isLastChapterOneModule() {
        return lastChapterOneModule;
    }

    public void setLastChapterOneModule(boolean lastChapterOneModule) {
        this.lastChapterOneModule = lastChapterOneModule;
    }

    public boolean isLastModule() {
        return lastModule;
    }

    public void setLastModule(boolean lastModule) {
        this.lastModule = lastModule;
    }

    public boolean isLastChapterALLModule() {
        return lastChapterALLModule;
    }

    public void setLastChapterALLModule(boolean lastChapterALLModule) {
        this.lastChapterALLModule = lastChapterALLModule;
    }

    public boolean isLastVideo() {
        return lastVideo;
    }

    public void setLastVideo(boolean lastVideo) {
        this.lastVideo = lastVideo;
    }
}
