/*
 * Reads string and color resources through the app instance held in MyApp.inst, returning an empty
 * string or -1 instead of throwing when a lookup fails.
 */
package com.quariza.cloudgames.community.components.utils;

import com.quariza.cloudgames.community.MyApp;

public class ResUtil {
	
	/**
	 * 获取字符串资源
	 *
	 * @param id 资源id
	 * @return 结果，获取失败时返回空字符串
	 */
	public static String getS(int id, Object... value) {
		String s = "";
		try {
			s = MyApp.inst.getResources().getString(id, value);
		} catch (Exception e) {
		
		}
		return s;
	}

	public static int getC(int id) {
		// -1 is the int 0xFFFFFFFF, the same value as opaque white, so a failed lookup reads as
		// white to callers.
		int color = -1;
		try {
			color = MyApp.inst.getResources().getColor(id);
		} catch (Exception e) {

		}
		return color;
	}


}
