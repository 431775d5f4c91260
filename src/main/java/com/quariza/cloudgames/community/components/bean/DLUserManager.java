/*
 * Keeps the signed-in user's name and tokens in a private SharedPreferences file named "user" and
 * caches a DLUserInfo in memory. saveUserInfo and refreshToken write through to the preferences
 * with apply. getUserInfo and getUserToken use the cached object only while its wss token is
 * non-empty, and otherwise read from the preferences. The static getToken skips both the singleton
 * and the cache and reads the preferences directly.
 */
package com.quariza.cloudgames.community.components.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;

public class DLUserManager {

    private static final String PRE_FILE = "user";
    private static final String KEY_USER_NAME = "dalong_user_name";
    private static final String KEY_USER_PASSWORD = "password";
    private static final String KEY_WSS_TOKEN = "wss_token";
    private static final String KEY_TOKEN = "token";

    private static volatile DLUserManager instance;

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when threads race on the first call.
     */
    public static DLUserManager getInstance() {
        if (instance == null) {
            synchronized (DLUserManager.class) {
                if (instance == null) {
                    instance = new DLUserManager();
                }
            }
        }
        return instance;
    }

    private DLUserInfo mUserInfo;
    /**
     * Initialized when the singleton is built, so AppInfo.getContext() must already return a
     * context before the first getInstance call.
     */
    private SharedPreferences mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);

    public void saveUserInfo(DLUserInfo userInfo) {
        this.mUserInfo = userInfo;
        if (mPreference == null) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(KEY_USER_NAME, userInfo.getUserName());
        // The password key is removed rather than written, so preferences never hold a password
        // after a save.
        editor.remove(KEY_USER_PASSWORD);
        editor.putString(KEY_WSS_TOKEN, userInfo.getWssToken());
        editor.putString(KEY_TOKEN, userInfo.getToken());
        editor.apply();
    }


    public DLUserInfo getUserInfo() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getWssToken()))
            return mUserInfo;
        // Rebuilds the cache from preferences, with each absent key giving "" rather than null.
        // Because saveUserInfo removes the password key, a reload after a save sets the password
        // to "".
        mUserInfo = new DLUserInfo();
        if (mPreference == null) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }
        mUserInfo.setUserName(mPreference.getString(KEY_USER_NAME, ""));
        mUserInfo.setPassword(mPreference.getString(KEY_USER_PASSWORD, ""));
        mUserInfo.setWssToken(mPreference.getString(KEY_WSS_TOKEN, ""));
        mUserInfo.setToken(mPreference.getString(KEY_TOKEN, ""));
        return mUserInfo;
    }


    public void refreshToken(String data) {

        if (mPreference == null) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }
        // Both token fields get the same value. With no cached user, only the preferences change,
        // and the next getUserInfo picks the new value up from there.
        if (mUserInfo != null) {
            mUserInfo.setWssToken(data);
            mUserInfo.setToken(data);
        }
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(KEY_WSS_TOKEN, data);
        editor.putString(KEY_TOKEN, data);
        editor.apply();

    }


    public String getUserToken() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getWssToken())){
            return mUserInfo.getWssToken();
        }
        if (mPreference == null) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }

         // Returns "" when no wss token has been stored.
         return mPreference.getString(KEY_WSS_TOKEN, "");
    }

    public static String getToken() {
        SharedPreferences preference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        return preference.getString(KEY_WSS_TOKEN, "");
    }
}
