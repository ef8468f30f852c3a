/*
 * Each call starts its own thread, which opens the URL, decodes the stream with BitmapFactory and
 * closes it. The result is then posted to the static main-looper handler made by initialize, and
 * the view and listener are updated there. initialize must run before any load, since every result
 * goes through that handler.
 */
package com.igaworks.displayad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.igaworks.displayad.interfaces.ImageLoadListener;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes images on a background thread and hands them to a view or a listener on
 * the main thread. Nothing is cached.
 */
public class ImageLoader {
    /**
     * Bound to the main looper by initialize, and null until then.
     */
    private static Handler handler;

    public static void initialize(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void displayImage(String url, ImageView imageView, boolean isQA) {
        loadImage(url, imageView, null, isQA);
    }

    public static void loadImage(final String url, final ImageView imageView, final ImageLoadListener listener, final boolean isQA) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A null or malformed URL, an unreachable host or an undecodable stream all
                    // end with bitmap still null, because every exception is swallowed.
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                }
                if (bitmap == null) {
                    // Level 0 is written as an error even when the verbose flag is off, as
                    // DisplayAdLoggerTest checks.
                    new DisplayAdLogger().log("ImageLoader", "image load failed: " + url, 0, isQA);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the image view is left as it was, and only the listener is
                        // told.
                        if (result == null) {
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                            return;
                        }
                        if (imageView != null) {
                            imageView.setImageBitmap(result);
                        }
                        if (listener != null) {
                            listener.onImageLoaded(result);
                        }
                    }
                });
            }
        }).start();
    }
}
