/*
 * Fetches a list of popup ads for a spot key through AdRequester with request type 3, parses the
 * JSON reply into ads plus shared popup data, and shows the first ad in a PopupDialog. Outcomes
 * are forwarded to the listener set with setEventListener as success, failure with an error code,
 * or close. showDialog depends on the list filled by handleResponse, so it normally runs only
 * after loadAd's reply arrives.
 */
package com.igaworks.displayad.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.igaworks.displayad.activity.PopupDialog;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.ImageLoader;
import com.igaworks.displayad.common.ResponseParser;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.interfaces.NetResponseListener;
import com.igaworks.displayad.model.PopupAd;
import com.igaworks.displayad.net.AdRequester;

import java.util.ArrayList;

public class PopupAdManager implements IPopupEventCallbackListener, NetResponseListener{
	private Context context;
	private AdRequester adRequester;
	private IPopupEventCallbackListener listener;
	private ArrayList<PopupAd> adList = null;
	private Dialog dialog;
	private String popupData = "";

	public PopupAdManager() {
		resetState();
	}
	
	/**
	 * Unlike the no-argument constructor, this one creates the requester at once. The other leaves
	 * it null until loadAd creates it.
	 */
	public PopupAdManager(Context context) {
		this.context = context;
		resetState();
		adRequester = new AdRequester(this.context);
		ImageLoader.initialize(this.context);
	}
	
	private void resetState() {

	}

	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Only the stored ads are cleared. Any dialog already shown stays open.
	 */
	public void reset(){
		clearAdList();
		resetState();
	}
	
	private void clearAdList(){
		if(adList != null){
			adList.clear();
		}
	}
	
	public void setEventListener(IPopupEventCallbackListener inEventListener){
		this.listener = inEventListener;
	}
	
	private void reportEvent(String impressionReportURL){
		// URLs of four characters or fewer are treated as absent and produce no report request.
		if(impressionReportURL != null && impressionReportURL.length() > 4){
			// request type 6: report
			adRequester.requestReport(6, impressionReportURL, this);
		}
	}
	
	/**
	 * The passed context replaces the stored one and is used for the dialog later. It should be an
	 * Activity, so the dialog can attach to a window and the fullscreen check works.
	 */
	public void loadAd(Context context, String spotKey){		
		setContext(context);		
		if(adRequester == null){
			adRequester = new AdRequester(this.context);
			ImageLoader.initialize(this.context);
		}
		// request type 3: popup ad list
		adRequester.requestData(3, "", spotKey, this);
	}

	public void showDialog(){		
		try{
			int themeId = getDialogTheme(context);
			// The first ad's impression is reported before the dialog opens. Any previous dialog
			// is dismissed, so only one popup shows at a time. Any exception, including an empty
			// list, is reported as error 200.
			reportEvent(adList.get(0).getReportUrl());
			if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
			dialog = new PopupDialog(context, themeId, adList.get(0), popupData);
			dialog.show();
			dialog.setOnDismissListener(new PopupDismissListener(this));
			OnPopupAdReceiveSuccess();
		}catch(Exception e){
			e.printStackTrace();
			OnPopupAdReceiveFailed(new DAErrorCode(200));			
		}
	}
	
	public int getDialogTheme(Context context){
		int themeId = android.R.style.Theme_Translucent_NoTitleBar;
		try{
			// The cast throws for a non-Activity context. The catch then keeps the non-fullscreen
			// translucent theme.
			WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
			
			if((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN){
				themeId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}
		}catch(Exception e){
		}
		
		return themeId;
	}
	
	private void handleResponse(String resultJsonString, String requestID, boolean isFail){
		try{
			// Error codes by case: 5000 for a failed network request, 5002 for a reply with no
			// ads, and 200 for an empty reply or a parse exception.
			if(isFail){
				OnPopupAdReceiveFailed(new DAErrorCode(5000));
				return;
			}
			
			if(resultJsonString != null && resultJsonString.length() > 0){
				adList = ResponseParser.parsePopupAdList(resultJsonString);
				popupData = ResponseParser.parsePopupData(resultJsonString);
				if(adList != null && adList.size() > 0){
					showDialog();
				}else{
					OnPopupAdReceiveFailed(new DAErrorCode(5002));
				}
			}else{
				OnPopupAdReceiveFailed(new DAErrorCode(200));
			}
		}catch(Exception e){
			OnPopupAdReceiveFailed(new DAErrorCode(200));
		}
	}

	@Override
	public void onNetResponseListener(int requestType, String resultJsonString,
			String requestID, boolean isFail) {
		// Only popup-list replies, type 3, are handled. Replies to type 6 impression reports are
		// ignored.
		switch(requestType){
			case 3: 
				handleResponse(resultJsonString, requestID, isFail);
				break;
			
		}
	}

	@Override
	public void OnPopupAdReceiveSuccess() {
		// Each callback is forwarded only when a listener has been set. Otherwise the event is
		// dropped.
		if(listener != null){
			listener.OnPopupAdReceiveSuccess();
		}
	}

	@Override
	public void OnPopupAdReceiveFailed(DAErrorCode errorCode) {
		if(listener != null){
			listener.OnPopupAdReceiveFailed(errorCode);
		}
	}

	@Override
	public void OnPopupAdClosed() {
		if(listener != null){
			listener.OnPopupAdClosed();
		}
	}
}
