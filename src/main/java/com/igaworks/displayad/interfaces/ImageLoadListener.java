package com.igaworks.displayad.interfaces;

import android.graphics.Bitmap;

/**
 * Told on the main thread whether an image was loaded.
 */
public interface ImageLoadListener {
    /**
     * Always called with a non-null bitmap; failures go to onImageLoadFailed.
     */
    void onImageLoaded(Bitmap bitmap);

    void onImageLoadFailed();
}
