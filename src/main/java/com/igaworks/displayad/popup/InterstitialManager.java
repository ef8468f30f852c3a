/*
 * getInstance keeps one manager per spot key in a static map. loadAd must be called before any
 * reply or report, because it sets the context and creates the requester. A campaign list reply
 * (type 2) comes back on the main thread to handleResponse. That either starts
 * InterstitialActivity with the first campaign and signals success, or signals failure with an
 * error code. The manager implements the listener interface itself and forwards each event only
 * when an app listener is set, so events are dropped without one.
 */
package com.igaworks.displayad.popup;

import android.content.Context;
import android.content.Intent;

import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.ResponseParser;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.NetResponseListener;
import com.igaworks.displayad.model.AdCampaign;
import com.igaworks.displayad.model.AdImage;
import com.igaworks.displayad.net.AdRequester;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requests a spot's campaign list, shows the first campaign in InterstitialActivity and passes
 * interstitial events on to the registered listener; one manager per spot key.
 */
public class InterstitialManager implements IInterstitialEventCallbackListener, NetResponseListener{
	/**
	 * Static and read when logging: when true, messages at all five levels are written, not just
	 * errors, as DisplayAdLoggerTest shows.
	 */
	public static boolean verbose = false;

	/**
	 * Entries are never removed, so each spot key's manager lasts for the whole process.
	 * getInstance is synchronized because it reads and writes this map.
	 */
	private static HashMap<String, InterstitialManager> instances = new HashMap<String, InterstitialManager>();

	/**
	 * Set by each loadAd call and used later to start the activity.
	 */
	private Context context;
	private AdRequester adRequester;
	private IInterstitialEventCallbackListener listener;
	private String spotKey;

	private InterstitialManager(String spotKey) {
		this.spotKey = spotKey;
	}

	public static synchronized InterstitialManager getInstance(String spotKey){
		InterstitialManager manager = instances.get(spotKey);
		if(manager == null){
			manager = new InterstitialManager(spotKey);
			instances.put(spotKey, manager);
		}
		return manager;
	}

	public void setEventListener(IInterstitialEventCallbackListener inEventListener){
		this.listener = inEventListener;
	}

	private void reportEvent(String impressionReportURL){
		// Requiring more than four characters filters out empty and very short values. The
		// report's reply comes back as type 6, which onNetResponseListener ignores.
		if(impressionReportURL != null && impressionReportURL.length() > 4){
			// request type 6: report
			adRequester.requestReport(6, impressionReportURL, this);
		}
	}

	public void loadAd(Context context){
		this.context = context;
		// A fresh requester on each call, bound to this context's main looper; replies to earlier
		// calls still reach this manager.
		adRequester = new AdRequester(context);
		// request type 2: interstitial campaign list
		adRequester.requestData(2, "", spotKey, this);
	}

	private void showInterstitial(AdCampaign campaign, String closeBtnUrl){
		// The impression is reported as soon as the activity is being started, before it has shown
		// anything.
		reportEvent(campaign.getImpressionUrl());
		Intent intent = new Intent(context, InterstitialActivity.class);
		intent.putExtra("isWebContent", campaign.isWebContent());
		intent.putExtra("adNetworkName", campaign.getAdNetworkName());
		ArrayList<AdImage> imageList = campaign.getImageList();
		// Without images, the image extras are simply not put.
		if(imageList != null && imageList.size() > 0){
			intent.putExtra("imageURL", imageList.get(0).getImageUrl());
			intent.putExtra("imageWidth", imageList.get(0).getWidth());
			intent.putExtra("imageHeight", imageList.get(0).getHeight());
		}
		intent.putExtra("redirectURL", campaign.getRedirectUrl());
		intent.putExtra("WebData", campaign.getWebData());
		intent.putExtra("closeBtnURL", closeBtnUrl);
		intent.putExtra("spotKey", spotKey);
		// An exception here, for example from startActivity, is caught in handleResponse and
		// becomes error 200, after the impression report has already been sent.
		context.startActivity(intent);
		OnInterstitialReceiveSuccess();
	}

	/**
	 * Maps each reply to one listener event: a failed request gives 5000, an empty body 200, a
	 * list with no campaigns 5002, and any exception 200. For example, an HTTP 404 leaves
	 * AdRequester's body null, so isFail is true and the code is 5000.
	 */
	private void handleResponse(String resultJsonString, boolean isFail){
		try{
			if(isFail){
				OnInterstitialReceiveFailed(new DAErrorCode(5000));
				return;
			}

			if(resultJsonString != null && resultJsonString.length() > 0){
				ArrayList<AdCampaign> campaigns = ResponseParser.parseAdCampaigns(resultJsonString);
				if(campaigns != null && campaigns.size() > 0){
					// Only the first campaign is shown. The close button image is read from the
					// same reply and is empty when absent.
					showInterstitial(campaigns.get(0), ResponseParser.parseCloseButton(resultJsonString));
				}else{
					OnInterstitialReceiveFailed(new DAErrorCode(5002));
				}
			}else{
				OnInterstitialReceiveFailed(new DAErrorCode(200));
			}
		}catch(Exception e){
			OnInterstitialReceiveFailed(new DAErrorCode(200));
		}
	}

	@Override
	public void onNetResponseListener(int requestType, String resultJsonString,
			String requestID, boolean isFail) {
		// Only campaign list responses (type 2) are handled; report responses (type 6) are ignored.
		switch(requestType){
			case 2:
				handleResponse(resultJsonString, isFail);
				break;
		}
	}

	/**
	 * Lets the activity report that it was closed; the event is passed on to the app's listener.
	 */
	public void onShowApiClosed() {
		OnInterstitialClosed();
	}

	@Override
	public void OnInterstitialReceiveSuccess() {
		if(listener != null){
			listener.OnInterstitialReceiveSuccess();
		}
	}

	@Override
	public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
		if(listener != null){
			listener.OnInterstitialReceiveFailed(errorCode);
		}
	}

	@Override
	public void OnInterstitialClosed() {
		if(listener != null){
			listener.OnInterstitialClosed();
		}
	}
}
