package com.example.administrator.hnpolice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.administrator.hnpolice.base.BaseApplication;

/**
 * The logged-in user and the app's small settings, kept in SharedPreferences.
 */
public class SharePrefManager {
    private static final String NAME = "hnpolice";
    private static final String ACCOUNT_ID = "accountId";
    private static final String PASSWORD = "password";
    private static final String USER_GUID = "userGuid";
    private static final String AUTH_STATUS = "authStatus";
    private static final String REAL_NAME = "realName";
    private static final String ID_NUM = "idNum";
    private static final String IDENTITY_STATUS = "identityStatus";
    private static final String LOGIN_TYPE = "loginType";
    private static final String OPENID = "openid";
    private static final String SR_TOKEN = "srToken";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginInfo(String accountId, String password, String guid, int authStatus,
                                    String realName, String idNum, int identityStatus) {
        prefs().edit()
                .putString(ACCOUNT_ID, accountId)
                .putString(PASSWORD, password)
                .putString(USER_GUID, guid)
                .putInt(AUTH_STATUS, authStatus)
                .putString(REAL_NAME, realName)
                .putString(ID_NUM, idNum)
                .putInt(IDENTITY_STATUS, identityStatus)
                .apply();
    }

    public static void clearLoginInfo() {
        prefs().edit()
                .remove(ACCOUNT_ID).remove(PASSWORD).remove(USER_GUID).remove(AUTH_STATUS)
                .remove(REAL_NAME).remove(ID_NUM).remove(IDENTITY_STATUS).remove(LOGIN_TYPE).remove(OPENID)
                .apply();
    }

    public static boolean isLogin() {
        return !getUserGuid().equals("");
    }

    public static String getAccountId() {
        return getString(ACCOUNT_ID);
    }

    public static String getUserGuid() {
        return getString(USER_GUID);
    }

    public static String getRealName() {
        return getString(REAL_NAME);
    }

    public static String getIdNum() {
        return getString(ID_NUM);
    }

    public static int getidentityStatus() {
        return prefs().getInt(IDENTITY_STATUS, 0);
    }

    public static void setLoginType(String type) {
        setString(LOGIN_TYPE, type);
    }

    public static void setOpenid(String openid) {
        setString(OPENID, openid);
    }

    public static String getSrToken() {
        return getString(SR_TOKEN);
    }

    public static void setSrToken(String token) {
        setString(SR_TOKEN, token);
    }

    /** "" when unset. */
    public static String getString(String key) {
        String value = prefs().getString(key, "");
        return value == null ? "" : value;
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** null when unset. */
    public static Long getLong(String key) {
        return prefs().contains(key) ? prefs().getLong(key, 0) : null;
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
