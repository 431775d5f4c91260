/*
 * Static front for a disk key-value cache built on SyncDiskCacheHelper. init hands over the
 * Context once. After that, every method gets the helper from SyncDiskCacheHelper.create() and
 * stores plain strings or typed objects under the key constants declared here. A few helpers build
 * keys at call time, such as the game-teach lookups that append a caller value to a base key.
 * clear wipes the whole cache and then records an app launch, so the launch entries are the only
 * ones rewritten straight away.
 */
package com.quariza.cloudgames.community.components.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.util.cache.SyncDiskCacheHelper;
import com.quariza.cloudgames.community.components.bean.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Disk cache helpers.
 * 用于管理磁盘缓存
 *
 */

public class Cache {

    /**
     * The string values, not the constant names, are what reach the disk. Renaming a constant is
     * harmless, but changing its value orphans existing entries. DelayThreshold_Key and
     * GAME_EXIT_AD_KEY, for instance, store under values that differ from their names.
     */
    public static final String KEY_SPLASH_INFO = "key_splash_info";

    public static final String KEY_MINE_BANNER = "key_mine_banner";

    public static final String KEY_FOUND_BANNER = "key_found_banner";


    private static final String KEY_VKEYBOARD_BG = "key_vkeyboard_bg";

    public static final String KEY_HOME_SUSPEND = "key_home_suspend";
    public static final String KEY_HOME_SUSPEND_SHOWED_TIME = "key_home_suspend_showed_time";
    //关闭时间
    public static final String KEY_HOME_SUSPEND_CLOSE_TIME = "key_home_suspend_close_time";

    public static final String KEY_HOME_BOX_BANNER_INFO = "key_home_box_banner_info";
    public static final String KEY_HOME_BOX_BANNER_SHOWED_TIME = "key_home_box_banner_showed_time";
    public static final String KEY_HOME_BOX_BANNER_SHOWED_COUNT = "key_home_box_banner_showed_count";
    public static final String KEY_HOME_BOX_BANNER_NO_REMINDER_TIME = "key_home_box_banner_no_reminder_time";

    public static final String KEY_SERVICE_SUSPEND_SHOWED_TIME = "key_service_suspend_showed_time";
    public static final String KEY_SERVICE_SUSPEND_CLOSE_TIME = "key_service_suspend_close_time";
    public static final String KEY_SERVICE_BOX_BANNER_NO_REMINDER_TIME = "key_service_box_banner_no_reminder_time";

    public static final String KEY_MINE_BOX_BANNER_INFO = "key_mine_box_banner_info";
    public static final String KEY_MINE_BOX_BANNER_SHOWED_TIME = "key_mine_box_banner_showed_time";
    public static final String KEY_MINE_BOX_BANNER_SHOWED_COUNT = "key_mine_box_banner_showed_count";
    public static final String KEY_MINE_BOX_BANNER_NO_REMINDER_TIME = "key_mine_box_banner_no_reminder_time";

    public static final String KEY_HAS_FIRST_READ_APP_INFOS = "key_has_first_read_app_infos";
    public static final String KEY_HAS_READ_APP_INFOS = "key_has_read_app_infos";

    public static final String KEY_LAST_LAUNCH_APP_TIME = "key_last_launch_app_time";
    public static final String KEY_LAUNCH_APP_COUNT_PER_DAY = "key_launch_app_count_per_day";


    public static final String KEY_CONNECT_CID = "key_connect_cid";

    public static final String KEY_LOGIN_INFO = "key_login_info";

    public static final String KEY_PUSHBEAN = "key_push_bean";

    public static final String KEY_CLICKED_CHARGE_PER_DAY = "key_clicked_charge_per_day";

    public static final String USERINFO_KEY = "userInfoKey";

    public static final String PayCode_Key = "PayCode_Key";


    public static final String UserIpChangedFlag_Key = "UserIpChangedFlag_Key";

    public static final String Error_Key = "Error_Key";

    public static final String LauncherAd_Key = "LauncherAd_Key";// 启动页广告

    public static final String UserType_Key = "UserType_Key";

    public static final String UserVIP_Key = "UserVIP_Key";

    public static final String PushTag_Key = "PushTag_Key";

    public static final String UserIpList_Key = "UserIpList_Key";// 用户ip，保留一条
    public static final String UserMealCode_Key = "UserMealCode_Key";

    public static final String PushMessage_Key = "PushMessage_Key";

    public static final String M_ServiceList_Key = ":M_ServiceList_Key";

    /**
     * 竖屏服务
     */
    public static final String V_ServiceList_Key = ":V_ServiceList_Key";

    public static final String Plugin_Key = ":Plugin_Key";

    public static final String ServiceAd_Key = ":ServiceAd_Key";


    public static final String TestDelayServerData_Key = "TestDelayServerData_Key";
    public static final String UsableIdc_Key = "UsableIdc_Key";

    public static final String M_OfenUsed_Key = "M_OfenUsed_Key";
    public static final String V_OfenUsed_Key = "V_OfenUsed_Key";

    public static final String DelayThreshold_Key = "DelayShreshold_Key";//延时阈值

    /**
     * 是否是权限认证用户
     */
    public static final String IsHaveAuthority_Key = "IsHaveAuthority_Key";

    public static final String V_Commend_Key = "V_Commend_Key"; // 竖屏推荐
    public static final String M_Commend_Key = "M_Commend_Key";

    public static final String AdBanner_Key = "AdBanner_Key"; // Banner

    public static final String Cloudpc_Meal_Key = "Cloudpc_Meal_Key";
    public static final String Cloudpc_OfenUsed_Key = "Cloudpc_OfenUsed_Key";
    public static final String IsAutoSelectIdc_Key = "IsAutoSelectIdc_Key";

    public static final String GAME_EXIT_AD_KEY = "Ad_Url_Key";

    public static final String HomeBoxAdList_Key = "HomeBoxAdList_Key";

    public static final String Found_Key = "Found_Key";
    /**游戏操作教学*/
    public static final String KEY_GAME_TEACH = "KEY_GAME_TEACH";
    /**游戏操作教学标题*/
    public static final String KEY_GAME_TEACH_TITLE = "KEY_GAME_TEACH_TITLE";

    /**
     * These three keys are separate strings from TestDelayServerData_Key and UsableIdc_Key, so
     * entries written under one set are not seen under the other.
     */
    public static final String TEST_SERVER_DELAY_DATA_KEY = "testServerDelayDataKey";
    public static final String TEST_SERVER_DELAY_EXTRA_KEY = "testServerDelayExtraKey";
    public static final String TEST_SERVER_USEABLE_IDC_KEY = "testServerUseableIdcKey";

    public static final String KEY_SAMPLING_SERVICE_IP="key_sampling_service_ip";


    public static final String KEY_FOUND_SUSPEND = "key_found_suspend";
    public static final String KEY_FOUND_SUSPEND_SHOWED_TIME = "key_found_suspend_showed_time";

    public static final String KEY_HOME_BANNER = "key_home_banner";


    /**
     * 缓存初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Passes the Context to SyncDiskCacheHelper; every other method here reaches the cache
        // only through SyncDiskCacheHelper.create().
        SyncDiskCacheHelper.init(context);
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        // recordLaunchCount runs after the delete, so it reads the emptied cache. If both launch
        // keys come back empty, it writes a count of "1" and the current day.
        SyncDiskCacheHelper.create().delete();
        recordLaunchCount();
    }


    /**
     * 添加Gson格式化的对象到缓存
     */
    public static void setUserInfo(UserInfo info) {
        // The anonymous subclass keeps UserInfo as its generic argument at runtime, which
        // getType() needs in order to report the full type passed to putGson. getUserInfo builds
        // the same token to read it back.
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(USERINFO_KEY, info, type);
    }

    /**
     * 从缓存中获取Gson的对象
     *
     * @return 用户的信息
     */
    public static UserInfo getUserInfo() {
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(USERINFO_KEY, type);
    }

    public static void remove(String key) {
        SyncDiskCacheHelper.create().remove(key);
    }



    public static void putString(String key, String value) {
        SyncDiskCacheHelper.create().putString(key, value);
    }

    public static String getString(String key) {
        return SyncDiskCacheHelper.create().getString(key);
    }

    /**
     * Keeps one IP. A missing list starts empty, the front entry is removed, and the new IP is
     * inserted at index 0. Example: a stored ["A"] plus "B" is saved as ["B"]. Only index 0 is
     * removed, so a stored list that already held more entries keeps its length.
     */
    public static void putUserIp(String userIp) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = SyncDiskCacheHelper.create().getGson(UserIpList_Key, type);
        if (list == null) {
            list = new ArrayList<>(1);
        }
        if (list.size() >= 1) {
            list.remove(0);
        }
        list.add(0, userIp);
        SyncDiskCacheHelper.create().putGson(UserIpList_Key, list, type);
    }

    /**
     * Returns the list as stored, or whatever the helper yields for a missing key. Unlike
     * putUserIp, it does not substitute an empty list.
     */
    public static List<String> getUserIpList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(UserIpList_Key, type);
    }

    public static List<String> getUserMealCode() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(UserMealCode_Key, type);
    }

    /**
     * The cache key is KEY_GAME_TEACH with the caller's key appended, so key "7" reads
     * "KEY_GAME_TEACH7". getGamTeachTitle builds its key the same way from KEY_GAME_TEACH_TITLE.
     */
    public static ArrayList<String> getGameTeach(String key) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(KEY_GAME_TEACH + key, type);
    }

    public static String getGamTeachTitle(String key) {
        return SyncDiskCacheHelper.create().getString(KEY_GAME_TEACH_TITLE + key);
    }

    /**
     * 统计app启动次数
     */
    private static void recordLaunchCount() {
        // Called only from clear() in this class. It tracks launches per day in two text entries:
        // the last launch day and that day's count.
        DateEx date = new DateEx("yyyy/MM/dd", System.currentTimeMillis());
        String lastLaunchTimeStr = getString(KEY_LAST_LAUNCH_APP_TIME);
        String launchCountPerDayStr = getString(KEY_LAUNCH_APP_COUNT_PER_DAY);

        // An empty count starts at "1", and a digits-only count is incremented, so "3" becomes
        // "4". Any other non-empty text, such as "-1", is left unchanged.
        if (TextUtils.isEmpty(launchCountPerDayStr)) {
            putString(KEY_LAUNCH_APP_COUNT_PER_DAY, "1");
        } else {
            if (TextUtils.isDigitsOnly(launchCountPerDayStr)) {
                int launchCount = Integer.parseInt(launchCountPerDayStr);
                launchCount++;
                putString(KEY_LAUNCH_APP_COUNT_PER_DAY, launchCount + "");
            }
        }

        // 新的一天：记录日期并重置当日启动次数
        if (TextUtils.isEmpty(lastLaunchTimeStr) || date.compare(lastLaunchTimeStr) > 0) {
            // This runs after the increment and overrides it. On the first launch of a later day,
            // a stored "3" goes to "4" and then back to "1". An empty stored day is handled the
            // same way.
            putString(KEY_LAST_LAUNCH_APP_TIME, date.toString());
            putString(KEY_LAUNCH_APP_COUNT_PER_DAY, "1");
        }

    }


}
