/*
 * Builds statistics request strings from device and app details, sends them through a Volley
 * request queue, and keeps unsent or failed events in a local database through DBManager.
 * initUserAgent builds a pipe-separated template with three %s slots, saves it in the default
 * SharedPreferences and starts the IP-location lookup. getUserAgent later fills those slots with
 * channel id, network type and address id. Events that arrive before an address id is known wait
 * in the static lists and are sent by commitList once the lookup succeeds, fails or is answered
 * from cache. Database changes made from request callbacks run on new threads.
 */
package com.snail.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.snail.statistics.db.DBManager;
import com.snail.statistics.model.DBModel;
import com.snail.statistics.model.RequestTemp;
import com.snail.statistics.util.DBModelHeaderRequest;
import com.snail.statistics.util.DBModelRequest;
import com.snail.statistics.util.SnailStaticsUtil;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.snail.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SnailStatistics {
	private static final String TAG = "SnailStatistics" ;
	/**
	 * Selects the field layout that getExtendData builds: FULL_DATA gives the long device record
	 * and SHORT_DATA gives uuid, app version and channel only.
	 */
	public static final int FULL_DATA = 0;
	public static final int SHORT_DATA = 1;
	/**
	 * Preference key that getChannelId reads; nothing in this class writes it.
	 */
	public static final String CHANNELID = "c_channelid";
	public static final String LAST_UUID = "imei_st";
	/**
	 * Preference key under which initUserAgent stores the user-agent template so getUserAgent can
	 * reload it after the static field is lost.
	 */
	public static final String USER_AGENT = "user_agent";
	public static final String SNAILLOG_DEVICE_UUID = "static_u_d_s";
	/**
	 * IP_LOCATION holds the cached province id and LOG_TIME holds the time it was fetched;
	 * getAddressId reads both to decide whether a new lookup is needed.
	 */
	public static final String IP_LOCATION = "ip_location";
	public static final String LOG_TIME = "log_time";
	public static final String LINE_SEPARATOR = "|";
	/**
	 * When true, events that were sent successfully are also stored through addSuccessData instead
	 * of being dropped.
	 */
	public static boolean sSaveSendData = false;
	/**
	 * Cached template from initUserAgent, with three %s slots; null until it is built or reloaded
	 * from preferences.
	 */
	public static String useragent;
	/**
	 * Province id set by getAddressId; while it is empty and needAddressId is true,
	 * address-dependent events are held back.
	 */
	public static String mAddressId = "";
	/**
	 * Set to false when the location lookup fails, so later events are sent with an empty address
	 * id instead of being queued forever.
	 */
	public static boolean needAddressId = true;
	/**
	 * Events waiting for an address id; commitList resends them and then clears the list.
	 */
	public static List<RequestTemp> lists = new ArrayList<RequestTemp>();
	/**
	 * Location endpoint fetched with GET in getAddressId; the JSON reply must carry status 0 and
	 * content.address_detail.province.
	 */
	public static String URL_GET_ADDRESS = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK";
	private static boolean isLogShow = false ;
	
	public static void setLogOpen(boolean isOpen){
		isLogShow = isOpen ;
	}

	
	private static void logDebug(String log){
		if(isLogShow){
			Log.d(TAG, log) ;
		}
	}

	public static void commitAllData(Context context) {
		commitAllData(context, true);
	}
	
	public static void setDelays(int intimeDelay, int failDelay) {
		//无用暂时
	}

	/**
	 * Resends the rows returned by DBManager.query() and returns how many were queued. The return
	 * value counts requests added, not requests that succeeded. A failed row is set back to UNSEND
	 * on a background thread so a later call picks it up again. A successful row is deleted, also
	 * on a background thread.
	 */
	static int commitAllData(Context context, boolean isFrist) {
		logDebug("commitAllData ===== start") ;
		DBManager dbManager = DBManager.getInstancs(context);
		List<DBModel> datas = dbManager.query();
		RequestQueue mQueue = Volley.getRequestQueue(context
				.getApplicationContext());
		dbManager.updateAllDate();
		for (DBModel model : datas) {
			logDebug("from db url: " + model.getSplicedUrl());
			mQueue.add(new DBModelRequest(model) {

				@Override
				protected void onFail(DBModel response) {
					logDebug("allCommit failed ===== "
							+ response.getSplicedUrl());
					new UpdateThread(response.getId(),
							DBManager.DataStatues.UNSEND, context).start();
				}

				@Override
				protected void deliverResponse(final DBModel response) {
					logDebug("allCommit success ===== "
							+ response.getSplicedUrl());
					new Thread() {
						public void run() {
							final DBModel res = response;
							DBManager.getInstancs(context).deleteData(res);
						}
					}.start();

				}
			});
		}
		return datas.size();
	}

	/**
	 * Same resend flow as commitAllData but builds DBModelHeaderRequest objects and logs nothing;
	 * the count returned is again the number of rows queued.
	 */
	public static int commitAllDataHeader(Context context) {
		DBManager dbManager = DBManager.getInstancs(context);
		List<DBModel> datas = dbManager.query();
		RequestQueue mQueue = Volley.getRequestQueue(context
				.getApplicationContext());
		dbManager.updateAllDate();
		for (DBModel model : datas) {
			mQueue.add(new DBModelHeaderRequest(model) {

				@Override
				protected void onFail(DBModel response) {
					new UpdateThread(response.getId(),
							DBManager.DataStatues.UNSEND, context).start();
				}

				@Override
				protected void deliverResponse(final DBModel response) {
					new Thread() {
						public void run() {
							final DBModel res = response;
							DBManager.getInstancs(context).deleteData(res);
						}
					}.start();

				}
			});
		}
		return datas.size();
	}

	/**
	 * Passes a null channel id, so getExtendData falls back to the stored channel id.
	 */
	public static void commitOneEvent(Context context, String urlformat,boolean isLogin,String addData) {
		commitOneEvent(context, urlformat, isLogin, addData, null) ;
	}

	public static void commitOneEvent(Context context, String url) {
			commitOneEvent(context, true, url);
	}
	
	
	/**
	 * A one-character address id counts as empty. If no id is given, none is cached and
	 * needAddressId is still true, the event waits in lists until getAddressId finishes. Otherwise
	 * a missing id is taken from mAddressId and the request carries the filled user agent; a
	 * failed send is written to the database for commitAllData to retry.
	 */
	public static void commitOneEvent(Context context, String url,String addressId,String channelId){
		if(addressId != null && addressId.length() == 1){
			addressId = "" ;
		}
		if(needAddressId
				&& TextUtils.isEmpty(addressId)
				&& TextUtils.isEmpty(mAddressId)){
			// Returns without sending; commitList later calls this method again with mAddressId.
			lists.add(new RequestTemp(url,addressId,channelId)) ;
			return ;
		}
		if(TextUtils.isEmpty(addressId)){
			addressId = mAddressId ;
		}
		RequestQueue mQueue = Volley.getRequestQueue(context
				.getApplicationContext());
		mQueue.add(new DBModelRequest(new DBModel(url,getUserAgent(context, addressId, channelId))) {

			@Override
			protected void onFail(DBModel response) {
				new InsertThread(context, response).start();
			}

			@Override
			protected void deliverResponse(final DBModel response) {
				if (sSaveSendData) {
					final DBModel model = response;
					new Thread() {
						public void run() {
							DBManager.getInstancs(context).addSuccessData(model);
						}
					}.start();
				}

			}
		});
	}
	
	/**
	 * Must run before getUserAgent can return anything but an empty string. It also starts or
	 * reuses the location lookup that releases queued events. isStore chooses the channel source:
	 * the stored preference when true, or the first line of the bundled asset when false.
	 */
	public static void initUserAgent(Context context,boolean isStore, String appid,
			String platform_id, String sdkversion) {
		getAddressId(context) ;
		StringBuilder sb = new StringBuilder();
		sb.append(SnailStatistics.getDeviceUUID(context));
		sb.append(LINE_SEPARATOR);
		sb.append(appid);
		sb.append(LINE_SEPARATOR);
		if (isStore) {
			sb.append(SnailStatistics.getChannelId(context));
		} else {
			sb.append(SnailStatistics.getAppChannel(context));
		}
		sb.append(LINE_SEPARATOR);
		sb.append(platform_id);
		sb.append(LINE_SEPARATOR);
		// First %s slot, filled with the channel id by String.format in getUserAgent.
		sb.append("%s");//ChannelId
		sb.append(LINE_SEPARATOR);
		sb.append(sdkversion);
		sb.append(LINE_SEPARATOR);
		sb.append(SnailStaticsUtil.getAppVersion(context));
		sb.append(LINE_SEPARATOR);
		sb.append(android.os.Build.CPU_ABI);
		sb.append(LINE_SEPARATOR);
		sb.append(SnailStatistics.getTotalMemory(context));
		sb.append(LINE_SEPARATOR);
		sb.append(android.os.Build.BRAND).append(" ")
				.append(android.os.Build.MODEL);
		sb.append(LINE_SEPARATOR);
		sb.append("Android ").append(android.os.Build.VERSION.RELEASE);
		sb.append(LINE_SEPARATOR);
		sb.append(SnailStatistics.isRoot());
		sb.append(LINE_SEPARATOR);
		sb.append(context.getResources().getDisplayMetrics().widthPixels + "X"
				+ context.getResources().getDisplayMetrics().heightPixels);
		sb.append(LINE_SEPARATOR);
		sb.append(SnailStaticsUtil.getProviderName(context));
		sb.append(LINE_SEPARATOR);
		// Second and third %s slots, filled with the network code and the address id in that
		// order; the order here must match the arguments in getUserAgent.
		sb.append("%s");// 网络连接方式
		sb.append(LINE_SEPARATOR);
		sb.append("%s");//addressid
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		useragent = sb.toString();
		// commit() writes synchronously, so the template is on disk before this method returns.
		sp.edit().putString(USER_AGENT, useragent).commit();
	}

	public static void inserTest(Context context,String url){
        DBModel tempDb = new DBModel(url,true);
        new InsertThread(context,tempDb).start();
	}
	
	/**
	 * Saves the event to the database and sends it at the same time. If the send fails, the row
	 * stays stored for commitAllData to resend.
	 */
	public static void commitOneEvent(Context context, boolean useChixuFulishe,
			String url) {
		RequestQueue mQueue = Volley.getRequestQueue(context
				.getApplicationContext());
        DBModel tempDb = new DBModel(url,useChixuFulishe);
        final InsertThread insertThread = new InsertThread(context,tempDb);
        insertThread.start();
		mQueue.add(new DBModelRequest(tempDb) {

			@Override
			protected void onFail(DBModel response) {
				logDebug("commitOneEvent failed ===== "
						+ response.getSplicedUrl());
			}

			@Override
			protected void deliverResponse(final DBModel response) {
				logDebug("commitOneEvent success ===== "
						+ response.getSplicedUrl());
                final DBModel res = response;
                // Joins the insert thread before deleting, so the delete cannot run before the row
                // exists and leave a sent event stored.
                new Thread(){
                    public void run() {
                        try {
                            insertThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DBManager.getInstancs(context).deleteData(res);
                    }
                }.start();
			}
		});
	}

	/**
	 * Appends FULL_DATA extend data to the url. Only failed sends are stored in the database, and
	 * successful ones are stored only when sSaveSendData is set.
	 */
	public static void commitOneEvent(Context context, String url,
			boolean useChixuFulishe, String addData,String channelId) {
		RequestQueue mQueue = Volley.getRequestQueue(context
				.getApplicationContext());
		mQueue.add(new DBModelRequest(new DBModel(url
				+ getExtendData(context, FULL_DATA, addData,channelId))) {

			@Override
			protected void onFail(DBModel response) {
				new InsertThread(context, response).start();
			}

			@Override
			protected void deliverResponse(DBModel response) {
				if (sSaveSendData) {
					final DBModel model = response;
					new Thread() {
						public void run() {
							DBManager.getInstancs(context).addSuccessData(model);
						}
					}.start();
				}

			}
		});
	}

	/**
	 * Sets the stored status of one database row by id on a new thread, away from the request
	 * callback.
	 */
	public static class UpdateThread extends Thread {
		int id;
		DBManager.DataStatues statues;
		Context context;

		public UpdateThread(int id, DBManager.DataStatues statues, Context context) {
			this.id = id;
			this.statues = statues;
			this.context = context;
		}

		public void run() {
			DBManager manager = DBManager.getInstancs(context);
			manager.updateStatues(id, statues);
		}
	}

	/**
	 * Adds one model to the database on its own thread; commitOneEvent joins it so a later delete
	 * waits for the insert.
	 */
	public static class InsertThread extends Thread {
		Context context;
		DBModel model;

		public InsertThread(Context context, DBModel model) {
			this.context = context;
			this.model = model;
		}

		public void run() {
			DBManager manager = DBManager.getInstancs(context);
			manager.addData(model);
			logDebug("Insert ==== "+model.getSplicedUrl()) ;
		}
	}

	/**
	 * Returns "&extend_data=" followed by URL-encoded fields that each start with "|". Empty strings keep the
	 * field positions fixed. The fields always end in "|" when the type is known. For example,
	 * SHORT_DATA with no addData encodes "|<uuid>|<appVersion>|<channel>|". Any other
	 * type yields just "&extend_data=".
	 */
	public static String getExtendData(Context context,int extendDataType, String addData,String channelId){
		StringBuilder sb = new StringBuilder() ;
		// FULL_DATA writes 14 fields before the optional addData. Fields 2, 4, 5 and 12 are left
		// empty so that later fields keep their positions.
		if(extendDataType == FULL_DATA){
			sb.append(LINE_SEPARATOR);
			sb.append(android.os.Build.CPU_ABI);
			sb.append(LINE_SEPARATOR);
			sb.append("");
			sb.append(LINE_SEPARATOR);
			sb.append(android.os.Build.DISPLAY);/*ROM版本*/
			sb.append(LINE_SEPARATOR);
			sb.append("");
			sb.append(LINE_SEPARATOR);
			sb.append("");
			sb.append(LINE_SEPARATOR);
			sb.append(android.os.Build.BRAND).append(" ")
					.append(android.os.Build.MODEL);
			sb.append(LINE_SEPARATOR);
			sb.append("Android ").append(android.os.Build.VERSION.RELEASE);
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStatistics.isRoot());//是否 Root
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStatistics.getDeviceUUID(context));
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStaticsUtil.getProviderName(context));//手机服务商
			sb.append(LINE_SEPARATOR);
			sb.append(getNetworkConnection(context));
			sb.append(LINE_SEPARATOR);
			sb.append("");
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStaticsUtil.getAppVersion(context));//app版本
			sb.append(LINE_SEPARATOR);
			// An empty channelId falls back to the stored preference, which may itself be null and
			// is then appended as the text "null".
			sb.append(TextUtils.isEmpty(channelId)?SnailStatistics.getChannelId(context):channelId) ;
			sb.append(LINE_SEPARATOR);
			if(!TextUtils.isEmpty(addData)){
				sb.append(addData);
				sb.append(LINE_SEPARATOR);
			}

		}else if(extendDataType == SHORT_DATA){
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStatistics.getDeviceUUID(context));
			sb.append(LINE_SEPARATOR);
			sb.append(SnailStaticsUtil.getAppVersion(context));//app版本
			sb.append(LINE_SEPARATOR);
			sb.append(TextUtils.isEmpty(channelId) ? SnailStatistics.getChannelId(context) : channelId);
			sb.append(LINE_SEPARATOR);
			if(!TextUtils.isEmpty(addData)){
				sb.append(addData);
				sb.append(LINE_SEPARATOR);
			}

		}
		String clientInfomation = "&extend_data="+Uri.encode(sb.toString()) ;
		return clientInfomation ;
	}

	/**
	 * Loads the template from preferences only when the static field is null and returns "" if
	 * none was ever saved. The channel id falls back to the stored one. The slots are filled as
	 * channel, network code and address id; for example, a template ending in "|%s|%s" with a
	 * Wi-Fi connection and address id 310000 ends in "|1|310000".
	 */
	public static String getUserAgent(Context context ,String addressid,String cChannelid) {
		if (useragent == null) {
			useragent = PreferenceManager.getDefaultSharedPreferences(
					context).getString(USER_AGENT, null);
			if (TextUtils.isEmpty(useragent)) {
				return "";
			}
		}
		if(TextUtils.isEmpty(cChannelid)){
			cChannelid = getChannelId(context) ;
		}
		return String.format(useragent,
				cChannelid,
				getNetworkConnection(context),addressid);
	}

	public static String getChannelId(final Context context) {
		String channelid;
		channelid = PreferenceManager.getDefaultSharedPreferences(
				context).getString(CHANNELID, null);
		return channelid;
	}

	/**
	 * Returns "3" when mobile data is connected, otherwise "1" when Wi-Fi is connected, otherwise
	 * "0". Mobile is checked first, so "3" wins when both are up. Any exception, such as a missing
	 * service, also gives "0".
	 */
	public static String getNetworkConnection(final Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobNetInfo != null) {
				NetworkInfo.State state = mobNetInfo.getState();
				if (state == NetworkInfo.State.CONNECTED) {
					return "3";
				}
			}
			mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mobNetInfo != null) {
				NetworkInfo.State state = mobNetInfo.getState();
				if (state == NetworkInfo.State.CONNECTED) {
					return "1";
				}
			}
			return "0";
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * A SIM serial longer than 10 characters is returned as it is. One of 4 to 10 characters has
	 * the IMEI appended, so "12345" becomes "12345" plus the IMEI. Shorter or empty serials fall
	 * through to the phone number, which is used only if it has at least 5 characters; otherwise
	 * the result is null.
	 */
	public static String getCardUUID(final Context context) {
		String imei = SnailStaticsUtil.getSimSerial(context) ;
		if(!TextUtils.isEmpty(imei)){
			if(imei.length() > 10){
				return imei ;
			}else if(imei.length() > 3){
				return imei+SnailStaticsUtil.getIMEICode(context) ;
			}
		}
		imei = SnailStaticsUtil.getPhoneNumber(context) ;
		if(!TextUtils.isEmpty(imei) && imei.length() >= 5){
			return imei ;
		}
		return null ;
	}
	
	/**
	 * Reports root only by checking whether an su binary exists at either of two fixed paths; a
	 * failed file check leaves the result false.
	 */
	public static boolean isRoot() {
		boolean flag = false;
		try {
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * The first call stores an id and every later call returns that stored value. Build.SERIAL is
	 * kept only if it is longer than 4 characters and not Build.UNKNOWN; otherwise a random UUID
	 * is stored instead.
	 */
	public static String getDeviceUUID(final Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		String lastUUID = sp.getString(SNAILLOG_DEVICE_UUID, "");
		if (TextUtils.isEmpty(lastUUID)) {
			lastUUID = android.os.Build.SERIAL;
			if (!TextUtils.isEmpty(lastUUID) && lastUUID.length() > 4
					&& !Build.UNKNOWN.equals(lastUUID)) {
				sp.edit().putString(SNAILLOG_DEVICE_UUID, lastUUID).commit();
			} else {
				UUID uuid = UUID.randomUUID();
				lastUUID = uuid.toString();
				sp.edit().putString(SNAILLOG_DEVICE_UUID, lastUUID).commit();
			}
		}

		return lastUUID;
	}

	/**
	 * A new lookup is made when no fetch time is stored, when the cached id is below 110000 (the
	 * smallest id in the table below, so 0 means none cached), or when the last fetch is more than
	 * 86,400,000 ms (24 hours) old. Otherwise the cached id is used at once and the pending list
	 * is flushed.
	 */
	private static void getAddressId(final Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		long lastTime = sp.getLong(LOG_TIME, 0);
		logDebug("lastTime: " + lastTime);
		int lastProvinceId = sp.getInt(IP_LOCATION, 0);
		logDebug("lastProvinceId: " + lastProvinceId) ;
		boolean needRquest = false;
		if (lastTime < 1) {
			needRquest = true;
		} else if (lastProvinceId < 110000) {
			needRquest = true;
		} else if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) {
			logDebug("more then 24h");
			needRquest = true;
		}

		if (needRquest) {
			logDebug("need ip location Request");
			RequestQueue mQueue = Volley.getRequestQueue(context
					.getApplicationContext());
			// 0 is the GET method
			Request request = new Request<String>(0,
					URL_GET_ADDRESS, null) {

				@Override
				protected Response<String> parseNetworkResponse(
						NetworkResponse response) {
					// Only a 200 status with a body that decodes as UTF-8 reaches deliverResponse;
					// anything else is sent to deliverError.
					if (response.statusCode == 200) {
						try {
							return Response.success(
									new String(response.data, "UTF-8"),
									HttpHeaderParser
											.parseCacheHeaders(response));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					return Response.error(new VolleyError("fail"));
				}

				@Override
				protected void deliverResponse(String response) {
					logDebug("ipLocation result: " + response);
					try {
						JSONObject obj = new JSONObject(response);
						int statusCode = obj.getInt("status");
						if (statusCode == 0) {
							JSONObject content = obj.getJSONObject("content");
							String province = content.getJSONObject(
									"address_detail").getString("province");
							Map<String, Integer> nameIdmap = new HashMap<String, Integer>();
							nameIdmap.put("北京市", 110000);
							nameIdmap.put("上海市", 310000);
							nameIdmap.put("天津市", 120000);
							nameIdmap.put("重庆市", 500000);
							nameIdmap.put("黑龙江省", 230000);
							nameIdmap.put("吉林省", 220000);
							nameIdmap.put("辽宁省", 210000);
							nameIdmap.put("内蒙古", 150000);
							nameIdmap.put("河北省", 130000);
							nameIdmap.put("山西省", 140000);
							nameIdmap.put("陕西省", 610000);
							nameIdmap.put("山东省", 370000);
							nameIdmap.put("新疆", 650000);
							nameIdmap.put("西藏", 540000);
							nameIdmap.put("青海省", 630000);
							nameIdmap.put("甘肃省", 620000);
							nameIdmap.put("宁夏", 640000);
							nameIdmap.put("河南省", 410000);
							nameIdmap.put("江苏省", 320000);
							nameIdmap.put("湖北省", 420000);
							nameIdmap.put("浙江省", 330000);
							nameIdmap.put("安徽省", 340000);
							nameIdmap.put("福建省", 350000);
							nameIdmap.put("江西省", 360000);
							nameIdmap.put("湖南省", 430000);
							nameIdmap.put("贵州省", 520000);
							nameIdmap.put("四川省", 510000);
							nameIdmap.put("广东省", 440000);
							nameIdmap.put("云南省", 530000);
							nameIdmap.put("广西省", 450000);
							nameIdmap.put("海南省", 460000);
							nameIdmap.put("香港", 810000);
							nameIdmap.put("澳门", 820000);
							nameIdmap.put("台湾", 710000);

							// 省份名称和Id对照，获取不到id时按失败处理
							Integer tempId = nameIdmap.get(province);
							// A province name that is not in the table is handled like a failed
							// lookup, which sends control to the catch block below and then
							// deliverError.
							if (tempId == null) {
								throw new Exception();
							}
							logDebug("location id: " + tempId) ;
							mAddressId = String.valueOf(tempId);
							// The time and id are saved before the flush, so calls made within the
							// next 24 hours skip the network lookup.
							SharedPreferences.Editor editor = sp.edit();
							editor.putLong(LOG_TIME, System.currentTimeMillis());
							editor.putInt(IP_LOCATION, tempId);
							editor.commit();
							commitList(context);
						} else {
							throw new Exception();
						}
					} catch (Exception e) {
						e.printStackTrace();
						deliverError(new VolleyError("response fail"));
					}
				}

				@Override
				public void deliverError(VolleyError error) {
					logDebug("ip location Failled");
					// Clearing the flag stops commitOneEvent from queueing further events; the
					// flush then sends the held events with whatever mAddressId holds.
					needAddressId = false;
					commitList(context);
				}
			};
			mQueue.add(request);
		} else {
			mAddressId = String.valueOf(lastProvinceId);
			commitList(context);
		}
	}

	/**
	 * Resends each held event using the current mAddressId and then empties the list.
	 */
	private static void commitList(Context context){
		for(RequestTemp temp : lists){
			commitOneEvent(context, temp.getUrl(),mAddressId,temp.getChannelId());
		}
		lists.clear() ;
	}

	/**
	 * Returns the first line of the bundled asset named snailchannel.snail. The result is "" if
	 * the asset cannot be opened and null if it is empty, because readLine returns null at end of
	 * stream.
	 */
	public static String getAppChannel(Context ctx) {
		BufferedReader mIn = null;
		String ret = "";
		try {
			mIn = new BufferedReader(new InputStreamReader(ctx.getAssets()
					.open("snailchannel.snail")));
			ret = mIn.readLine();
		} catch (Exception ex) {
			Log.w("TAG", "getAppChannel " + ex.getMessage());
		} finally {
			if (mIn != null) {
				try {
					mIn.close();
				} catch (Exception ex) {
					Log.e("TAG", "getAppChanne colse error " + ex.getMessage());
				}
			}
		}
		return ret;
	}
	/**
	 * Reads the first line of /proc/meminfo, for example "MemTotal: 2048000 kB". It takes the
	 * second whitespace token and multiplies it by 1024, giving 2,097,152,000 bytes, which
	 * formatFileSize turns into a readable size. Any read or parse error returns "".
	 */
	private static String getTotalMemory(final Context context) {
		String str1 = "/proc/meminfo";
		String str2 = "";
		try {
			long mTotal = 0;
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			String line = localBufferedReader.readLine();
			String[] arrayOfString = line.split("\\s+");
			for (String str : arrayOfString) {
				Log.i(line, str + "\t");
			}
			mTotal = Long.valueOf(arrayOfString[1]).longValue() * 1024;
			localBufferedReader.close();
			return Formatter.formatFileSize(context, mTotal);
		} catch (Exception e) {
			return str2;
		}

	}
}
