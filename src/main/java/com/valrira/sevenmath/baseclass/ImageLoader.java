/*
 * Wraps Glide calls that load images into views, and adds a background file download. Every Glide
 * request uses the application context, so no request is tied to one screen's lifecycle. The
 * loadImage overloads differ only in placeholder handling. The size variants fall back to a plain
 * load when a size is not positive, and loadLocalImage skips caching. downloadImage runs on its
 * own thread and writes to a temporary file that is renamed into place only after the whole body
 * has been read.
 */
package com.valrira.sevenmath.baseclass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.StoragePaths;

/**
 * The image helper of the screens (field imageLoader of BaseActivity and BaseFragment): loads
 * network, local and resource images into ImageViews with Glide, and saves images under the
 * storage folder.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        // Keeps the application context, so holding this loader does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * url may also be an absolute file path; the placeholder (may be null) shows while it loads.
     */
    public void loadImage(String url, Drawable placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * placeholderResId is shown while loading and on failure; -1 means none.
     */
    public void loadImage(String url, ImageView imageView, int placeholderResId) {
        // Any id of 0 or below means no placeholder, so both 0 and -1 give a plain load.
        if (placeholderResId > 0) {
            Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Loads the image scaled to the given width, keeping its proportions.
     */
    public void loadImageWithWidth(String url, ImageView imageView, int width) {
        // A width of 0 or less skips the override and loads at the view's size.
        if (width > 0) {
            Glide.with(context).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Loads the image at the given size; a size not yet known (0) loads at the view's size.
     */
    public void loadImageWithSize(String url, ImageView imageView, int width, int height) {
        // Both sides must be positive; one missing side gives a plain load rather than an override
        // with 0.
        if (width > 0 && height > 0) {
            Glide.with(context).load(url).override(width, height).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public void loadDrawable(int resId, ImageView imageView) {
        // Clears any pending Glide request first, so a late network result cannot replace the
        // resource image.
        Glide.clear(imageView);
        imageView.setImageResource(resId);
    }

    /**
     * Loads a local file, bypassing the caches so a file rewritten at the same path shows anew.
     */
    public void loadLocalImage(String path, ImageView imageView) {
        // A null path passes null to Glide rather than building a File.
        Glide.with(context).load(path == null ? null : new File(path))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Downloads the image in the background and saves it as fileName in the storage folder.
     */
    public void downloadImage(final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The folder is made before writing; mkdirs does nothing if it already exists.
                File dir = new File(String.valueOf(StoragePaths.getStorageDir()));
                dir.mkdirs();
                File target = new File(dir, fileName);
                // Writing to fileName plus .part, e.g. a.jpg.part, keeps a partly downloaded file
                // from ever sitting under the final name.
                File part = new File(dir, fileName + ".part");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // A reply other than 200 leaves no file behind, since nothing has been
                        // written yet.
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Closed in finally, so both streams are released even when a read or a
                        // write fails.
                        out.close();
                        in.close();
                    }
                    // Renamed only after the whole body has been copied and the streams closed.
                    part.renameTo(target);
                } catch (IOException e) {
                    // On a network or file error the partial file is removed.
                    part.delete();
                } finally {
                    if (connection != null) {
                        // Disconnects on every path, including the early return for a reply other
                        // than 200.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
