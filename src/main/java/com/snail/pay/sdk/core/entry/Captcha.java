/*
 * Handles a captcha image reply: the body is decoded into a Bitmap, and a response header tells
 * whether a captcha must be shown. The uuid is not read from the reply; the caller stores it with
 * setUuid.
 */
package com.snail.pay.sdk.core.entry;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.snail.pay.sdk.core.util.RechargeDataCache;
import com.snail.sdk.core.entry.BaseEntry;
import com.snail.sdk.core.util.LogUtil;
import com.snail.sdk.core.util.SnailUtil;

import org.apache.http.Header;
import org.json.JSONException;

public class Captcha extends BaseEntry {
	private String TAG = "SNAILSDK_Captcha";
	public static final String HEADER_KEY = "show_%s_%s";
	private static final String HEADER_VALUE = "1";
	
	private String header_key; //返回头的Key
	private String isUseCaptcha; //返回头的值
	private String uuid; //验证字符串
	private Bitmap bitmap; //图片信息
	
	@Override
	public void parseEntry(byte[] response, Header[] headers) throws JSONException {
		try {
			ImportParams importParams = RechargeDataCache.getInstance().importParams;
			// With accessid "12" and accesstype "3" the header looked for is "show_12_3", matched
			// ignoring case; if it repeats, the last value wins.
			header_key = String.format(HEADER_KEY, importParams.accessid, importParams.accesstype);
			int len = headers.length;
			for (int i = 0; i < len; i++) {
				Header header = headers[i];
				if (header_key.equalsIgnoreCase(header.getName())) {
					isUseCaptcha = header.getValue();
				}
			}
			bitmap = SnailUtil.Bytes2Bimap(response);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			throw new JSONException(e.getMessage());
		}
	}

	public boolean isUseCaptcha() {
		// True unless the header value is exactly "1", so a missing header means the captcha is
		// used.
		return TextUtils.isEmpty(isUseCaptcha) || !HEADER_VALUE.equals(isUseCaptcha);
	}

	public void setHEADER_KEY(String hEADER_KEY) {
		header_key = hEADER_KEY;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
}
