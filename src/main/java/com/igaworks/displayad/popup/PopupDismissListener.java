package com.igaworks.displayad.popup;

import android.content.DialogInterface;

/**
 * Tells the popup manager that its dialog was dismissed.
 */
public class PopupDismissListener implements DialogInterface.OnDismissListener {
	private PopupAdManager manager;

	public PopupDismissListener(PopupAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismiss, whether by OK, Cancel or otherwise.
		manager.OnPopupAdClosed();
	}
}
