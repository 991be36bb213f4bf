package com.snail.sdk.core.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.snail.sdk.core.Const;
import com.snail.sdk.core.SDKType;

import java.io.File;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * SDK 使用到的工具类
 *
 */
public class SnailUtil {
	/**
	 * These three managers are cached from the first non-null context and shared by every method
	 * below. Once one is set, later context arguments are ignored for it.
	 */
	private static NotificationManager noticeManager;
	private static TelephonyManager telephonyManager;
	private static ConnectivityManager connManager;

	/** 吐司 */
	protected static Toast toast;

	/**
	 * 获取Notification管理器，如果context为空则返回null或者此前保留的管理器
	 * @return
	 */
	public static NotificationManager getNoticeManager(Context context) {
		if(noticeManager == null) {
			// Returns null only if no manager was cached earlier.
			if(context == null) return null;
			noticeManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		return noticeManager;
	}

	/**
	 * 获取手机的IMEI号
	 * @param context
	 * @return
	 */
	public static String getIMEICode(Context context){
		if(telephonyManager == null){
			if(context == null) return null;
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}

		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取独一无二的设备号。规则：优先获取imei，然后mac，最后会取一个随机码保存起来
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getCIMEI(Context context) {
		// Returns "" when context is null. The key "e_c_e" is overwritten by every IMEI or MAC
		// found, so the stored random UUID is reused only while both are empty.
		String cid = "";

		if(context != null){
			//1-imei
			cid = getIMEICode(context);

			if(!TextUtils.isEmpty(cid)){
				ShareUtil.save(context, "e_c_e", cid);			
			}else{
				//2-mac
				cid = getMacAddress(context);

				if(!TextUtils.isEmpty(cid)){
					ShareUtil.save(context, "e_c_e", cid);				
				}else{
					//3-rondom
					cid = ShareUtil.read(context, "e_c_e", null);

					if(TextUtils.isEmpty(cid)){
						cid = UUID.randomUUID().toString();
						ShareUtil.save(context, "e_c_e", cid);
					}
				}
			}
		}

		return cid;
	}

	/**
	 * 获取SIM卡序列号
	 * @param context
	 * @return
	 */
	public static String getSimSerial(Context context){
		if(telephonyManager == null){
			if(context == null) return null;
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}

		return telephonyManager.getSimSerialNumber();
	}

	/**
	 * 获取电话号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context){
		if(telephonyManager == null){
			if(context == null) return null;
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}

		return telephonyManager.getLine1Number();
	}

	/**
	 * 获取运营商 用，代表的是电信，移动还是联通
	 * @param context
	 * @return 1-中国联通 2-中国移动 3-中国电信
	 */
	public static String getProviderName(Context context){
		// The null check happens before delegating, so a cached manager is not consulted for a
		// null context.
		return context==null ? null : getProviderName(context, false);
	}

	/**
	 * 获取SIM卡的运营商 用，代表的是电信，移动还是联通
	 * @param context
	 * @return 1-联通；2-移动；3-电信；
	 */
	public static String getProviderName(Context context, boolean getName){
		if(telephonyManager == null){
			if(context == null) return null;
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		String IMSI = telephonyManager.getSubscriberId();
		// Returns "" for an empty IMSI or an unknown prefix. Null is returned only when no manager
		// is cached and context is null.
		if (!TextUtils.isEmpty(IMSI)) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				// getName selects the readable carrier name instead of the numeric code "1", "2"
				// or "3".
				return getName ? "\u4e2d\u56fd\u79fb\u52a8" : "2";
			} else if (IMSI.startsWith("46001")) {
				return getName ? "\u4e2d\u56fd\u8054\u901a" : "1";
			} else if (IMSI.startsWith("46003")) {
				return getName ? "\u4e2d\u56fd\u7535\u4fe1" : "3";
			}
		}

		return "";
	}

	/**
	 * 获取当前网络是否连接状态
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context){
		if(connManager == null){
			if(context == null) return false;
			connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
		}
		// False when there is no active network.
		return false;
	}

	/**
	 * 获取调起SDK的application的版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context) {
		String nullStr = "";

		try{
			// Any lookup failure falls through to "".
			return context == null ? nullStr : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}catch(Exception e){
			e.printStackTrace();
		}

		return nullStr;
	}

	/**
	 * 获取mac地址
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		String result = "";

		// Returns "" when context is null or there is no connection info.
		if(context == null)	return result;

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if(wifiInfo != null){
			result = wifiInfo.getMacAddress();

			LogUtil.d("TAG", "mac address is " + result);
		}

		return result;
	}

	/**
	 * 获取手机的IP地址
	 * @param context
	 * @return
	 */
	public static String getIPAddress(Context context) {
		String ipAddress = "";

		if(context == null)	return ipAddress;

		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		if(wifiInfo != null) {
			int ipInt = wifiInfo.getIpAddress();

			//ip地址是32位的int型。转换成int类型的.形式即可，如192.168.0.1
			ipAddress = intToIP(Integer.reverseBytes(ipInt));
			LogUtil.d("TAG", "ip address is " + ipAddress);
		}

		return ipAddress;
	}

	/**
	 * 获取调起SDK的application的包名
	 * @param context
	 * @return
	 */
	public static String getAppPackage(Context context) {
		return context == null ? "" : context.getPackageName();
	}

	/**
	 * 判断是否已root
	 */
	public static boolean isRoot() {
		boolean bool = false;

		try{
			// Any exception while probing the two su paths leaves the result false.
			bool = ((new File("/system/bin/su")).exists()) || (new File("/system/xbin/su")).exists();
		}catch(Exception e){
		}
		return bool;
	}

	/**
	 * 把int型的ip地址转换成标准点分式的ip地址
	 * @param paramInt
	 * @return
	 */
	public static String intToIP(int paramInt) {
		return (paramInt >> 24 & 0xFF) + "." + (paramInt >> 16 & 0xFF) + "." + (paramInt >> 8 & 0xFF) + "." + (paramInt & 0xFF);
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	public static int dip2px(Context ctx, float dpValue)
	{
		final float scale = ctx.getResources().getDisplayMetrics().density; // 屏幕密度（0.75 / 1.0 / 1.5）
		// Adding 0.5 rounds positive values to the nearest pixel. For example, 3dp at density 1.5
		// gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否是独立商店SDK运行模式
	 * @return
	 */
	public static boolean isStoreSDK(){
		return Const.curSDKType == SDKType.STORE;
	}

	/**
	 * 是否是游戏SDK运行模式
	 * @return
	 */
	public static boolean isGameSDK(){
		return Const.curSDKType == SDKType.GAME;
	}

	/**
	 * 是否是手柄SDK运行模式
	 * @return
	 */
	public static boolean isHandSDK(){
		return Const.curSDKType == SDKType.HAND;
	}
	
	/**
	 * 是否是联网SDK模式
	 * @return
	 */
	public static boolean isNetWorkSDK(){
		return Const.curSDKType == SDKType.NETWORK;
	}
	/**
	 * 显示一个短时间toast
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示一个toast
	 *
	 * @param context  The context to use. Usually your Application
	 *     or Activity object.
	 * @param msg What message to display
	 * @param time The time to display, Toast.LENGTH_LONG
	 *     or Toast.LENGTH_SHORT
	 *
	 */
	public static void showToast(Context context, String msg, int time) {
		// One shared Toast is reused, so a new message replaces the one on screen instead of
		// queuing behind it. The application context of the first call is the one kept.
		if(toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg, time);
		} else {
			toast.setText(msg);
			toast.setDuration(time);
		}
		toast.show();
	}
	
	/**
	 * 将二进制流转换为bitmap
	 * @param bytes
	 * @return
	 */
	public static Bitmap Bytes2Bimap(byte[] bytes) {
		// An empty array gives null. bytes must not be null.
		return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
	}
	
	/**
	 * 通过反射调用方法
	 * @param className 类名
	 * @param methodName 方法名
	 * @param methodFieldTypes 约束条件
	 * @param methodFields 
	 */
	public static void refMothod(String className, String methodName,
			Class[] methodFieldTypes, Object[] methodFields) {
		try {
			Class clazz = Class.forName(className);
			Constructor[] cons = clazz.getDeclaredConstructors();
			AccessibleObject.setAccessible(cons, true);
			for (Constructor c : cons) {
				// Only the no-argument constructor is used, and the method runs once on the new
				// instance. Exceptions are only printed, so the caller gets no failure signal.
				if (c.getParameterTypes().length == 0) {
					Method m = clazz.getDeclaredMethod(methodName,
							methodFieldTypes);
					m.invoke(c.newInstance(), methodFields);
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 便捷获取一个渲染后的View
	 * @param inflater
	 * @param container
	 * @param resurceId
	 */
	public static View inflateView(LayoutInflater inflater, ViewGroup container, int resurceId){
		// attachToRoot is false, so container only supplies layout params and the view is not
		// added to it. Returns null for null arguments or a non-positive id.
		return inflater == null || container == null || resurceId <= 0 ? null : inflater.inflate(resurceId, container,false);
	}
}
