package com.easefun.polyvsdk;

import java.io.File;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's client
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls: it keeps
 * the folder that PolyvDownloader saves video files into.
 */
public class PolyvSDKClient {

    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private File downloadDir;

    private PolyvSDKClient() {
    }

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
