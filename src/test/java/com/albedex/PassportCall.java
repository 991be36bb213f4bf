package com.albedex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Records one SnailSDK callback; await() runs the main looper until it comes. */
public class PassportCall implements SnailSDK.Callback {
    public boolean called, ok;
    public String result, error;
    public String[] args;

    @Override
    public void onCallback(boolean isOnSuccess, String result, String[] args, String errorMsg) {
        called = true;
        ok = isOnSuccess;
        this.result = result;
        this.args = args;
        error = errorMsg;
    }

    public PassportCall await() throws Exception {
        for (int i = 0; i < 1500 && !called; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", called);
        return this;
    }

    public int code(String name) throws Exception {
        return new JSONObject(result).getInt(name);
    }

    /** Registers the account (as the passport's account register does), then signs in with it. */
    public static PassportCall signUp(Activity activity, String account, String pwd) throws Exception {
        PassportCall register = new PassportCall();
        SnailRegisterManager.register(activity, account, pwd, register);
        assertTrue(register.await().result, register.code("msgcode") == 1);
        PassportCall login = new PassportCall();
        AlbeDexManager.login(activity, account, pwd, login);
        return login.await();
    }

    /** A started activity with the SDK set up on it, as a caller does before any request. */
    public static Activity init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnailSDK.InitParams(activity, "16", "passwd", "1", "seed");
        SnailSDK.addGameId("36");
        SnailSDK.addServerId("1");
        return activity;
    }
}
