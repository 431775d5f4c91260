package com.quariza.cloudgames.community.components.utils;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.core.lib.utils.SPUtils;

public class LogoutDataUtil {

	/**
	 * 退出登录或已掉线清空数据
	 * @param context
	 * @param isClear 是否清除个人信息
	 */
	public static void removeData(@NonNull Context context, boolean isClear) {
		if (context == null) {
			return;
		}
		if (isClear) {
			SPUtils.INSTANCE.removeKey("UserPsw");
			SPUtils.INSTANCE.removeKey("UserToken");
			UserInfoCache.setUserType("visitor");
		}
		CookieManager.getInstance().removeAllCookie();
		CookieManager.getInstance().removeSessionCookie();
		SPUtils.INSTANCE.removeKey("UserToken");
		Cache.clear();
	}

}
