/*
 * Picks which on-screen virtual keyboard to show when a game stream starts and asks the game view
 * to display it. startDefaultAppointKeyboard is the entry point. It returns early for some control
 * types, shows a built-in gamepad layout for another, reuses the last cached keyboard for the
 * product, or otherwise fetches a keyboard by id through startAppointKeyboard. Fetching takes two
 * asynchronous KeyboardManager steps, keyboard info first and then its keys, chained through two
 * listener fields that the singleton holds until destroy clears them. The built-in gamepad info
 * and keys are lazy static objects, and a counter stored through SPController caps how often the
 * default keyboard is auto-opened.
 */
package com.lornelia.pelritec.core.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.util.JsonUtil;

import config.AppFlags;

import keyboard3.KeyboardManager;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;

import contract.GameViewContract;

/**
 * <pre>
 *     desc   : 游戏虚拟键盘
 * </pre>
 */
public class VKeyboardHelper {
    /**
     * Keyboard id fetched when nothing is cached and the start mode is -1; it is also the only id
     * whose fetch failures are reported through TrackUtil.
     */
    public static final String DEFAULT_KEYBOARD_ID = "3615551";
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance call
     * builds a fresh helper with fresh instance fields.
     */
    private static VKeyboardHelper INSTANCE;
    /**
     * Open-from tag passed to showCustomGameboard and KeyboardManager. It starts as "5" and is
     * only ever changed to "7", when the cached keyboard matches the stored switch config. Nothing
     * resets it, so later calls on the same instance keep "7".
     */
    String mOpenFrom = "5";
    /**
     * The counter starts at 1 when unset and is raised after each auto-open, so counts 1 through 5
     * open the keyboard: at most five auto-opens while the stored counter lasts.
     */
    private static final int OPEN_DEFAULT_KEYBOARD_MAX = 5;

    /**
     * Kept in a field so the callback object stays referenced while the info request is pending;
     * each startAppointKeyboard call replaces it.
     */
    private OnGetKeyboardInfoListener mGetKeyboardInfoListener;
    /**
     * Read by the first listener only when its success callback fires, not when it is created, so
     * that callback gets whichever listener is current then, or null after destroy.
     */
    private OnGetKeysInfoListener mOnGetKeysInfoListener;
    /**
     * Shared static cache for the built-in gamepad keyboard info; destroy does not clear it.
     */
    private static KeyboardInfo mDefHandKeyboardInfo;

    String jsonStr = "[\n    {\n        \"keyName\":\"菜单\",\n        \"keyGroupName\":\"\",\n        \"keyRealName\":\"Esc\",\n        \"keyPressMode\":\"1\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyWidth\":\"120\",\n        \"keyHeight\":\"120\",\n        \"textSize\":\"25\",\n        \"keyShape\":\"2\",\n        \"keyMarginTop\":\"60\",\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"240\",\n        \"keyMarginBottom\":-1,\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed5259d761.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed5254b15a.png\"\n    },\n    {\n        \"keyName\":\"3\",\n        \"keyGroupName\":\"\",\n        \"keyRealName\":\"3\",\n        \"keyPressMode\":\"1\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyShape\":\"2\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"240\",\n        \"keyMarginBottom\":\"510\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61a9f5a4c30e8.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61a9f5a48582a.png\"\n    },\n    {\n        \"keyName\":\"4\",\n        \"keyGroupName\":\"\",\n        \"keyRealName\":\"4\",\n        \"keyPressMode\":\"1\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyShape\":\"2\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"380\",\n        \"keyMarginBottom\":\"370\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61a9f5a55c39f.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61a9f5a510093.png\"\n    },\n    {\n        \"keyName\":\"2\",\n        \"keyGroupName\":\"\",\n        \"keyRealName\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyShape\":\"2\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"100\",\n        \"keyMarginBottom\":\"370\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61a9f5a4465fa.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61a9f5a4069c7.png\"\n    },\n    {\n        \"keyName\":\"1\",\n        \"keyGroupName\":\"\",\n        \"keyRealName\":\"Space\",\n        \"keyPressMode\":\"1\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyShape\":\"2\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"240\",\n        \"keyMarginBottom\":\"230\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61a9f5a3b6ed8.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61a9f5a378fd3.png\"\n    },\n    {\n        \"keyName\":\"上\",\n        \"keyRealName\":\"↑\",\n        \"keyGroupName\":\"\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyShape\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed526daa0b.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed526a1e70.png\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":\"240\",\n        \"keyMarginRight\":-1,\n        \"keyMarginBottom\":\"510\"\n    },\n    {\n        \"keyName\":\"下\",\n        \"keyRealName\":\"↓\",\n        \"keyGroupName\":\"\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyShape\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed527a2dea.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed527422c8.png\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":\"240\",\n        \"keyMarginRight\":-1,\n        \"keyMarginBottom\":\"230\"\n    },\n    {\n        \"keyName\":\"左\",\n        \"keyRealName\":\"←\",\n        \"keyGroupName\":\"\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyShape\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed52889549.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed5285512b.png\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":\"100\",\n        \"keyMarginRight\":-1,\n        \"keyMarginBottom\":\"370\"\n    },\n    {\n        \"keyName\":\"右\",\n        \"keyRealName\":\"→\",\n        \"keyGroupName\":\"\",\n        \"keyWidth\":\"150\",\n        \"keyHeight\":\"150\",\n        \"textSize\":\"25\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyShape\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed5281c228.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed527daad5.png\",\n        \"keyMarginTop\":-1,\n        \"keyMarginLeft\":\"380\",\n        \"keyMarginRight\":-1,\n        \"keyMarginBottom\":\"370\"\n    },\n    {\n        \"keyName\":\"确认\",\n        \"keyRealName\":\"Space\",\n        \"keyGroupName\":\"\",\n        \"keyWidth\":\"120\",\n        \"keyHeight\":\"120\",\n        \"textSize\":\"25\",\n        \"keyStyle\":\"0\",\n        \"rockerType\":\"-1\",\n        \"keyShape\":\"2\",\n        \"keyPressMode\":\"1\",\n        \"switchKeyboards\":[\n\n        ],\n        \"keyImageUrl\":\"https://assets.example/upload/keyboard/61aed52658c0e.png\",\n        \"keyImagePressUrl\":\"https://assets.example/upload/keyboard/61aed525e3916.png\",\n        \"keyMarginTop\":\"180\",\n        \"keyMarginLeft\":-1,\n        \"keyMarginRight\":\"240\",\n        \"keyMarginBottom\":-1\n    }\n]\n";

    /**
     * Builds the object once with an empty key id, the name from AppFlags and keyboard type 2,
     * then returns that same instance on every call, so a change made by any caller is seen by
     * all.
     */
    public static KeyboardInfo getDefOfficalHandKeyboardInfo() {
        if (mDefHandKeyboardInfo == null) {
            mDefHandKeyboardInfo = new KeyboardInfo("", AppFlags.defaultHandKeyboardName);
            mDefHandKeyboardInfo.setKeyboard_type(2);
        }
        return mDefHandKeyboardInfo;
    }

    /**
     * Shared static cache for the built-in gamepad key layout, paired with mDefHandKeyboardInfo;
     * destroy does not clear it.
     */
    private static KeysInfo mDefHandKeysInfo;

    /**
     * Built once and then reused. The key layout is stored as a raw JSON string through
     * setKey_info, so any parsing happens wherever the layout is consumed. Keyboard type 2 matches
     * the type set on the paired KeyboardInfo.
     */
    public static KeysInfo getDefOfficalHandKeysInfo() {
        if (mDefHandKeysInfo == null) {
            mDefHandKeysInfo = new KeysInfo("", 1920, 1080);
            mDefHandKeysInfo.setKeyboard_type(2);
            mDefHandKeysInfo.setKey_info("[{\"keyName\":\"SELECT\",\"keyGroupName\":\"\",\"keyRealName\":\"Select\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"700\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"START\",\"keyGroupName\":\"\",\"keyRealName\":\"Start\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"160\",\"keyHeight\":\"80\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"960\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"60\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"105\",\"keyWidth\":\"434\",\"keyHeight\":\"434\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"240\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"40\"},{\"keyName\":\"LT\",\"keyGroupName\":\"\",\"keyRealName\":\"Lt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"510\"},{\"keyName\":\"LB\",\"keyGroupName\":\"\",\"keyRealName\":\"Lb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"690\"},{\"keyName\":\"LS\",\"keyGroupName\":\"\",\"keyRealName\":\"Ls\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":\"80\",\"keyMarginRight\":-1,\"keyMarginBottom\":\"80\"},{\"keyName\":\"\",\"keyGroupName\":\"\",\"keyRealName\":\"\",\"keyPressMode\":\"1\",\"keyStyle\":\"1\",\"rockerType\":\"106\",\"keyWidth\":\"300\",\"keyHeight\":\"300\",\"textSize\":\"-1\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"570\",\"keyMarginBottom\":\"110\"},{\"keyName\":\"RT\",\"keyGroupName\":\"\",\"keyRealName\":\"Rt\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"510\"},{\"keyName\":\"RB\",\"keyGroupName\":\"\",\"keyRealName\":\"Rb\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"170\",\"keyHeight\":\"120\",\"textSize\":\"25\",\"keyShape\":\"1\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"70\",\"keyMarginBottom\":\"690\"},{\"keyName\":\"RS\",\"keyGroupName\":\"\",\"keyRealName\":\"Rs\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"440\",\"keyMarginBottom\":\"30\"},{\"keyName\":\"Y\",\"keyGroupName\":\"\",\"keyRealName\":\"Y\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"360\"},{\"keyName\":\"X\",\"keyGroupName\":\"\",\"keyRealName\":\"X\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"380\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"B\",\"keyGroupName\":\"\",\"keyRealName\":\"B\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"100\",\"keyMarginBottom\":\"220\"},{\"keyName\":\"A\",\"keyGroupName\":\"\",\"keyRealName\":\"A\",\"keyPressMode\":\"1\",\"keyStyle\":\"0\",\"rockerType\":\"-1\",\"keyWidth\":\"150\",\"keyHeight\":\"150\",\"textSize\":\"25\",\"keyShape\":\"2\",\"keyMarginTop\":-1,\"keyMarginLeft\":-1,\"keyMarginRight\":\"240\",\"keyMarginBottom\":\"80\"}]");
        }
        return mDefHandKeysInfo;
    }

    /**
     * Double-checked creation: the first null test skips the lock once an instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static VKeyboardHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (VKeyboardHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VKeyboardHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Checks run in a fixed order: null arguments, then excluded control modes, then the built-in
     * gamepad mode, then the cached last-used keyboard, and only then a network fetch. The first
     * branch that matches ends the method.
     */
    public void startDefaultAppointKeyboard(GStreamApp gStreamApp, GameViewContract gameViewContract, Context context) {
        // If any argument is null, nothing is shown and no flags change.
        if (context == null || gStreamApp == null || gameViewContract == null) {
            return;
        }
        // Control type 3 or a small screen means no virtual keyboard is opened automatically at
        // all.
        if (ConstantData.DL_CONTROL_TYPE == 3 || ConstantData.DL_IS_SMALL_SCREEN) {
            return;
        }
        // Control type 2 shows the built-in gamepad right away with a literal "5" tag instead of
        // mOpenFrom. Only keyboardCustomShown is set here; keyboardOpened is left untouched.
        if (ConstantData.DL_CONTROL_TYPE == 2) {
            AppFlags.keyboardCustomShown = true;
            gameViewContract.showCustomGameboard(7, getDefOfficalHandKeyboardInfo(), getDefOfficalHandKeysInfo(), "5", gStreamApp.isFirstLogin());
            return;
        }
        // Last-used keyboard is looked up per product code, so each product remembers its own
        // choice.
        KeyboardInfo keyboardInfo = GSCache.getLastUsedKeyboard(gStreamApp.getProductCode());
        GSLog.info("vkvkvk getlastUsedKeyboard : " + (keyboardInfo == null ? "null" : keyboardInfo.getKeyboard_type()));
        if (keyboardInfo != null) {
            // When the stored switch config points at the same key id as the cached keyboard, the
            // tag becomes "7"; otherwise mOpenFrom keeps its current value.
            KeyConfig oldKeyConfig = Tool.getObject(context, "dl_key_board_switch", KeyConfig.class);
            if (oldKeyConfig != null && oldKeyConfig.getKeyForeignId() == keyboardInfo.getKey_id()) {
                mOpenFrom = "7";
            }
            AppFlags.keyboardOpened = true;
            AppFlags.keyboardCustomShown = true;
            // Keys come from the cache under the keyboard's key id, so no network request is made
            // on this path.
            gameViewContract.showCustomGameboard(7, keyboardInfo, GSCache.getLastUsedKeysInfo(keyboardInfo.getKey_id()), mOpenFrom, gStreamApp.isFirstLogin());
        } else {
            // Nothing cached: start mode -1 takes the rate-limited default keyboard. Otherwise a
            // nonzero default key id from the function info is used, but only on first login. If
            // neither case holds, no keyboard is shown.
            if (-1 == gStreamApp.getStartMode()) {
                openDefaultKeyboard(gStreamApp, gameViewContract);
            } else if (null != gStreamApp.getFunctionInfoBean() && 0 != gStreamApp.getFunctionInfoBean().getDefaultKeyId() && gStreamApp.isFirstLogin()) {
                GSLog.info("vkvkvk 打开指定键盘： " + gStreamApp.getFunctionInfoBean().getDefaultKeyId());
                // The int id becomes a string by concatenation; zero never reaches here, and
                // startAppointKeyboard would ignore "0" anyway.
                startAppointKeyboard(7, gStreamApp.getFunctionInfoBean().getDefaultKeyId() + "", mOpenFrom, gameViewContract, gStreamApp.isFirstLogin());
            }
        }

    }

    /**
     * Auto-opens the default keyboard only on first login while the stored count is at most
     * OPEN_DEFAULT_KEYBOARD_MAX. For example, a stored 5 opens the keyboard and stores 6, and on
     * the next call 6 > 5 skips it.
     */
    private void openDefaultKeyboard(GStreamApp gStreamApp, GameViewContract gameViewContract) {
        // A missing value reads as 1, so the first ever call counts as open number one.
        int openVKeyboardCount = SPController.getInstance().getIntValue("key_auto_open_default_keyboard_count", 1);
        if (gStreamApp != null && gStreamApp.isFirstLogin() && (openVKeyboardCount <= OPEN_DEFAULT_KEYBOARD_MAX)) {
            VKeyboardHelper.getInstance().startAppointKeyboard(7, DEFAULT_KEYBOARD_ID, mOpenFrom, gameViewContract, gStreamApp.isFirstLogin());
            // The count goes up as soon as the request is issued, not when the keyboard actually
            // shows, so a failed fetch still uses up one of the five opens.
            SPController.getInstance().setIntValue("key_auto_open_default_keyboard_count", ++openVKeyboardCount);
        }
    }

    /**
     * Fetches keyboard info by id and then its keys, and shows the result on iGamesView. Both
     * listeners are assigned before the request starts, because the first listener's success
     * callback hands the second one to KeyboardManager.
     */
    public void startAppointKeyboard(int entryType, final String keyboardId, final String openfrom, final GameViewContract iGamesView, final boolean firstAppoint) {
        // An empty id or "0" means there is no keyboard to fetch, so the call does nothing.
        if (TextUtils.isEmpty(keyboardId) || "0".equals(keyboardId)) {
            return;
        }
        mGetKeyboardInfoListener = new OnGetKeyboardInfoListener() {
            @Override
            public void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo) {
                // A null result stops the chain without showing anything; it is reported only when
                // the default keyboard id was requested.
                if (keyboardInfo == null) {
                    if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {
                        TrackUtil.trackError("流桌面虚拟键盘", "500", "接口：{v1/keyboard/info/all}调用成功 - {apiResponse == null || !apiResponse.isSuccess() || apiResponse.getData() == null}，默认键盘未启动");
                    }
                    return;
                }
                GSLog.info("vkvkvk 获取键盘： " + (keyboardInfo == null ? "null" : JsonUtil.toJson(keyboardInfo)));
                // Second step. KeyboardManager is always given entry type 7, but the display in
                // onSuccess uses the entryType this method captured.
                KeyboardManager.getInstance().getKeysInfo(keyboardInfo, 7, openfrom, mOnGetKeysInfoListener);
            }

            // A failure fetching keyboard info is ignored: nothing is shown and nothing is
            // reported.
            @Override
            public void onGetKeyboardInfoFail(String errorMsg) {

            }
        };
        mOnGetKeysInfoListener = new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int oentryType, String openfrom) {
                // Copies the keyboard type onto the keys so both objects agree. If either one is
                // null the copy is skipped, yet showCustomGameboard is still called with those
                // values.
                if (keyboardInfo != null && keysInfo != null) {
                    keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
                }
                AppFlags.keyboardCustomShown = true;
                AppFlags.keyboardOpened = true;
                // Mixes sources: entryType and firstAppoint come from the enclosing call, while
                // openfrom comes from the callback argument.
                iGamesView.showCustomGameboard(entryType, keyboardInfo, keysInfo, openfrom, firstAppoint);
            }

            @Override
            public void onFail(boolean freeVKeyboard, String errorMsg, int entryType) {
                if (keyboardId.equals(DEFAULT_KEYBOARD_ID)) {
                    TrackUtil.trackError("流桌面虚拟键盘", ""+entryType, "接口：{v1/keyboard/info}调用失败，默认键盘未启动");
                }
            }
        };
        KeyboardManager.getInstance().getKeyboardInfo(keyboardId, mGetKeyboardInfoListener);
    }

    /**
     * Drops both listeners and the singleton reference. A request still pending then calls
     * getKeysInfo with a null keys listener, and the static default gamepad objects stay cached.
     */
    public void destroy() {
        mGetKeyboardInfoListener = null;
        mOnGetKeysInfoListener = null;
        INSTANCE = null;
    }
}
