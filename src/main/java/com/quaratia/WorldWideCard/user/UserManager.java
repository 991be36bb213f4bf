/*
 * Keeps one LocalUser in memory, loaded on the first getInstance by decrypting the stored hex and
 * parsing the JSON, and written back whole by save after every change. A sign-in stores the
 * account and MD5 password at once, then asks the API for an id and token. loginByToken later
 * checks that token and keeps or drops auto login. logout sends the token to the API and replaces
 * the local user with an empty one.
 */
package com.quaratia.WorldWideCard.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.base.UserManagerObserver;
import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.api.BDHttpApi;
import com.quaratia.WorldWideCard.module.login.vo.LoginVo;
import com.quaratia.WorldWideCard.module.login.vo.LogoutVo;
import com.quaratia.WorldWideCard.util.Codecs;
import com.quaratia.WorldWideCard.util.GsonUtil;
import com.quaratia.WorldWideCard.util.ShareHelper;
import com.quaratia.WorldWideCard.util.ShareUtil;
import com.quaratia.WorldWideCard.util.VersionUtils;

/**
 * The signed-in user of the app's own API: account, MD5 password, user id and token, kept
 * AES-hex encoded under user_accoount_local_key.
 */
public class UserManager {

    private static final String USER_KEY = "user_accoount_local_key";
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static UserManager instance;

    private LocalUser user;
    private String shareTitle;
    private String shareText;
    private String shareUrl;

    /** What is stored. */
    private static class LocalUser {
        BlackDUserInfo info = new BlackDUserInfo();
        String pwd;
        boolean autoLogin;
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            // read() runs inside the synchronized method, so other callers wait until the user is
            // loaded.
            instance.user = read();
        }
        return instance;
    }

    private static LocalUser read() {
        String hex = ShareUtil.read(context(), USER_KEY, "");
        // Nothing stored, a value that does not decrypt, or JSON that parses to null all end in a
        // fresh empty LocalUser rather than an error.
        String json = TextUtils.isEmpty(hex) ? null : Codecs.aesDecryptHex(hex, AES_KEY);
        LocalUser user = json == null ? null : GsonUtil.fromJson(json, LocalUser.class);
        return user == null ? new LocalUser() : user;
    }

    private void save() {
        ShareUtil.save(context(), USER_KEY, Codecs.aesEncryptHex(GsonUtil.toJson(user), AES_KEY));
    }

    private static Context context() {
        return App.getContext();
    }

    /** "" when nobody is signed in. */
    public static String getAccount() {
        // Null until a sign-in or a login response sets it.
        String account = getInstance().user.info.userAccount;
        return account == null ? "" : account;
    }

    public static String getPwd() {
        return getInstance().user.pwd;
    }

    public static boolean isAutoLogin() {
        return getInstance().user.autoLogin;
    }

    public static void setAutoLogin(boolean autoLogin) {
        getInstance().user.autoLogin = autoLogin;
        getInstance().save();
    }

    /**
     * Keeps the account and MD5 password of a sign-in, then fetches the user's id and token from
     * the app's API, which the auto login of the next start validates.
     */
    public static void initLoginUser(String account, String md5Pwd) {
        final UserManager manager = getInstance();
        manager.user.info.userAccount = account;
        manager.user.pwd = md5Pwd;
        // Saved before the request, so the account and password persist even if the call fails;
        // auto login turns on only after a successful response.
        manager.save();
        BDHttpApi.login(account, md5Pwd, new RetrofitResultObserver<LoginVo>() {
            @Override
            public void onSuccess(LoginVo loginVo) {
                manager.setLoginVo(loginVo);
                manager.user.autoLogin = true;
                manager.save();
            }

            @Override
            protected void onResultCode(int code, Result result) {
            }
        });
    }

    /** Validates the stored token; a refused token turns auto login off. */
    public static void loginByToken(final UserManagerObserver<LoginVo> observer) {
        final UserManager manager = getInstance();
        BDHttpApi.loginByToken(manager.user.info.userId, manager.user.info.token, new RetrofitResultObserver<LoginVo>() {
            @Override
            public void onSuccess(LoginVo loginVo) {
                manager.setLoginVo(loginVo);
                manager.save();
                observer.onSuccess(loginVo);
            }

            @Override
            protected void onResultCode(int code, Result result) {
                // Only a server-side refusal turns auto login off; a network failure below leaves
                // it as it is and reports onFailure.
                manager.user.autoLogin = false;
                manager.save();
                observer.onResultError();
            }

            @Override
            public void onFailure(RetrofitResultException e) {
                super.onFailure(e);
                observer.onFailure();
            }
        });
    }

    private void setLoginVo(LoginVo vo) {
        BlackDUserInfo info = user.info;
        info.userId = vo.userId;
        info.roleId = vo.roleId;
        info.nickName = vo.nickName;
        info.token = vo.token;
        info.phone = vo.phone;
        // The other fields are overwritten from the response as given, but an empty account keeps
        // the stored one; for example, an empty account in the reply leaves the account typed at
        // sign-in.
        if (!TextUtils.isEmpty(vo.account)) {
            info.userAccount = vo.account;
        }
    }

    /** Web page parameters of a signed-out user. */
    public static String getNoLoginUserInfo() {
        // Every user field is left empty; only appVer carries a value, the installed version name.
        return "nUserId=&cIdentity=&nUserAccount=&appVer=" + VersionUtils.getAppVersionName(context());
    }

    public BlackDUserInfo getBDUserInfo() {
        return user.info;
    }

    public boolean isUserLoginSuccess() {
        // Depends only on the account, so it is true right after initLoginUser, before the id and
        // token arrive.
        return !TextUtils.isEmpty(user.info.userAccount);
    }

    /** Forgets the user here and, if it had a token, at the app's API. */
    public void logout() {
        BlackDUserInfo info = user.info;
        if (!TextUtils.isEmpty(info.token)) {
            // The response is ignored, and the local reset below runs without waiting for it, so
            // the user is signed out here whatever the server answers.
            BDHttpApi.logout(info.userId, info.token, new RetrofitResultObserver<LogoutVo>() {
                @Override
                public void onSuccess(LogoutVo logoutVo) {
                }

                @Override
                protected void onResultCode(int code, Result result) {
                }
            });
        }
        user = new LocalUser();
        save();
    }

    public void settingShare(Activity activity, String title, String text, String url) {
        shareTitle = title;
        shareText = text;
        shareUrl = url;
    }

    public void startShare(Activity activity) {
        // Uses the values from the last settingShare call; before any call they are all null.
        new ShareHelper(activity).setShare(shareTitle, shareText, shareUrl, null);
    }
}
