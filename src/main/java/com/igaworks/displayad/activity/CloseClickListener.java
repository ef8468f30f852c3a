package com.igaworks.displayad.activity;

import android.view.View;

/**
 * Closes the ad as the back key does, so that the closing is reported once.
 */
public class CloseClickListener implements View.OnClickListener {
	private InterstitialActivity activity;

	public CloseClickListener(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Goes through onBackPressed rather than finish, so the close follows the back key's path.
		activity.onBackPressed();
	}
}
