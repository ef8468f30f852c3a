package com.igaworks.displayad.activity;

/**
 * Destroys the activity's WebView, when it has one, after the activity is destroyed.
 */
public class DestroyTask implements Runnable {
	private InterstitialActivity activity;

	public DestroyTask(InterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The WebView can be null, so destroy runs only when one was created.
		if(activity.webView != null){
			activity.webView.destroy();
		}
	}
}
