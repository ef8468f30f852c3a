package com.igaworks.displayad.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.igaworks.displayad.interfaces.ImageLoadListener;

/**
 * Shows the loaded banner over the default view, or, when the banner can't be loaded, hides it
 * and leaves a plain placeholder in the default view.
 */
public class ImageLoadCallback implements ImageLoadListener {
	private ImageView defaultImageView;
	private ImageView bannerImageView;
	private LinearLayout imageBannerLayout;

	/**
	 * The activity argument is not kept; only the three views are used.
	 */
	public ImageLoadCallback(InterstitialActivity activity, ImageView defaultImageView, ImageView bannerImageView, LinearLayout imageBannerLayout) {
		this.defaultImageView = defaultImageView;
		this.bannerImageView = bannerImageView;
		this.imageBannerLayout = imageBannerLayout;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		bannerImageView.setImageBitmap(bitmap);
		// The default view stays until a bitmap arrives.
		defaultImageView.setVisibility(View.GONE);
	}

	@Override
	public void onImageLoadFailed() {
		// On failure the whole banner layout goes, and the default view is shown with a dark grey
		// background as the placeholder.
		imageBannerLayout.setVisibility(View.GONE);
		defaultImageView.setBackgroundColor(Color.DKGRAY);
		defaultImageView.setVisibility(View.VISIBLE);
	}
}
