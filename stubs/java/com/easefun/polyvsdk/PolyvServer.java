package com.easefun.polyvsdk;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of this project's replacement for the Polyv video SDK (com.easefun.polyvsdk); the app does
 * not call it. Instead of Polyv's servers, video info and files come from the app's own backend:
 * the address in the app's default SharedPreferences under "base_url", or else the app's string
 * resource base_url. The application Context is taken from the running process.
 */
public final class PolyvServer {

    private PolyvServer() {
    }

    /**
     * Opens GET base_url + path (path has no leading slash), answering 200.
     */
    static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + path);
        }
        return connection;
    }

    /**
     * Reads GET base_url + path whole, as UTF-8 text.
     */
    public static String get(String path) throws IOException {
        HttpURLConnection connection = open(path);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String baseUrl() {
        Context context = application();
        int defaultId = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("base_url", context.getString(defaultId));
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
