/*
 * Downloads a captcha image on a background thread and shows it on the main thread. The address
 * joins the cashier host from DataCache with the URL-encoded id from CommonUtil.getUUID. On
 * success the image view is shown and the text view hidden; on any failure, an undecodable body
 * included, the image is hidden and the text shown. Each call starts a new thread and none cancels
 * an earlier one, so the last download to finish decides what is shown.
 */
package com.cyrorel.cashier.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.cashier.data.DataCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Loads the picture captcha of this device (accountid, the same one the card payment sends) into
 * the image; the text stays as the "tap to load" hint while there is no picture.
 */
public class LoadCaptchaPicture {

	/**
	 * Bound to the main looper so the views are touched only on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void getPicture(final ImageView imageView, final TextView textView) {
		final String address;
		try {
			address = String.format("%s/wap/api/captcha?accountid=%s", DataCache.getInstance().hostParams.hostCashier,
					URLEncoder.encode(CommonUtil.getUUID(), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// If the address cannot be built, nothing is requested and the views stay as they are.
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				HttpURLConnection connection = null;
				try {
					if (DataCache.getInstance().isIgnoreSSL) {
						// Runs the shared HTTPS configuration before connecting when
						// DataCache.isIgnoreSSL is set.
						com.cyrorel.net.http.HttpsConfig.run();
					}
					connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = connection.getInputStream();
					// decodeStream returns null for data that is not an image, which leads to the
					// same fallback branch as a network error.
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// Copied to a final local so the posted Runnable can capture it.
				final Bitmap picture = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (picture != null) {
							imageView.setImageBitmap(picture);
							imageView.setVisibility(View.VISIBLE);
							textView.setVisibility(View.GONE);
						} else {
							imageView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
	}
}
