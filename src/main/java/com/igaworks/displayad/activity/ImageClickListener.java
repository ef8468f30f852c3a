package com.igaworks.displayad.activity;

import android.view.View;

/**
 * Opens the ad's redirect URL when its banner is tapped.
 */
public class ImageClickListener implements View.OnClickListener {
	private InterstitialActivity activity;

	public ImageClickListener(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// redirectUrl is read at tap time, so a value set after construction is used.
		activity.openUrl(activity.redirectUrl);
	}
}
