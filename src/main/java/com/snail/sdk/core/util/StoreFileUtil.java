/*
 * Reads three settings from a JSON file on external storage and caches them in static fields. Each
 * public getter returns its cached value when non-empty; otherwise getData parses the file text,
 * read once into JSData, and stores the value found in the matching field. Errors are logged and
 * turn into an empty string, never an exception. writeFileSdcard writes text to any path and does
 * not touch these caches.
 */
package com.snail.sdk.core.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * 独立商店SDK文件操作新
 *
 */
public class StoreFileUtil {
	private static final String TAG = "StoreFileUtil";
	private static final String KEY_PLATFORM_VERSION = "CPlatformVersion";
	private static final String KEY_CHANNEL_ID = "CChannel";
	private static final String KEY_PLATFORM_ID = "IPlatformId";
	
	private static final String SDDATA_FILE_NAME = Environment
			.getExternalStorageDirectory() + "/FreeStore/snail_data";

	private static String JSData = "";
	private static String PV = "";
	private static String CL = "";
	private static String PI = "";

	/**
	 * 获取CPlatformVersion的值
	 */
	public static String getPlatformVersion() {
		return !TextUtils.isEmpty(PV) ? PV : getData(KEY_PLATFORM_VERSION);
	}

	/**
	 * 获取CChannel的值
	 */
	public static String getChannel() {
		return !TextUtils.isEmpty(CL) ? CL : getData(KEY_CHANNEL_ID);		
	}

	/**
	 * 获取IPlatformId的值
	 */
	public static String getPlatformId() {
		return !TextUtils.isEmpty(PI) ? PI : getData(KEY_PLATFORM_ID);		
	}

	/**
	 * 获取具体的值
	 */
	private static String getData(String key) {
		// A failed read leaves JSData empty, so the file is read again on the next lookup.
		if (TextUtils.isEmpty(JSData)) {
			JSData = readFileSdcard(SDDATA_FILE_NAME);
		}
		if (!TextUtils.isEmpty(JSData)) {
			try {
				JSONObject json = new JSONObject(JSData);
				// A missing key makes getString throw, which is caught below, so the caller gets
				// "".
				String data = json.getString(key);
				if(KEY_PLATFORM_VERSION.equals(key)){
					PV = data;
				}else if(KEY_CHANNEL_ID.equals(key)){
					CL = data;
				}else if(KEY_PLATFORM_ID.equals(key)){
					PI = data;
				}
				return data;
			} catch (Exception e) {
				LogUtil.w(TAG, e);
			}
		}
		return "";
	}

	/**
	 * 写入SDCARD里面
	 */
	public static void writeFileSdcard(String fileName, String message) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(fileName);
			// getBytes uses the platform default charset, while reading decodes as UTF-8.
			byte[] bytes = message.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			LogUtil.w(TAG, e);
		} finally {
			// The finally block closes the stream when the write throws before reaching the close
			// above.
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					LogUtil.w(TAG, e);
				}
			}
		}
	}

	/**
	 * 读取文件
	 */
	private static String readFileSdcard(String fileName) {
		String res = "";
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(fileName);
			// available() is taken as the whole file size, so the buffer is sized from it.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			LogUtil.w(TAG, e);
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					LogUtil.w(TAG, e);
				}
			}
		}
		return res;
	}
}
