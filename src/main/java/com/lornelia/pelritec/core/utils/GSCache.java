/*
 * Persists app data through SyncDiskCacheHelper under fixed string keys: classify data, a user
 * name, recent keyboards, last-used keyboards with their key layouts, and settings menu items.
 * Each list passes an explicit generic Type to putGson/getGson so it is read back with its element
 * type. init hands the Context to SyncDiskCacheHelper.init, and every other method calls
 * SyncDiskCacheHelper.create() per call, so the class holds no state of its own. Last-used data is
 * two parallel lists: KeyboardInfo entries keyed by product code, and KeysInfo entries linked to
 * them by key_id. addLastUsedKeyboard and removeLastUsedKeyboard update both lists together.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.util.cache.SyncDiskCacheHelper;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuItem;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Caches
 */
public class GSCache {
    private static final String DLGS_CLASSIFY_DATA = "dlgsClassifyData";
    private static final String DLGS_USER_NAME = "dlgsUserName";
    // 键盘模块
    private static final String DLGS_RECENT_KEYBOARDS = "dlgsRecetentKeyboards_1";
    /**
     * Keys for the two paired last-used lists; entries in the keys list belong to a keyboard entry
     * through a shared key_id.
     */
    private static final String DLGS_LAST_USED_KEYBOARDINFOS = "dlLastUsedKeyboardinfos";
    private static final String DLGS_LAST_USED_KEYSINFOS = "dlgsLastUsedKeysInfos";
    private static final String DLGS_SETTING_MENUS = "dlSettingMenuItems";
    private static final String DLGS_SETTING_MENUS_VERSION = "menuItemsVersion";

    public static void init(Context context){
        SyncDiskCacheHelper.init(context);
    }
    /**
     * Stores the whole list under one key; the Type built here tells putGson the element type.
     */
    public static void putClassifyData(List<ClassifyData> list){
        SyncDiskCacheHelper instance = SyncDiskCacheHelper.create();
        Type type = new TypeToken<List<ClassifyData>>() {}.getType();
        instance.putGson(DLGS_CLASSIFY_DATA, list, type);
    }

    /**
     * Returns whatever getGson yields for this key; the readers below treat that result as
     * possibly null when nothing is cached.
     */
    public static List<ClassifyData> getClassifyData() {
        Type type = new TypeToken<List<ClassifyData>>() {}.getType();
        return SyncDiskCacheHelper.create().getGson(DLGS_CLASSIFY_DATA, type);
    }

    public static void putUserName(String userName) {
        SyncDiskCacheHelper.create().putString(userName, DLGS_USER_NAME);
    }

    public static String getUserName() {
        return SyncDiskCacheHelper.create().getString(DLGS_USER_NAME);
    }

    /**
     * 保存最近一次使用过的键盘列表
     */
    public static void putRecentKeyboardList(List<KeyboardInfo> keyboardInfoList) {
        SyncDiskCacheHelper instance = SyncDiskCacheHelper.create();
        Type type = new TypeToken<List<KeyboardInfo>>() {
        }.getType();
        instance.putGson(DLGS_RECENT_KEYBOARDS, keyboardInfoList, type);
    }

    /**
     * 获取最近一次使用过的键盘列表
     */
    public static List<KeyboardInfo> getRecentKeyboardList() {
        Type type = new TypeToken<List<KeyboardInfo>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(DLGS_RECENT_KEYBOARDS, type);
    }

    /**
     * 键盘信息
     */
    public static void addLastUsedKeyboard(KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        // The product code is the lookup key for the keyboard list, so nothing is stored without
        // it or without both objects.
        if (keyboardInfo == null || TextUtils.isEmpty(keyboardInfo.getProductCode()) || keysInfo == null) {
            return;
        }
        // The keyboard's key_id and type are stamped onto the keys info, so getLastUsedKeysInfo
        // and removeLastUsedKeyboard can find it by key_id.
        keysInfo.setKey_id(keyboardInfo.getKey_id());
        keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
        // Both lists are read fresh from the cache and start empty when nothing has been stored
        // yet.
        List<KeyboardInfo> tmpKeyboardList = getLastUsedKeyboards();
        if (tmpKeyboardList == null) {
            tmpKeyboardList = new ArrayList<>();
        }
        List<KeysInfo> tmpKeysinfo = getLastUsedKeysInfos();
        if (tmpKeysinfo == null) {
            tmpKeysinfo = new ArrayList<>();
        }
        // A cached entry with the same product code is replaced in place, which keeps the list's
        // order.
        for (int i = 0; i < tmpKeyboardList.size(); i++) {
            if (!keyboardInfo.getProductCode().equals(tmpKeyboardList.get(i).getProductCode())) {
                continue;
            }
            // The old key_id is saved before the entry is overwritten, because the matching keys
            // entry is found by the previous id. Example: the stored entry has key_id 7 and the
            // new keyboardInfo has 9; the KeysInfo with id 7 is replaced by keysInfo, which now
            // carries 9.
            int key_id = tmpKeyboardList.get(i).getKey_id();
            tmpKeyboardList.set(i, keyboardInfo);
            putLastUsedKeyboards(tmpKeyboardList);
            for (int j = 0; j < tmpKeysinfo.size(); j++) {
                if (key_id != tmpKeysinfo.get(j).getKey_id()) {
                    continue;
                }
                tmpKeysinfo.set(j, keysInfo);
                putLastUsedKeysInfos(tmpKeysinfo);
                return;
            }
            // If no keys entry had the old key_id, only the keyboard list changes and keysInfo is
            // not added.
            return;
        }
        // A new product code is appended to both lists, so they grow together.
        tmpKeyboardList.add(keyboardInfo);
        putLastUsedKeyboards(tmpKeyboardList);
        tmpKeysinfo.add(keysInfo);
        putLastUsedKeysInfos(tmpKeysinfo);
    }

    private static void putLastUsedKeyboards(List<KeyboardInfo> keyboardInfoList) {
        SyncDiskCacheHelper instance = SyncDiskCacheHelper.create();
        Type type = new TypeToken<List<KeyboardInfo>>() {
        }.getType();
        instance.putGson(DLGS_LAST_USED_KEYBOARDINFOS, keyboardInfoList, type);
    }

    private static List<KeyboardInfo> getLastUsedKeyboards() {
        Type type = new TypeToken<List<KeyboardInfo>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(DLGS_LAST_USED_KEYBOARDINFOS, type);
    }

    private static void putLastUsedKeysInfos(List<KeysInfo> keysInfoList) {
        SyncDiskCacheHelper instance = SyncDiskCacheHelper.create();
        Type type = new TypeToken<List<KeysInfo>>() {
        }.getType();
        instance.putGson(DLGS_LAST_USED_KEYSINFOS, keysInfoList, type);
    }

    public static List<KeysInfo> getLastUsedKeysInfos() {
        Type type = new TypeToken<List<KeysInfo>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(DLGS_LAST_USED_KEYSINFOS, type);
    }

    /**
     * Linear scan that returns the first entry with a matching product code. It returns null for
     * an empty code, an empty or missing cache, or no match.
     */
    public static KeyboardInfo getLastUsedKeyboard(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }
        List<KeyboardInfo> tmpList = getLastUsedKeyboards();
        if (tmpList == null || tmpList.size() == 0) {
            return null;
        }
        for (int i = 0; i < tmpList.size(); i++) {
            if (productCode.equals(tmpList.get(i).getProductCode())) {
                return tmpList.get(i);
            }
        }
        return null;
    }

    /**
     * Negative ids return null at once, matching the -1 not-found marker used in
     * removeLastUsedKeyboard.
     */
    public static KeysInfo getLastUsedKeysInfo(int key_id) {
        if (key_id < 0) {
            return null;
        }
        List<KeysInfo> tmpList = getLastUsedKeysInfos();
        if (tmpList == null || tmpList.size() == 0) {
            return null;
        }
        for (int i = 0; i < tmpList.size(); i++) {
            if (key_id == tmpList.get(i).getKey_id()) {
                return tmpList.get(i);
            }
        }
        return null;
    }

    /**
     * Removes the keyboard for this product code, then the keys entry that shares its key_id. Both
     * scans run from the end and stop at the first match, so at most one entry leaves each list.
     */
    public static void removeLastUsedKeyboard(String productcode) {
        if (TextUtils.isEmpty(productcode)) {
            return;
        }
        List<KeyboardInfo> tmpKeyboardList = getLastUsedKeyboards();
        if (tmpKeyboardList == null || tmpKeyboardList.size() == 0) {
            return;
        }
        int key_id = -1;
        for (int i = tmpKeyboardList.size() - 1; i >= 0; i--) {
            if (productcode.equals(tmpKeyboardList.get(i).getProductCode())) {
                key_id = tmpKeyboardList.get(i).getKey_id();
                tmpKeyboardList.remove(i);
                putLastUsedKeyboards(tmpKeyboardList);
                break;
            }
        }
        // No keyboard matched, or its key_id was negative, so the keys list is left unchanged.
        if (key_id < 0) {
            return;
        }
        List<KeysInfo> tmpKeysinfo = getLastUsedKeysInfos();
        if (tmpKeysinfo == null || tmpKeysinfo.size() == 0) {
            return;
        }
        for (int i = tmpKeysinfo.size() - 1; i >= 0; i--) {
            if (key_id == tmpKeysinfo.get(i).getKey_id()) {
                tmpKeysinfo.remove(i);
                putLastUsedKeysInfos(tmpKeysinfo);
                break;
            }
        }
    }


    /**
     * 保存设置菜单项
     */
    public static void putSettingMenuItems(List<SettingMenuItem> defGuideList, int versionCode) {
        // The key joins the prefix, the version code, the suffix and the digit 1 as strings:
        // versionCode 12 gives dlSettingMenuItems12menuItemsVersion1, so each version code has its
        // own stored list.
        SyncDiskCacheHelper instance = SyncDiskCacheHelper.create();
        Type type = new TypeToken<List<SettingMenuItem>>() {
        }.getType();
        instance.putGson(DLGS_SETTING_MENUS + versionCode + DLGS_SETTING_MENUS_VERSION + 1, defGuideList, type);
    }

    /**
     * 获取设置菜单项
     */
    public static List<SettingMenuItem> getSettingMenuItems(int versionCode) {
        Type type = new TypeToken<List<SettingMenuItem>>() {
        }.getType();
        // Must build exactly the same key as putSettingMenuItems; a different versionCode reads a
        // different entry.
        return SyncDiskCacheHelper.create().getGson(DLGS_SETTING_MENUS + versionCode + DLGS_SETTING_MENUS_VERSION + 1, type);
    }
}
