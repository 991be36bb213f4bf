/*
 * Result codes and callbacks for phone-binding steps. The nested classes group codes by step:
 * reading the bound number, requesting an SMS code, and binding. Several values repeat across
 * groups and in the top-level constants, for example ERROR is 8 and SUCCESS is 4 everywhere, so a
 * code alone does not show which step produced it.
 */
package com.tortetro.sdkcore.open;

public interface BindCallbackListener {
    public class GetBindMobileNum {
        public static final int ERROR = 8;
        public static final int LOGIN_ERROR_RETRY = 10;
        public static final int LOGIN_ERROR_RETRY_2 = 11;
        public static final int UNBIND = 3;
        public static final int BINDED = 2;
        public static final int NETWORK_ERROR = 16;
    }
    
    public class GetMobileCode {
        public static final int BINDPHONE_FULL = 14;
        public static final int GETCODEERROR = 9;
        public static final int LOGIN_ERROR_RETRY = 10;
        public static final int ACCOUNT_HAD_BIND_PHONE = 13;
        public static final int SUCCESS = 4;
        public static final int AUTHCODE_SEND_FAULT = 15;
        public static final int NETWORK_ERROR = 16;
        public static final int IMEI_ERROR = 17;
        public static final int ERROR = 8;
    }
    
    public class BindMobile {
        public static final int BINDPHONE_VERIFYPHONE_FAILED = 19;
        public static final int LOGIN_ERROR_RETRY = 10;
        public static final int PHONENUMBER_HAD_BIND = 18;
        public static final int SUCCESS = 4;
        public static final int PHONENUMBER_BIND_FAILED = 20;
        public static final int BINDPHONE_FULL = 14;
        public static final int NETWORK_ERROR = 16;
        public static final int IMEI_ERROR = 17;
        public static final int ERROR = 8;
    }
    
	/**
	 * Interface fields are implicitly public static final, like the nested constants.
	 */
	int GETCODEERROR = 9;
	int ERROR = 8;
	int SUCCESS = 4;
	int UNBIND = 3;
	int BINDED = 2;
	int LOGINERROR = 7;
	/**
	 * Overload used when the result carries a phone number.
	 */
	void onResult(int resultCode, String phone);
	void onResult(int resultCode);
}
