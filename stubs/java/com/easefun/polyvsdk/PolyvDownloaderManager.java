package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's downloader registry
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls.
 */
public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    /**
     * The one downloader of this video at this bitrate (from 1), made on first use.
     */
    public static PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }
}
