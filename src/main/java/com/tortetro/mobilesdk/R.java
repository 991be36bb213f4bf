package com.tortetro.mobilesdk;

public final class R {
  public static final class string {
    public static int account_invalid1=0x7f050000;
    public static int account_invalid2=0x7f050001;
    public static int account_invalid3=0x7f050002;
    public static int account_invalid4=0x7f050003;
    public static int account_invalid5=0x7f050004;
    public static int account_invalid6=0x7f050005;
    public static int account_invalid7=0x7f050006;
    public static int account_invalid8=0x7f050007;
    public static int account_invalid_email=0x7f050008;
    public static int account_invalid_head=0x7f050009;
    public static int account_invalid_length=0x7f05000a;
    public static int account_invalid_mobile=0x7f05000b;
    public static int app_name=0x7f05000c;
    public static int error_10000=0x7f05000d;
    public static int error_10001=0x7f05000e;
    public static int error_10002=0x7f05000f;
    public static int error_10003=0x7f050010;
    public static int error_10004=0x7f050011;
    public static int error_10005=0x7f050012;
    public static int error_10101=0x7f050013;
    public static int error_10102=0x7f050014;
    public static int error_10103=0x7f050015;
    public static int error_10104=0x7f050016;
    public static int error_10105=0x7f050017;
    public static int error_10106=0x7f050018;
    public static int error_10107=0x7f050019;
    public static int error_10108=0x7f05001a;
    public static int error_10109=0x7f05001b;
    public static int error_10110=0x7f05001c;
    public static int error_10111=0x7f05001d;
    public static int error_10201=0x7f05001e;
    public static int error_10202=0x7f05001f;
    public static int error_10203=0x7f050020;
    public static int error_10204=0x7f050021;
    public static int error_10205=0x7f050022;
    public static int error_10206=0x7f050023;
    public static int error_10207=0x7f050024;
    public static int error_http_connect_fail=0x7f050025;
    public static int error_http_connect_oom=0x7f050026;
    public static int error_http_connect_return_front=0x7f050027;
    public static int error_http_connect_timeout=0x7f050028;
    public static int error_http_connect_unknown=0x7f050029;
    public static int error_login_account_null=0x7f05002a;
    public static int error_login_code_null=0x7f05002b;
    public static int error_login_email_null=0x7f05002c;
    public static int error_login_mobile_null=0x7f05002d;
    public static int error_login_pwd_null=0x7f05002e;
    public static int error_login_st_null=0x7f05002f;
    public static int http_ok=0x7f050030;
    public static int permission_cancel=0x7f050031;
    public static int permission_ok=0x7f050032;
    public static int permission_setting=0x7f050033;
    public static int permission_text=0x7f050034;
    public static int permission_text2_call=0x7f050035;
    public static int permission_text2_contacts=0x7f050036;
    public static int permission_text2_phone=0x7f050037;
    public static int permission_text2_sms=0x7f050038;
    public static int permission_text2_storage=0x7f050039;
    public static int permission_text_call=0x7f05003a;
    public static int permission_text_contacts=0x7f05003b;
    public static int permission_text_phone=0x7f05003c;
    public static int permission_text_sms=0x7f05003d;
    public static int permission_text_storage=0x7f05003e;
  }
  public static final class raw {
    public static int rootsso=0x7f040000;
  }
  public static final class layout {
    public static int snail_tip_alert_dialog=0x7f030000;
  }
  public static final class id {
    public static int alert_dialog_button_layout=0x7f060002;
    public static int alert_dialog_button_negative=0x7f060003;
    public static int alert_dialog_button_positive=0x7f060005;
    public static int alert_dialog_split=0x7f060004;
    public static int alert_dialog_text_message=0x7f060001;
    public static int alert_dialog_text_title=0x7f060000;
  }
  public static final class drawable {
    public static int snail_tip_alert_dialog_bg=0x7f020000;
    public static int snail_tip_alert_dialog_text=0x7f020001;
    public static int snail_tip_bg_all=0x7f020002;
  }
  public static final class attr {
  }
}
