/*
 * Serves stored account data to other callers through a read-only content provider. The aid path
 * returns one row with the saved aid, and the login path returns the saved login details. Each
 * query first gives SnailData the provider's application context when it has none, before any
 * SharedReader reads. The provider then picks the branch from the UriMatcher code. Writes are
 * ignored: update and delete report zero rows and insert returns null.
 */
package com.tortetro.mobilesdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tortetro.sdkcore.entry.SnailData;
import com.tortetro.sdkcore.localdata.sharedprefs.ShareUtil;
import com.tortetro.sdkcore.localdata.sharedprefs.SharedReader;
import com.tortetro.sdkcore.util.LogUtil;

public class DataProvider extends ContentProvider {

    public static final String TAG = "DataProvider";

    public static final int GET_AID_CODE = 0;
    public static final String GET_AID_DATA = "get_data";

    public static final int GET_LOGIN_CODE = 1;
    public static final String GET_LOGIN_DATA = "get_login_data";

    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final String AUTHORITY = "com.tortetro.mobilesdk.provider";

    public String[] getAidColumn = {"aid"};
    /**
     * Holds the column set of the latest successful login query and stays null until one is built.
     */
    public String[] getLoginColumn;

    static {
        uriMatcher.addURI(AUTHORITY, GET_AID_DATA, GET_AID_CODE);
        uriMatcher.addURI(AUTHORITY, GET_LOGIN_DATA, GET_LOGIN_CODE);
    }

    @Override
    public boolean onCreate() {
        // Returning false tells Android the provider did not finish loading; query does its own
        // context setup on every call instead.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        LogUtil.d(TAG, "query uri is " + uri);
        // Remains null for an unmatched URI or missing credentials, so callers receive a null
        // cursor in those cases.
        MatrixCursor cursor = null;
        SnailData snailData = SnailData.getInstance();
        if (snailData.getContext() == null) {
            LogUtil.d(TAG, "context is null");
            Context contextTemp = getContext();
            if (contextTemp != null) {
                snailData.setContext(contextTemp.getApplicationContext());
            }
        }
        SharedReader sharedReader = new SharedReader();
        switch (uriMatcher.match(uri)) {
            case GET_AID_CODE:
                String aid = sharedReader.getAid();
                cursor = new MatrixCursor(getAidColumn);
                cursor.addRow(new Object[]{aid});
                break;
            case GET_LOGIN_CODE:
                // The "o_k" preference, defaulting to true, selects the aid-and-uuid branch or the
                // account-and-password branch. It is also returned in the row as 1 or 0.
                int isOneKey = (ShareUtil.read(this.getContext(),
                        "o_k",
                        true) ? 1 : 0);
                LogUtil.d(TAG, "is one key " + isOneKey);
                String alias =sharedReader.getShowAlias();
                if (isOneKey == 1) {
                    aid = sharedReader.getAid();
                    String uuid = sharedReader.getUuid();
                    LogUtil.d(TAG, "aid is " + aid);
                    LogUtil.d(TAG, "uuid is " + uuid);
                    // Without both aid and uuid, no cursor is built and the query returns null.
                    if (TextUtils.isEmpty(aid)
                            || TextUtils.isEmpty(uuid)) {
                        break;
                    }
                    String[] loginColumn = new String[]{"a_i", "o_k",
                            "ca_u", "alias"};
                    getLoginColumn = loginColumn;
                    cursor = new MatrixCursor(loginColumn);
                    cursor.addRow(new Object[]{aid, isOneKey, uuid, alias});
                    // These indices are looked up only for logging; with this column order they
                    // are 0, 1 and 2.
                    int aidIndex = cursor.getColumnIndex("a_i");
                    int isOneKeyIndex = cursor.getColumnIndex("o_k");
                    int uuidIndex = cursor.getColumnIndex("ca_u");
                    LogUtil.d(TAG, "aid index is " + aidIndex);
                    LogUtil.d(TAG, "isOneKeyIndex index is " + isOneKeyIndex);
                    LogUtil.d(TAG, "uuidIndex index is " + uuidIndex);
                } else {
                    String account = sharedReader.getPlainAccount();
                    String password = sharedReader.getPassword();
                    // The flag from getBoolAboutRandomReg goes into column i_f_r_r as 1 or 0.
                    int kioskPlayer = (sharedReader.getBoolAboutRandomReg() ? 1
                            : 0);
                    // An empty account or password leaves the cursor null.
                    if (TextUtils.isEmpty(account)
                            || TextUtils.isEmpty(password)) {
                        break;
                    }
                    String[] loginColumn = new String[]{"o_k", "p_n",
                            "n_n_u", "i_f_r_r", "alias"};
                    getLoginColumn = loginColumn;
                    cursor = new MatrixCursor(loginColumn);
                    cursor.addRow(new Object[]{isOneKey, account,
                            password, kioskPlayer, alias});
                }
                break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Unmatched URIs get a null type, and both known paths report a directory (multi-row) MIME
        // type.
        String type = null;
        switch (uriMatcher.match(uri)) {
            case GET_AID_CODE:
                type = "vnd.android.cursor.dir/vnd.com.tortetro.mobilesdk.provider.get_data";
                break;
            case GET_LOGIN_CODE:
                type = "vnd.android.cursor.dir/vnd.com.tortetro.mobilesdk.provider.get_login_data";
                break;
        }
        return type;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
