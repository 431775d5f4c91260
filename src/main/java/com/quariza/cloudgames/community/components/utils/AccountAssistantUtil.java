package com.quariza.cloudgames.community.components.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.utils.ListUtil;
import com.core.lib.utils.SPUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.SensorConfigBean;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quariza.cloudgames.community.components.bean.GameConfigAccount;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over SPUtils. The added-game list and the selected-games map are AES-encrypted
 * JSON, while config games are plain JSON. Start mode and desktop background use one key per
 * product.
 */
public class AccountAssistantUtil {
    // 账号助手是否开启  true开启  false关闭 默认为true
    public static boolean isAccountAssistantOpen = true;
    // 账号助手是否同意隐私 true已同意 false未同意
    public static boolean isAgreeyPrivacy = false;
    private static final String KEY_GAME_ACCOUNT_INFOS = "keyGameAccountInfos";
    private static final String KEY_SELECTED_GAME_SERVICES = "keySelectedGameServices";
    private static final String KEY_CONFIG_SENSOR = "keyConfigSensor";
    private static final String KEY_CONFIG_GAMES = "keyConfigGames";
    private static final String KEY_START_MODE = "keyStartMode";
    private static final String KEY_CONFIG_DESK_BG = "keyConfigDeskBg";

    // 获取已添加的游戏列表
    public static List<GameAccountInfo> getGameAccountInfos(Context context) {
        // Returns null, not an empty list, when nothing is stored or decryption yields nothing, so
        // callers must null-check.
        String gameInfoStr = (String) SPUtils.INSTANCE.get(KEY_GAME_ACCOUNT_INFOS, "");
        List<GameAccountInfo> gameAccountInfos = null;
        if (TextUtils.isEmpty(gameInfoStr)) {
            return null;
        } else {
            // The same key string must be used in setGameAccountInfos, or stored data cannot be
            // read back.
            String decryptGameInfo = EncryptUtil.decryptAES(gameInfoStr,"type_drive_secret");
            if (TextUtils.isEmpty(decryptGameInfo)){
                return null;
            }
            Type type = new TypeToken<List<GameAccountInfo>>(){}.getType();
            gameAccountInfos = new Gson().fromJson(decryptGameInfo, type);
        }
        return gameAccountInfos;
    }
    // 保存已添加的游戏列表
    public static void setGameAccountInfos(Context context,List<GameAccountInfo> defaultInfos) {
        String json = GsonUtil.ToJsonString(defaultInfos);
        SPUtils.INSTANCE.get(KEY_GAME_ACCOUNT_INFOS, EncryptUtil.encryptAES(json,"type_drive_secret"));
    }
    // 商店里的添加游戏到首页列表
    public static void addGameAccountInfo(Context context, @NonNull GameAccountInfo gameAccountInfo,int position) {
        List<GameAccountInfo> defaultInfos = getGameAccountInfos(context);
        if (defaultInfos == null){
            defaultInfos = new ArrayList<>();
        }

        // Inserts at position only when it lies in [0, size). Any other value appends. With size
        // 3, position 3 or -1 both append at index 3.
        if (defaultInfos.size() > position && position >= 0){
            defaultInfos.add(position,gameAccountInfo);
        }else {
            defaultInfos.add(gameAccountInfo);
        }

        setGameAccountInfos(context,defaultInfos);
    }

    // 通过gcode获取首页的GameAccountInfo
    public static GameAccountInfo getGameAccountInfo(Context context,int gcode) {
        List<GameAccountInfo> gameAccountInfos = getGameAccountInfos(context);
        if (gameAccountInfos == null)return null;
        // If several entries share a gcode, the first in list order is returned.
        for(GameAccountInfo gameAccountInfo:gameAccountInfos){
            if (gameAccountInfo.getGcode() == gcode){
                return gameAccountInfo;
            }
        }
        return null;
    }
    // 通过productCode获取首页的GameAccountInfo
    public static GameAccountInfo getSelectedGameThroughProduct(Context context,String productCode) {
        if (TextUtils.isEmpty(productCode)){
            return null;
        }
        Map<String, GameAccountInfo> gameAccountInfoHashMap = getSelectedGames(context);
        if (gameAccountInfoHashMap != null && gameAccountInfoHashMap.size() != 0){
            // One game per product code. Adding again for the same code replaces the previous
            // entry.
            return gameAccountInfoHashMap.get(productCode);
        }else {
            return null;
        }
    }
    // 通过productCode保存首页的GameAccountInfo
    public static void addSelectedGamesThroughProduct(Context context,String productCode,GameAccountInfo gameAccountInfo) {
        if (TextUtils. isEmpty(productCode) || gameAccountInfo == null){
            return;
        }
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = getSelectedGames(context);
        if (gameAccountInfoHashMap == null){
            gameAccountInfoHashMap = new HashMap<>();
        }
        gameAccountInfoHashMap.put(productCode,gameAccountInfo);
        setSelectedGames(context,gameAccountInfoHashMap);
    }
    // 通过productCode移除首页的GameAccountInfo
    public static void removeSelectedGameThroughProduct(Context context,String productCode) {
        if (TextUtils. isEmpty(productCode)){
            return;
        }
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = getSelectedGames(context);
        if (gameAccountInfoHashMap != null) {
            // The map is written back even when the code was not present.
            gameAccountInfoHashMap.remove(productCode);
            setSelectedGames(context,gameAccountInfoHashMap);
        }
    }
    // 保存首页的所有产品GameAccountInfo
    private static void setSelectedGames(Context context,HashMap<String, GameAccountInfo> gameAccountInfoHashMap) {
        String json = GsonUtil.ToJsonString(gameAccountInfoHashMap);
        SPUtils.INSTANCE.get(KEY_SELECTED_GAME_SERVICES, EncryptUtil.encryptAES(json,"type_drive_secret"));
    }
    // 获取首页的所有产品GameAccountInfo
    private static HashMap<String, GameAccountInfo> getSelectedGames(Context context) {
        // Parsed freshly on every call, so each caller gets its own map instance.
        String gameInfoStr = (String) SPUtils.INSTANCE.get(KEY_SELECTED_GAME_SERVICES, "");
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = null;
        if (TextUtils.isEmpty(gameInfoStr)) {
            return null;
        } else {
            String decryptGameInfo = EncryptUtil.decryptAES(gameInfoStr,"type_drive_secret");
            if (TextUtils.isEmpty(decryptGameInfo)){
                return null;
            }
            Type type = new TypeToken<HashMap<String, GameAccountInfo>>(){}.getType();
            gameAccountInfoHashMap = new Gson().fromJson(decryptGameInfo, type);
        }
        return gameAccountInfoHashMap;
    }

    // 通过productCode获取配置的GameAccountInfo
    public static GameAccountInfo getConfigGameThroughProduct(String productCode) {
        if (TextUtils.isEmpty(productCode)){
            return null;
        }
        Map<String, GameAccountInfo> gameAccountInfoHashMap = getConfigGames();
        if (gameAccountInfoHashMap != null && gameAccountInfoHashMap.size() != 0){
            return gameAccountInfoHashMap.get(productCode);
        }else {
            return null;
        }
    }
    // 通过productCode保存配置的GameAccountInfo
    public static void addConfigGameThroughProduct(String productCode,GameAccountInfo gameAccountInfo) {
        if (TextUtils. isEmpty(productCode) || gameAccountInfo == null){
            return;
        }
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = getConfigGames();
        if (gameAccountInfoHashMap == null){
            gameAccountInfoHashMap = new HashMap<>();
        }
        gameAccountInfoHashMap.put(productCode,gameAccountInfo);
        setConfigGames(gameAccountInfoHashMap);
    }
    // 通过productCode移除保存配置的GameAccountInfo
    public static void removeConfigGameThroughProduct(String productCode) {
        if (TextUtils. isEmpty(productCode)){
            return;
        }
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = getConfigGames();
        if (gameAccountInfoHashMap != null) {
            gameAccountInfoHashMap.remove(productCode);
            setConfigGames(gameAccountInfoHashMap);
        }
    }
    // 保存配置的所有产品GameAccountInfo
    private static void setConfigGames(HashMap<String, GameAccountInfo> gameAccountInfoHashMap) {
        String json = GsonUtil.ToJsonString(gameAccountInfoHashMap);
        // Stored without encryption, which is why getConfigGames parses the string directly.
        SPUtils.INSTANCE.get(KEY_CONFIG_GAMES, json);
    }
    // 获取配置的所有产品GameAccountInfo
    private static HashMap<String, GameAccountInfo> getConfigGames() {
        String gameInfoStr = (String) SPUtils.INSTANCE.get(KEY_CONFIG_GAMES, "");
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = null;
        if (TextUtils.isEmpty(gameInfoStr)) {
            return null;
        } else {
            Type type = new TypeToken<HashMap<String, GameAccountInfo>>(){}.getType();
            gameAccountInfoHashMap = new Gson().fromJson(gameInfoStr, type);
        }
        return gameAccountInfoHashMap;
    }

    // 更新保存的游戏数据
    public static void updateGameConfig(GameAccountInfo gameAccountInfo,String productCode) {
        // Nothing happens when the incoming info has no updateversion.
        if (gameAccountInfo == null) return;
        if (TextUtils.isEmpty(gameAccountInfo.getUpdateversion())) {
            return;

        } else {
            GSLog.info("updateGameConfig GameAccountInfo gcode = " + gameAccountInfo.getGcode()
                    + " ,updateversion = " + gameAccountInfo.getUpdateversion());
            GameAccountInfo selectedGameThroughProduct = getSelectedGameThroughProduct(AppInfo.getContext(), productCode);
            // The selected entry for this product is refreshed only when the gcode matches and its
            // stored version is non-empty and lower. The account and password are not copied,
            // because the flag is false.
            if (selectedGameThroughProduct != null && selectedGameThroughProduct.getGcode() == gameAccountInfo.getGcode()){
                // 更新首页游戏
                if (!TextUtils.isEmpty(selectedGameThroughProduct.getUpdateversion())) {
                    // This is String.compareTo, so versions are ordered character by character,
                    // not numerically.
                    if (selectedGameThroughProduct.getUpdateversion().compareTo(gameAccountInfo.getUpdateversion()) < 0) {
                        // 云游戏控制器查找的最新的游戏信息
                        UpdatedGameInfo(selectedGameThroughProduct, gameAccountInfo, false);
                        addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,selectedGameThroughProduct);
                    }
                }
            }

            // The list step runs whether or not the selected entry was updated.
            List<GameAccountInfo> defaultInfos = getGameAccountInfos(AppInfo.getContext());
            if (ListUtil.INSTANCE.isEmpty(defaultInfos)) return;
            // Only the first entry with a matching gcode is considered. The method returns after
            // it whether or not that entry was saved.
            for (int i = 0; i< defaultInfos.size(); i++) {
                GameAccountInfo info = defaultInfos.get(i);
                if (gameAccountInfo.getGcode() == info.getGcode()) {
                    if (!TextUtils.isEmpty(info.getUpdateversion())) {
                        if (info.getUpdateversion().compareTo(gameAccountInfo.getUpdateversion()) < 0) {
                            UpdatedGameInfo(info, gameAccountInfo, false);
                            setGameAccountInfos(AppInfo.getContext(),defaultInfos);
                            return;
                        }
                    }
                    return;
                }
            }
        }

    }

    public static void updateSelectedInfo(Context context,GameAccountInfo gameAccountInfo) {

        // A missing selected map or null info leaves storage unchanged.
        HashMap<String, GameAccountInfo> selectedGames = getSelectedGames(context);
        if (selectedGames == null) return;

        if (gameAccountInfo == null) {
            return;
        }

        // Stops after the first entry that updateSelected accepts. HashMap order is unspecified,
        // so with several candidates, which one is updated first is not fixed.
        for (Map.Entry<String, GameAccountInfo> entry : selectedGames.entrySet()) {
            String productCode = entry.getKey();
            GameAccountInfo value = entry.getValue();
            // Saving reloads a separate map inside addSelectedGamesThroughProduct, so the map
            // being iterated is not modified structurally.
            if (updateSelected(value, gameAccountInfo, productCode, true))
                break;
        }
    }

    /**
     * An entry matches on equal gcode, or when it is a platform entry with startmode 2, 8, 4 or 5,
     * even if the gcode differs. After the update, its startmode becomes the incoming one.
     */
    private static boolean updateSelected(GameAccountInfo value, GameAccountInfo gameAccountInfo, String productCode, boolean b) {

        if (value == null || gameAccountInfo == null) return false;

        if (value.getGcode() == gameAccountInfo.getGcode()) {
            UpdatedGameInfo(value, gameAccountInfo, b);
            addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,value);
            return true;
        } else if ((value.getStartmode() == 2 && value.isPlatform())) {
            UpdatedGameInfo(value, gameAccountInfo, b);
            addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,value);
            return true;
        } else if ((value.getStartmode() == 8 && value.isPlatform())) {
            UpdatedGameInfo(value, gameAccountInfo, b);
            addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,value);
            return true;
        } else if ((value.getStartmode() == 4 && value.isPlatform())) {
            UpdatedGameInfo(value, gameAccountInfo, b);
            addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,value);
            return true;
        } else if ((value.getStartmode() == 5 && value.isPlatform())) {
            UpdatedGameInfo(value, gameAccountInfo, b);
            addSelectedGamesThroughProduct(AppInfo.getContext(),productCode,value);
            return true;
        }
        return false;
    }

    // 保存当前启动的模式 productCode 不能为空
    public static void setStartMode(String productCode, int startMode) {
        if (TextUtils.isEmpty(productCode)) return;
        GSLog.info("setStartMode productCode = " + productCode + " ,startMode = " + startMode);
        // The key is the prefix plus the product code, so "abc" is stored under "keyStartModeabc".
        SPUtils.INSTANCE.get(KEY_START_MODE + productCode, startMode);
    }
    // 获取当前保存的启动的模式
    public static int getStartMode(String productCode) {
        // Returns -1 for an empty product code or when no mode is stored.
        if (TextUtils.isEmpty(productCode)) return -1;
        return (Integer) SPUtils.INSTANCE.get(KEY_START_MODE + productCode, -1);
    }

    // 保存自定义桌面背景
    public static void setDesktopBg(String productCode, String desktopBg) {
        if (TextUtils.isEmpty(productCode)) return;
        SPUtils.INSTANCE.get(KEY_CONFIG_DESK_BG + productCode, desktopBg);
    }
    // 获取自定义桌面背景
    public static String getDesktopBg(String productCode) {
        // Returns an empty string when the product code is empty or nothing is stored.
        if (TextUtils.isEmpty(productCode)) return "";
        return (String) SPUtils.INSTANCE.get(KEY_CONFIG_DESK_BG + productCode, "");
    }

    public static void removeDesktopBg(Context context,String productCode) {
        if (TextUtils.isEmpty(productCode)) return;
        SPUtils.INSTANCE.removeKey(KEY_CONFIG_DESK_BG + productCode);
    }

    /**
     * Per-product start mode and desktop background keys, and the static flags above, are left as
     * they are.
     */
    public static void removeGAccountAssistantData(Context context) {
        SPUtils.INSTANCE.removeKey(KEY_GAME_ACCOUNT_INFOS); // 已添加的列表
        SPUtils.INSTANCE.removeKey(KEY_SELECTED_GAME_SERVICES); // 已选择
        SPUtils.INSTANCE.removeKey(KEY_CONFIG_GAMES); // 配置参数

        SPUtils.INSTANCE.removeKey("key_account_assitant_agree_privacy"); // 是否同意隐私协议
        SPUtils.INSTANCE.removeKey("key_account_assistant_is_open"); // 账号助手的开关

        SPUtils.INSTANCE.removeKey("key_safety_code_state"); // 是否设置过安全码
        SPUtils.INSTANCE.removeKey("key_safety_code"); // 设置的安全码
        SPUtils.INSTANCE.removeKey("key_is_safety_code_reseting"); // 点击了重置安全码未完成
        SPUtils.INSTANCE.removeKey("key_safety_code_24_noverify");
        SPUtils.INSTANCE.removeKey("key_safety_code_checked_time");
        SPUtils.INSTANCE.removeKey("key_intent_select_game_id");
        SPUtils.INSTANCE.removeKey("key_is_fist_add_game_account");
    }

    /**
     * Mutates and returns value itself. Images are overwritten only when the incoming ones are
     * non-empty. Account and password are copied only for non-official entries and only when
     * ischangeacccount is true.
     */
    public static GameAccountInfo UpdatedGameInfo(GameAccountInfo value, GameAccountInfo gameAccountInfo, boolean ischangeacccount) {
        if (value == null || gameAccountInfo == null)return value;
        value.setStartflag(gameAccountInfo.getStartflag());
        value.setGamename(gameAccountInfo.getGamename());
        value.setGexec(gameAccountInfo.getGexec());
        value.setPreexec(gameAccountInfo.getPreexec());
        value.setgWinTitle(gameAccountInfo.getgWinTitle());
        value.setgWinClass(gameAccountInfo.getgWinClass());
        value.setKeyboard(gameAccountInfo.getKeyboard());
        value.setUpdateversion(gameAccountInfo.getUpdateversion());
        value.setProcessname(gameAccountInfo.getProcessname());
        value.setStartmode(gameAccountInfo.getStartmode());
        value.setForcePointMode(gameAccountInfo.getForcePointMode());
        value.setIs_region(gameAccountInfo.getIs_region());
        value.setExtra(gameAccountInfo.getExtra());
        value.setIs_archives(gameAccountInfo.getIs_archives());
        value.setApp_key(gameAccountInfo.getApp_key());
        value.setKeyboard_txt(gameAccountInfo.getKeyboard_txt());
        value.setGame_postfix(value.getGame_postfix());
        if (!TextUtils.isEmpty(gameAccountInfo.getImgbg())) {
            value.setImgbg(gameAccountInfo.getImgbg());
        }
        if (!TextUtils.isEmpty(gameAccountInfo.getImgicon())) {
            value.setImgicon(gameAccountInfo.getImgicon());
        }
        if (!value.isOffical() && ischangeacccount) {
            value.setGaccount(gameAccountInfo.getGaccount());
            value.setGpasswd(gameAccountInfo.getGpasswd());
        }
        return value;
    }

    // 更新后台查找到的GameAccountInfo
    public static GameAccountInfo UpdatedGameInfo(GameAccountInfo gameAccountInfo, GameConfigAccount gameConfig) {
        if (gameAccountInfo == null || gameConfig == null)return gameAccountInfo;
        gameAccountInfo.setGcode(gameConfig.getGame_code());
        gameAccountInfo.setStartflag(gameConfig.getS_mark());
        gameAccountInfo.setGamename(gameConfig.getGame_name());
        gameAccountInfo.setGexec(gameConfig.getGame_exec());
        gameAccountInfo.setPreexec(gameConfig.getG_exec_pre());
        gameAccountInfo.setgWinTitle(gameConfig.getG_window_title());
        gameAccountInfo.setgWinClass(gameConfig.getG_window_class());
        gameAccountInfo.setKeyboard(gameConfig.getKey_id());
        gameAccountInfo.setUpdateversion(gameConfig.getVersion());
        gameAccountInfo.setProcessname(gameConfig.getProcess_name());
        gameAccountInfo.setImgbg(gameConfig.getGame_bg());
        gameAccountInfo.setImgicon(gameConfig.getGame_icon());
        gameAccountInfo.setIs_region(gameConfig.getIs_region());
        gameAccountInfo.setIs_archives(gameConfig.getIs_archives());
        gameAccountInfo.setApp_key(gameConfig.getApp_key());
        gameAccountInfo.setKeyboard_txt(ParseUtils.listToString(gameConfig.getKeyboard_txt()));
        gameAccountInfo.setGame_postfix(gameAccountInfo.getGame_postfix());
        return gameAccountInfo;
    }

    public static void setKeyConfigSensor(Context context,String productCode, SensorConfigBean sensorBean) {
        if (TextUtils.isEmpty(productCode))return;
    }

    public static SensorConfigBean getKeyConfigSensor(Context context,String productCode) {
        if (TextUtils.isEmpty(productCode))return new SensorConfigBean();
        return new SensorConfigBean();
    }
}
