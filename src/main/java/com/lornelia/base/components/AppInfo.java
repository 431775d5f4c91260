/*
 * Keeps app-wide state in static fields: a weakly held Context and the version code and name read
 * from PackageManager, all set together by obtainAppInfo, plus mode flags that callers set
 * directly. Nothing resets these values, so the last write wins for the life of the process.
 */
package com.lornelia.base.components;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lornelia.pelritec.core.bean.INoProguard;

import java.lang.ref.WeakReference;

public class AppInfo implements INoProguard {

	private static final String TAG             = "AppInfo";
	private static 		 boolean mDevelopMode;
	private static       int     mVersionCode;
	private static       String  mVersionName;
	/**
	 * Null until obtainAppInfo runs, so getContext throws NullPointerException before then; the
	 * weak reference also lets get() return null once the context is collected.
	 */
	private static WeakReference<Context> mContext;

	private static 		boolean mIsVMode = false;

	private static boolean mIsRcMode = false;

	/**
	 * The only flag that starts true.
	 */
	private static boolean mIsShowShare = true;

	private static boolean mIsPreMode = false;


	public static Context getContext() {
		return mContext.get();
	}

	public static int getVersionCode() {
		return mVersionCode;
	}

	public static String getVersionName() {
		return mVersionName;
	}

	/**
	 * 获取app信息;
	 * @param context application context
	 */
	public static void obtainAppInfo(Context context) {
		// Each version setter queries PackageManager separately for the app's own package.
		setContext(context);
		setVersionCode(context);
		setVersionName(context);
	}

	/**
	 * 是否处于开发模式;
	 */
	public static boolean isDevelopMode() {
		return mDevelopMode;
	}

	public static boolean isVMode(){
		 return mIsVMode;
	}

	public static void setVMode(boolean mode){
	     mIsVMode = mode;
	}


	public static boolean isRcMode(){
		return mIsRcMode;
	}


	public static void setShowShare(boolean showShare){
		mIsShowShare = showShare;
	}



	public static boolean isShowShare(){
		return mIsShowShare;
	}


	public static void setRcMode(boolean mode){
		mIsRcMode = mode;
	}

	private static void setContext(Context context) {
		mContext = new WeakReference<>(context);
	}

	/**
	 * 获取app versionCode
	 * @param context Context
	 */
	private static void setVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			mVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is swallowed, leaving the version code at 0 or the name null.
			e.getMessage();
		}
	}

	/**
	 * 获取app versionName
	 * @param context Context
	 */
	private static void setVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			mVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.getMessage();
		}
	}

	/**
	 * 设置是否处于开发模式;
	 * @param isDevelopMode boolean
	 */
	public static void setDevelopMode(boolean isDevelopMode) {
		AppInfo.mDevelopMode = isDevelopMode;
	}

	/**
	 * 没有 context 或 resources 时关闭开发模式;
	 */
	private static void setDevelopMode(Context context) {
		// Forces develop mode off when there is no context or resources; otherwise it leaves the
		// current value unchanged.
		if(null == context || null == context.getResources()) {
			AppInfo.mDevelopMode = false;
			return;
		}
	}

	public static boolean isPreMode() {
		return mIsPreMode;
	}

	public static void setPreMode(boolean isPreMode) {
		mIsPreMode = isPreMode;
	}
}
