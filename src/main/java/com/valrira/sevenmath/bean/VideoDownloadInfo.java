/*
 * A real download is built through the eight-argument constructor, and its title and flag are
 * filled in afterwards through setters. The empty constructor leaves every field null or 0.
 */
package com.valrira.sevenmath.bean;

/**
 * A video download: the video's vid, duration, file size in bytes, question count, bitrate,
 * download folder and title. flag marks the header rows of the download list (0 = downloaded,
 * 2 = downloading). It goes through Gson as it is.
 */
public class VideoDownloadInfo {
    private String vid;
    private String duration;
    /**
     * filesize is a long, so byte counts above the int limit of about 2 GB do not overflow.
     */
    private long filesize;
    private int questionNum;
    private int bitrate;
    private String downloadDir;
    private String title;
    private int flag;

    /**
     * Leaves flag at 0, which is also the value that marks the downloaded header row.
     */
    public VideoDownloadInfo() {
    }

    /**
     * The last two arguments are passed empty by every caller and are not kept.
     */
    public VideoDownloadInfo(String vid, String duration, long filesize, int questionNum, int bitrate,
                             String downloadDir, String unused1, String unused2) {
        // title and flag are not set here; call setTitle and setFlag after construction, or they
        // stay null and 0.
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.questionNum = questionNum;
        this.bitrate = bitrate;
        this.downloadDir = downloadDir;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
