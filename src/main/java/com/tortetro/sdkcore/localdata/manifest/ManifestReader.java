/*
 * Resolves the media ID in a fixed priority order. A non-empty value already held in SnailData
 * wins first. Next comes the "media_id" meta-data entry in the app's manifest. Failing both, it
 * returns the channel ID stored by SharedReader, which is "0" when nothing was saved.
 */
package com.tortetro.sdkcore.localdata.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.util.LogUtil;

public class ManifestReader {

	private final String TAG = "ManifestReader";
	private Context context;

	public ManifestReader() {
		// The context is taken from SnailData once, when the object is built, and is reused by
		// every later call.
		context = SnailData.getInstance().getContext();
	}

	/**
	 * 渠道参数
	 */
	public String getMeidaID() {

		// This value is read first as the fallback. Each successful branch below returns early, so
		// it is returned only when both other sources are empty or an exception is caught.
		String meidaId = new SharedReader().getChannelId();

		try {
			if (!TextUtils.isEmpty(SnailData.getInstance().getMeidaId())) {
				meidaId = SnailData.getInstance().getMeidaId();
				return meidaId;
			}
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Object value = appInfo.metaData.get("media_id");
				LogUtil.e(TAG, String.valueOf(value));
				if (value != null) {
					// toString turns a numeric meta-data value into text as well, so a number in
					// the manifest still yields a string ID.
					meidaId = value.toString();
					return meidaId;
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		LogUtil.d(TAG, "getMediaID is channelID: " + meidaId);
		return meidaId;
	}
}
