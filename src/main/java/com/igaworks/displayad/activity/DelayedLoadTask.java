package com.igaworks.displayad.activity;

/**
 * Loads the activity's web content, resized to its WebView, into that WebView.
 */
public class DelayedLoadTask implements Runnable {
	private InterstitialActivity activity;

	public DelayedLoadTask(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Loaded as UTF-8 HTML with no base or history URL, after the activity has resized the
		// data.
		activity.webView.loadDataWithBaseURL(null, activity.resizeImage(activity.webData), "text/html", "UTF-8", null);
	}
}
