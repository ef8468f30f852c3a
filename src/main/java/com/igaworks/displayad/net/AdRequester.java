package com.igaworks.displayad.net;

import android.content.Context;
import android.os.Handler;

import com.igaworks.displayad.interfaces.NetResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the ad server for ads and sends impression reports, each on a background thread. The answer
 * goes back to the listener on the main thread.
 */
public class AdRequester {
	/**
	 * The ad server's address. Public and non-final, so an app or a test can point it elsewhere.
	 */
	public static String serverUrl = "http://localhost:8080/";

	private Handler handler;

	public AdRequester(Context context) {
		// Built on the main looper, so replies reach the listener on the main thread whichever
		// thread asked.
		handler = new Handler(context.getMainLooper());
	}

	public void requestData(int requestType, String requestID, String spotKey, NetResponseListener listener) {
		try {
			// A null spotKey makes encode throw; the request then goes out with a null URL, fails,
			// and reports isFail.
			request(requestType, serverUrl + "?request_type=" + requestType + "&spot_key=" + URLEncoder.encode(spotKey, "UTF-8"), requestID, listener);
		} catch (Exception e) {
			request(requestType, null, requestID, listener);
		}
	}

	public void requestReport(int requestType, String url, NetResponseListener listener) {
		// Reports carry an empty request ID.
		request(requestType, url, "", listener);
	}

	private void request(final int requestType, final String url, final String requestID, final NetResponseListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						// Any status other than 200 counts as failure, and no body is read.
						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream in = connection.getInputStream();
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							byte[] buffer = new byte[4096];
							for (int n; (n = in.read(buffer)) != -1; ) {
								out.write(buffer, 0, n);
							}
							in.close();
							// Decoded as UTF-8 whatever charset the response names; an empty 200
							// body is not a failure.
							body = out.toString("UTF-8");
						}
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
				}
				final String result = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// listener must not be null; isFail is true exactly when no body was read.
						listener.onNetResponseListener(requestType, result, requestID, result == null);
					}
				});
			}
		}).start();
	}
}
