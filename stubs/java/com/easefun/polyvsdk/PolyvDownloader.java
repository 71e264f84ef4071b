package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's downloader
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls.
 *
 * start downloads the video file at one bitrate from the app's backend
 * (GET base_url + "polyv/file?vid=VID&bitrate=N") on its own thread into
 * PolyvSDKClient's download folder, as VID_N.mp4, from the beginning each time. Progress,
 * success and failure go to the listener on the main thread; stop ends the download without a
 * callback.
 */
public class PolyvDownloader {

    private final String vid;
    private final int bitrate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PolyvDownloadProgressListener listener;
    /**
     * The thread downloading now; null when none is.
     */
    private volatile Thread worker;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return worker != null;
    }

    /**
     * Starts downloading unless this downloader already is.
     */
    public void start(Context context) {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        worker.start();
    }

    public void stop() {
        worker = null;
    }

    private void download() {
        Thread self = Thread.currentThread();
        HttpURLConnection connection = null;
        try {
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            dir.mkdirs();
            connection = PolyvServer.open("polyv/file?vid=" + URLEncoder.encode(vid, "UTF-8") + "&bitrate=" + bitrate);
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, vid + "_" + bitrate + ".mp4"));
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastPercent = -1;
                int n;
                while (worker == self && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress is reported at most once per percent.
                    long percent = total > 0 ? current * 100 / total : current;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(current, total > 0 ? total : current);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (worker == self) {
                worker = null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadSuccess();
                        }
                    }
                });
            }
        } catch (final Exception e) {
            if (worker == self) {
                worker = null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadFail(new PolyvDownloaderErrorReason(e.toString()));
                        }
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownload(current, total);
                }
            }
        });
    }
}
