package com.easefun.polyvsdk;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's video info
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls. It is loaded
 * by PolyvVideoVO.loadVideo from the app's backend.
 */
public class Video {

    /**
     * Receives the loaded video on the main thread, or null when it could not be loaded.
     */
    public interface OnVideoLoaded {
        void onloaded(Video v);
    }

    private final String vid;
    private final String duration;
    private final long[] fileSizes;

    /**
     * fileSizes[n - 1] is the file size in bytes at bitrate n. Made by PolyvVideoVO.
     */
    public Video(String vid, String duration, long[] fileSizes) {
        this.vid = vid;
        this.duration = duration;
        this.fileSizes = fileSizes;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The number of bitrates the video is offered in: bitrates 1 to getDfNum().
     */
    public int getDfNum() {
        return fileSizes.length;
    }

    /**
     * The file size in bytes at bitrate (from 1).
     */
    public long getFileSize(int bitrate) {
        return fileSizes[bitrate - 1];
    }
}
