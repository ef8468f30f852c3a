package com.igaworks.displayad.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the activity's progress bar once its web content has loaded.
 */
public class WebChromeHandler extends WebChromeClient {
	private InterstitialActivity activity;

	public WebChromeHandler(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Anything below 100 keeps the bar; hideProgress runs on every report of 100 or more.
		if(newProgress >= 100){
			activity.hideProgress();
		}
	}
}
