/*
 * Process-wide user state held in static fields and mirrored to Cache string keys. Setters update
 * memory and Cache together. Most getters reload from Cache only while the in-memory value is
 * still its default, so values saved earlier are picked up on first access.
 */
package com.quariza.cloudgames.community.components.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCache {
    public static final String                                        Member            = "member";
    public static final String                                        Visitor           = "visitor";

    private static final List<String>                                 MealCodeList      = new ArrayList<>();
    private static       String                                       UserType          = Visitor;
    private static       String                                       userVIP          = "0";
    private static       String                                       PushTag;
    private static       boolean                                      IsAutoSelectIdc   = false;
    private static       boolean                                      IsHaveAuthority   = false;

    public static boolean isHaveAuthority() {
        // Cache is read only while the flag is false. Once true, it stays true in memory until
        // setIsHaveAuthority is called with a value other than 1.
        if (!IsHaveAuthority) {
            IsHaveAuthority = "1".equals(Cache.getString("IsHaveAuthority_Key"));
        }
        return IsHaveAuthority;
    }

    public static void setIsHaveAuthority(int isHaveAuthority) {
        // Only 1 maps to true, and the int itself is stored, so 2 is saved as "2" and read back as
        // false.
        IsHaveAuthority = isHaveAuthority == 1 ?  true :false;
        Cache.putString("IsHaveAuthority_Key", isHaveAuthority+"");
    }

    public static void setUserVIP(String isVip) {
        UserInfoCache.userVIP = isVip;
        Cache.putString("UserVIP_Key", isVip);
    }

    public static void setAutoSelectIdc(boolean isAutoSelectIdc) {
        IsAutoSelectIdc = isAutoSelectIdc;
        Cache.putString("IsAutoSelectIdc_Key", isAutoSelectIdc ? "2" : "1");
    }

    public static boolean isAutoSelectIdc() {
        // Unlike the other getters, this reads Cache on every call and overwrites the field. A
        // missing key gives false, and the "2" written for true reads back as true.
        String isAutoSelect = Cache.getString("IsAutoSelectIdc_Key");
        if (!TextUtils.isEmpty(isAutoSelect) && !"1".equals(isAutoSelect)) {
            IsAutoSelectIdc = true;
        } else {
            IsAutoSelectIdc = false;
        }
        return IsAutoSelectIdc;
    }


    public static void setPushTag(String pushTag) {
        PushTag = pushTag;
        Cache.putString("PushTag_Key", PushTag);
    }

    public static void setUserType(String userType) {
        // Any other value, including null, is ignored without changing memory or Cache.
        if (!Visitor.equals(userType) && !Member.equals(userType))
            return;
        UserType = userType;
        Cache.putString("UserType_Key", UserType);
    }

    public static String getPushTag() {
        if (TextUtils.isEmpty(PushTag)) {
            PushTag = Cache.getString("PushTag_Key");
        }
        return PushTag;
    }

    public static String getUserVIP() {
        if ("0".equals(userVIP)) {
            String USERVIP_CACHE = Cache.getString("UserVIP_Key");
            if (USERVIP_CACHE != null)
                userVIP = USERVIP_CACHE;
        }
        return userVIP;
    }

    public static List<String> getMealCodeList() {
        // Filled from Cache only while empty. The returned list is the shared static one, so
        // changes made by callers alter what later calls and mealIsContains see.
        if (MealCodeList == null || MealCodeList.size() == 0) {
            List<String> MEALS_CACHE_LIST = Cache.getUserMealCode();
            if (MEALS_CACHE_LIST != null) {
                MealCodeList.addAll(MEALS_CACHE_LIST);
            }
        }
        return MealCodeList;
    }


    public static String getUserType() {
        // Reloads only while the value is visitor, and a non-null cached string replaces it. Once
        // it is member, Cache is no longer read.
        if (Visitor.equals(UserType)) {
            String USERTYPE_CACHE = Cache.getString("UserType_Key");
            if (USERTYPE_CACHE != null)
                UserType = USERTYPE_CACHE;
        }
        return UserType;
    }

    /**
     * 判断是否是会员
     */
    public static boolean isMember() {
        return Member.equals(getUserType());
    }

    /**
     * Null codes and null list items never match. The list is loaded through getMealCodeList
     * first.
     */
    public static boolean mealIsContains(String mealCode) {
        if (mealCode == null) return false;
        for (String item : getMealCodeList()) {
            if (item != null && item.equals(mealCode)) {
                return true;
            }
        }
        return false;
    }
}
