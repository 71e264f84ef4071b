package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvServer;
import com.easefun.polyvsdk.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's video loader
 * (com.easefun.polyvsdk.vo), which no registry serves. Only the members the app calls.
 */
public final class PolyvVideoVO {

    private PolyvVideoVO() {
    }

    /**
     * Loads the video's duration, bitrates and file sizes on its own thread from the app's
     * backend (GET base_url + "polyv/video?vid=VID", answering
     * {"code":0,"data":{"vid":..,"duration":..,"bitrates":N,"filesize":[N sizes]}}) and hands
     * the Video to listener on the main thread; null when it could not be loaded.
     */
    public static void loadVideo(final String vid, final Video.OnVideoLoaded listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Video video = null;
                try {
                    JSONObject reply = new JSONObject(PolyvServer.get("polyv/video?vid=" + URLEncoder.encode(vid, "UTF-8")));
                    if (reply.getInt("code") == 0) {
                        JSONObject data = reply.getJSONObject("data");
                        JSONArray sizes = data.getJSONArray("filesize");
                        long[] fileSizes = new long[data.getInt("bitrates")];
                        for (int i = 0; i < fileSizes.length; i++) {
                            fileSizes[i] = sizes.getLong(i);
                        }
                        video = new Video(data.getString("vid"), data.getString("duration"), fileSizes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Video loaded = video;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onloaded(loaded);
                    }
                });
            }
        }).start();
    }
}
