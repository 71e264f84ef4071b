/*
 * Has no accessors, so callers read and write the public title directly.
 */
package com.valrira.sevenmath.bean;

/**
 * One bitrate choice of a video, shown by name in the bitrate dialog.
 */
public class CJKTVideo {
    public String title;
}
