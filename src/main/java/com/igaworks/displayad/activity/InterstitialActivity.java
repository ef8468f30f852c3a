/*
 * Shows a full-screen interstitial ad as a dimmed activity, using either HTML content in a WebView
 * or a remote banner image, with a close button on top. onCreate runs initialize first, which
 * reads the ad fields from the launching Intent, scales them to the screen and locks the current
 * orientation, and then makeDialog builds the view tree from those fields. Clicks, image loading,
 * delayed web loading and teardown are delegated to helper objects that receive this activity.
 * Closing by back press is reported to the InterstitialManager for the same spot key.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.displayad.common.ImageLoader;
import com.igaworks.displayad.common.ScreenMetrics;
import com.igaworks.displayad.popup.InterstitialManager;

/**
 * Fields are package-private where helper classes in this package read or call them: fromShowApi,
 * spotKey, webData, redirectUrl, webView, context, openUrl and hideProgress.
 */
public class InterstitialActivity extends Activity {

	private final String TAG = "InterstitialActivity";
	boolean fromShowApi;
	private boolean isWebContent = false;
	private boolean isLandscape;
	boolean isPortraitImage;
	
	// scale
	private double widthScale;
	private double heightScale;
	
	// screen width & height
	private int screenWidth;
	private int screenHeight;	
	
	// web view
	WebView webView;
	
	// parsing data
	String spotKey;
	String webData = "";
	private String imageUrl = "";
	String redirectUrl = "";
	private String adNetworkName = "";
	private String closeBtnUrl = "";
	
	// image size
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	// progressbar
	private ProgressBar progressBar;
	
	// dialog view
	private View dialogView;
	
	// Context
	Context context;
	
	// GradientDrawable 
	private GradientDrawable borderDrawable;
	private GradientDrawable topBarDrawable;
	private GradientDrawable bottomBarDrawable;
	private GradientDrawable closeButtonDrawable;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window's attributes, so the window keeps only the dim
		// flag and its amount. A dimAmount of 0.7 darkens whatever is behind to 70%.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        
		// initialize must run before makeDialog, because every layout decision there reads fields
		// set here, such as isWebContent, isLandscape and the scale factors.
		initialize();
        
		// show dialog
        dialogView = makeDialog();     
        setContentView(dialogView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try{
			// Teardown work is queued on the main looper instead of run inline. The orientation
			// lock set by setScreenConfiguration is released so it does not persist. Any exception
			// here is swallowed.
			new Handler(Looper.getMainLooper()).post( new DestroyTask(this) );
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity. The manager for the spot key is then told
		// which close callback applies: the show-API one when the Intent set isFromShowIgawAPI,
		// otherwise the plain interstitial one.
		super.onBackPressed();
		
		try{
			if(!fromShowApi){
				InterstitialManager.getInstance(spotKey).OnInterstitialClosed();
			}else{
				InterstitialManager.getInstance(spotKey).onShowApiClosed();
			}
		}catch(Exception e){}
	}

	//************************************************************************
	//  initialize
	//************************************************************************
	
	private void initialize(){
		context = this;
		
		// updateScale must run before the scale getters so they return values for this activity's
		// display.
		ScreenMetrics.updateScale(this);
		widthScale = ScreenMetrics.getScaleX();
		heightScale = ScreenMetrics.getScaleY();
		screenWidth = ScreenMetrics.getScreenWidth(this);
		screenHeight = ScreenMetrics.getScreenHeight(this);
		
		Intent intent = getIntent();	
		// data parsing!
		isWebContent = intent.getBooleanExtra("isWebContent", false);
		// getStringExtra returns null for a missing key, which overwrites the empty-string
		// defaults. adNetworkName must be present for web content, since makeDialog calls equals
		// on it.
		adNetworkName = intent.getStringExtra("adNetworkName");
		imageUrl = intent.getStringExtra("imageURL");
		redirectUrl = intent.getStringExtra("redirectURL");
		webData = intent.getStringExtra("WebData");
		imageWidth = intent.getIntExtra("imageWidth", 0);
		imageHeight = intent.getIntExtra("imageHeight", 0);
		closeBtnUrl = intent.getStringExtra("closeBtnURL");
		spotKey = intent.getStringExtra("spotKey");
		// check from show
		fromShowApi = intent.getBooleanExtra("isFromShowIgawAPI",false);
		
		// These gradient drawables are created here but not attached to any view in makeDialog.
		borderDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,null);
		borderDrawable.setShape(GradientDrawable.RECTANGLE);
		borderDrawable.setStroke(2, Color.parseColor("#36ffffff"));
		borderDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		topBarDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff423f3f, 0xff423f3f});
		topBarDrawable.setShape(GradientDrawable.RECTANGLE);
		
		topBarDrawable.setStroke(1, Color.parseColor("#333030"));
		topBarDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		bottomBarDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe9e9e9, 0xfff4f4f4});	
		bottomBarDrawable.setShape(GradientDrawable.RECTANGLE);
		
		bottomBarDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		closeButtonDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe9e9e9, 0xfff4f4f4});	
		closeButtonDrawable.setShape(GradientDrawable.RECTANGLE);
		
		closeButtonDrawable.setStroke(2, Color.parseColor("#999494"));
		closeButtonDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		closeButtonDrawable.setCornerRadius(6.0f);
		
		// set screen direction
		isLandscape = setScreenConfiguration();
		// The flag is true when the image's shape runs against the screen: in landscape an image
		// taller than wide, such as 300x500, and in portrait one wider than tall. Equal sides,
		// including the 0x0 default, give false.
		if(isLandscape){
        	if(imageWidth < imageHeight)
        		isPortraitImage = true;
        	else
        		isPortraitImage = false;
        }else{
        	if(imageWidth > imageHeight)
        		isPortraitImage = true;
        	else
        		isPortraitImage = false;	
        }
		
		// image loader
		ImageLoader.initialize(context);
	}
	
	/**
	 * Pins the activity to the orientation it currently has, so rotation cannot rebuild the layout
	 * mid-ad. Only a landscape configuration returns true. Any other value, such as undefined,
	 * requests no lock and returns false.
	 */
	public boolean setScreenConfiguration(){
		boolean isLandscape = false;
		
		switch(getResources().getConfiguration().orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isLandscape = true;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		
		return isLandscape;
	}
	
	//************************************************************************
	//  WebView Data Resize
	//************************************************************************	
	public String resizeImage(String imgStr) {
		StringBuffer sb = new StringBuffer(imgStr);
		sb.append("<script>");
		sb.append("(function(){var b=document.body.clientWidth,c=document.body.clientHeight,a=document.querySelector('a img');a.style.width=b;a.style.height=c})();");
		sb.append("</script>");
		
		return sb.toString();
	}
	
	//************************************************************************
	//  Make Dialog
	//************************************************************************	
	public View makeDialog(){
		// Linerlayout -1
		LinearLayout linearLayout = new LinearLayout(context);			
		// The root fills the window and stacks its children vertically. The frame below gets
		// height 0 and weight 1, so it takes all remaining height.
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		
		// FrameLayout - 2
		FrameLayout frameLayout = new FrameLayout(context);
		LinearLayout.LayoutParams frameLayoutParams = null;
		
		if(isLandscape){
			frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		}else{
			frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		}
		
		frameLayoutParams.gravity = Gravity.CENTER;
		frameLayout.setLayoutParams(frameLayoutParams);
		
		// Add Content
		if(isWebContent){
			webView = new WebView(context);
			FrameLayout.LayoutParams webParams = null;
			if(isLandscape){
				// Every branch yields MATCH_PARENT in both directions, so the web view always
				// fills the frame.
				if(adNetworkName.equals("IGAW")){
					webParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}else{
					webParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}
			}else{
				if(adNetworkName.equals("IGAW")){
					webParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}else{
					webParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}
			}
			webView.setLayoutParams(webParams);
			
			// web view settings
			WebSettings settings = webView.getSettings();
			// JavaScript must be enabled for scripts in the ad markup, such as the one resizeImage
			// appends, to run.
			settings.setJavaScriptEnabled(true);					
			webView.setWebChromeClient(new WebChromeHandler(this));
			
			webView.setVerticalScrollBarEnabled(false);
			webView.setVerticalScrollbarOverlay(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setHorizontalScrollbarOverlay(false);
			webView.setBackgroundColor(Color.BLACK);
			
			frameLayout.addView(webView);
			
			// webview loaddata
			
			webView.postDelayed( new DelayedLoadTask(this), 500 );
			
		}else{
			// linearlayout
			LinearLayout imageBannerLayout = new LinearLayout(context);
			FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			imageBannerLayout.setLayoutParams(linearLayoutParams);			
			imageBannerLayout.setGravity(Gravity.CENTER);
			
			// imageview
			ImageView bannerImageView = new ImageView(context);
			LinearLayout.LayoutParams imageViewParams = null;			
			
			if(isLandscape){
				// The banner is capped at 80% of each screen dimension. For example, 1080x1920
				// gives 864x1536. With adjustViewBounds it can shrink to keep the image's aspect
				// ratio.
				imageViewParams = new LinearLayout.LayoutParams((int)(screenWidth*0.8), (int)(screenHeight*0.8));				 
			}else{
				imageViewParams = new LinearLayout.LayoutParams((int)(screenWidth*0.8), (int)(screenHeight*0.8));
			}
			
			ImageView defaultImageView = new ImageView(context);
			defaultImageView.setLayoutParams(linearLayoutParams);
			
			// The default image view is added first, so it sits beneath the banner layout in the
			// frame's drawing order. The load callback receives both views and the layout to
			// switch between them.
			frameLayout.addView(defaultImageView);
			
			// imageview setting
			bannerImageView.setLayoutParams(imageViewParams);				
			bannerImageView.setAdjustViewBounds(true);
			
			imageBannerLayout.addView(bannerImageView);
			frameLayout.addView(imageBannerLayout);
			
			ImageLoader.loadImage(imageUrl, null, new ImageLoadCallback(this, defaultImageView , bannerImageView, imageBannerLayout), false);			
			
			bannerImageView.setOnClickListener(new ImageClickListener(this));
		}
        
		// Close Button
		ImageView closeButton = new ImageView(context);
		// The close button is a square sized from widthScale in both directions. For example, a
		// widthScale of 1.5 gives 87x87 px. Landscape and portrait swap the right and top margins.
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams((int)(58*widthScale),(int)(58*widthScale));			
		closeButtonParams.gravity = Gravity.RIGHT;
		
		if(isLandscape){
			closeButtonParams.rightMargin = (int)(24*widthScale);
			closeButtonParams.topMargin = (int)(16*heightScale);
		}else{
			closeButtonParams.rightMargin = (int)(16*widthScale);
			closeButtonParams.topMargin = (int)(24*heightScale);
		}	
		
		closeButton.setLayoutParams(closeButtonParams);
		
		// Without a close-button URL the view stays blank but is still added and still handles
		// clicks.
		if(closeBtnUrl != null && closeBtnUrl.length() > 0){
			ImageLoader.displayImage(closeBtnUrl, closeButton, false);
		}
	
		// Added after the content, so the close button draws above the WebView or banner.
		frameLayout.addView(closeButton);
		
		// close event
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		linearLayout.addView(frameLayout);
		
		// web loadding progress
		if(isWebContent){
			LinearLayout frameProgress = new LinearLayout(context);
			
			frameProgress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			frameProgress.setOrientation(LinearLayout.HORIZONTAL);
			frameProgress.setGravity(Gravity.CENTER);
			
			progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams((int)(100*widthScale),(int)(100*widthScale));				
			progressBar.setLayoutParams(progressParams);
			
			frameProgress.addView(progressBar);
			
			// The progress overlay is added last, so it draws above both the content and the close
			// button. It is shown at once and stays visible until hideProgress is called.
			frameLayout.addView(frameProgress);
			showProgress();
		}
		
		// linerlayout 상단보더선
		ImageView borderImageView = new ImageView(context);
		
		if(isLandscape){
			borderImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2));
		}else{
			borderImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,2));
		}
		
		// This border view gets a colour but is never added to the layout, so it does not appear.
		borderImageView.setBackgroundColor(Color.parseColor("#36ffffff"));
				
		return linearLayout;
	}
    
	//************************************************************************
	//  Open URL
	//************************************************************************
	final void openUrl(String redirectUrl){
		try{
			// Null or empty URLs are ignored. Failures such as no activity handling the URI are
			// swallowed, so a bad link never crashes the ad.
			if(redirectUrl != null && redirectUrl.length() > 0){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(redirectUrl));
				context.startActivity(intent);
			}
		}catch(Exception e){
		}
	}
	
	//************************************************************************
	//  show Progress
	//************************************************************************
	private void showProgress(){
		try{
			// progressBar exists only for web content. For image ads the call throws, and the
			// catch turns it into a no-op.
			progressBar.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
	}
	
	final void hideProgress(){
		try{
			progressBar.setVisibility(View.INVISIBLE);
		}catch(Exception e){
			
		}
	}
}
