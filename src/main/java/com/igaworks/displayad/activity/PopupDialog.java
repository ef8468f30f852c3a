/*
 * Builds the exit dialog's view in code when the dialog is created: a vertical white layout
 * holding the ad image, the message and a row of OK and Cancel buttons. The texts come from
 * ExitDialogText for the context. The image is fetched through ImageLoader without a listener.
 * Taps act on the context given to the constructor.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.displayad.common.ExitDialogText;
import com.igaworks.displayad.common.ImageLoader;
import com.igaworks.displayad.model.PopupAd;

/**
 * The app's exit dialog with a popup ad in it: the ad image, the exit question and OK / Cancel.
 * OK also finishes the activity that the dialog is shown over.
 */
public class PopupDialog extends Dialog {

	/**
	 * Builds every view and, on OK, is the activity to finish; it is finished only when it is an
	 * Activity.
	 */
	private Context context;
	private PopupAd popupAd;
	private String popupData;

	public PopupDialog(Context context, int themeId, PopupAd popupAd, String popupData) {
		super(context, themeId);
		this.context = context;
		this.popupAd = popupAd;
		this.popupData = popupData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitDialogText text = ExitDialogText.getInstance(context);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundColor(Color.WHITE);

		ImageView adImageView = new ImageView(context);
		adImageView.setAdjustViewBounds(true);
		// Loads in the background, so the view stays empty until the bitmap arrives, and stays
		// empty on failure since no listener is passed. ImageLoader.initialize must have run
		// first, because the result is posted through its handler.
		ImageLoader.displayImage(popupAd.getImageUrl(), adImageView, false);
		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String redirectUrl = popupAd.getRedirectUrl();
				// A null or empty redirect URL makes the tap do nothing. An exception from
				// startActivity, such as when no activity can open the URL, is swallowed and the
				// dialog stays up.
				try{
					if(redirectUrl != null && redirectUrl.length() > 0){
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
					}
				}catch(Exception e){
				}
			}
		});
		linearLayout.addView(adImageView);

		TextView messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		messageView.setGravity(Gravity.CENTER);
		// Popup text from the server is used first; a null or empty one falls back to the
		// localized exit question.
		messageView.setText(popupData != null && popupData.length() > 0 ? popupData : text.messageText);
		linearLayout.addView(messageView);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);

		Button okButton = new Button(context);
		okButton.setText(text.okText);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, so any dismiss listener runs, and only then is
				// the host activity finished.
				dismiss();
				if(context instanceof Activity){
					((Activity) context).finish();
				}
			}
		});
		buttonLayout.addView(okButton);

		Button cancelButton = new Button(context);
		cancelButton.setText(text.cancelText);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttonLayout.addView(cancelButton);

		linearLayout.addView(buttonLayout);
		setContentView(linearLayout);
	}
}
