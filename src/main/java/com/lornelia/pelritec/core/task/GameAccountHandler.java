/*
 * Turns the return codes of the game login assistant, delivered as Android Handler messages, into
 * listener UI calls, analytics events and the shared login-in-progress flag. handleMessage
 * dispatches on the type fixed at construction (0 to 4) to one per-type method. Each of these
 * first reports the raw code to the listener, then shows or hides the fast-login tips view, shows
 * toasts and sets the static isGameLoging. In first-fast-entry mode, set through the chained
 * setters before any message arrives, a type-0 success sends the appointed account, serialized and
 * encrypted, to host and port, and replies to that send go to a new type-1 handler. Type-3 success
 * codes start the connection helper's fast start.
 */
package com.lornelia.pelritec.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.MResource;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.binding.helper.ConnectionHelper;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据消息类型处理游戏登录助手的返回结果
 */
public class GameAccountHandler extends Handler {

    /**
     * Start mode and desktop background are only forwarded, into the account payload and into the
     * chained type-1 handler.
     */
    public int mStartMode;
    public String mDesktopBg;
    /**
     * Chooses the method in handleMessage; a value outside 0 to 4 means a message is only logged.
     */
    public int mType;
    public IGamesListener mListener;
    /**
     * Account sent by the chained step; when it is null, a type-0 success in first-fast-entry mode
     * only hides the tips view.
     */
    public GameAccountInfo mAppointGameInfo;
    /**
     * Target address of the chained send, set together with port by setFistFastEntryParams.
     */
    public String host;
    public int port;
    /**
     * When true, handlerType0Msg uses its first-fast-entry branch, where code 0 triggers the
     * chained send.
     */
    public boolean isFistFastEntry = false;
    public Context mContext;
    public ConnectionHelper mConnectHelper;

    /**
     * Static, so every instance reads and writes the same value; the chained type-1 handler's
     * later results overwrite what the type-0 handler set. True means a login step is still
     * treated as running.
     */
    public static boolean isGameLoging;

    public GameAccountHandler(Context context, IGamesListener listener, int type, int startMode, String desktopBg, ConnectionHelper connectionHelper) {
        mContext = context;
        mType = type;
        mListener = listener;
        mStartMode = startMode;
        mDesktopBg = desktopBg;
        mConnectHelper = connectionHelper;
    }

    /**
     * Returns this so it can be chained with setFistFastEntryParams right after the constructor.
     */
    public GameAccountHandler setIsFirstFastEntry(boolean state) {
        isFistFastEntry = state;
        return this;
    }

    public GameAccountHandler setFistFastEntryParams(String host, int port, GameAccountInfo gameAccountInfo) {
        this.host = host;
        this.port = port;
        this.mAppointGameInfo = gameAccountInfo;
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GSLog.info("file account handleMessage : type = " + mType + " , what : " + msg.what);
        // No default branch: an unknown type leaves isGameLoging and the UI unchanged.
        switch (mType) {
            case 0:
                handlerType0Msg(msg.what, msg.obj);
                break;
            case 1:
                handlerType1Msg(msg.what, msg.obj);
                break;
            case 2:
                handlerType2Msg(msg.what, msg.obj);
                break;
            case 3:
                handlerType3Msg(msg.what, msg.obj);
                break;
            case 4:
                handlerType4Msg(msg.what, msg.obj);
                break;
        }
    }

    /**
     * type为0的返回消息
     *
     * @param what 返回码
     */
    public final void handlerType0Msg(int what, Object obj) {

        // The listener sees the raw code before analytics or any UI change.
        if (mListener != null) {
            mListener.onAssistantRes(0, what);
        }
        doAnalysizeLoginResult(what, 0, obj);
        if (isFistFastEntry) {

            switch (what) {
                // Success starts the second step instead of ending the attempt.
                case 0:
                    if (mAppointGameInfo != null) {
                        // Wraps the appointed account together with the start mode and desktop
                        // background.
                        TypeAccountData<GameAccountInfo> accountData = new TypeAccountData<>(1, mStartMode, mDesktopBg, mAppointGameInfo);
                        // disableHtmlEscaping keeps characters such as <, > and & literal in the
                        // JSON instead of writing them as unicode escapes.
                        String strGameInfo = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
                        // Only the payload length is logged, not its content.
                        GSLog.info("account INFO 001 : length = " + strGameInfo.length());
                        // The encrypted payload goes to host:port on a separate thread started
                        // here, and its result codes are handled by handlerType1Msg of the new
                        // handler.
                        new SendGameAccountToServer(host, port,
                                EncryptUtil.encryptAES(strGameInfo, "type_drive_secret"),
                                new GameAccountHandler(mContext, mListener, 1, mStartMode, mDesktopBg, mConnectHelper))
                                .start();
                        // The flag stays true because the chained send is still pending.
                        isGameLoging = true;
                    } else {
                        mListener.hideFastLoginTipsView();
                        isGameLoging = false;
                    }
                    break;
                // These codes end the attempt: the tips view is hidden and the flag cleared.
                case 1:
                case 2:
                case 100:
                case 101:
                    mListener.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                case 25:
                    mListener.showFastLoginTipsView();
                    isGameLoging = true;
                    break;
                // 34 and 35 clear the flag but leave the tips view as it is.
                case 34:
                case 35:
                    isGameLoging = false;
                    break;
                // Any unlisted code keeps the attempt marked as running.
                default:
                    isGameLoging = true;
                    break;
            }
        } else {
            // Without first fast entry, code 0 ends the attempt like the other terminal codes, and
            // code 10 also shows the tips view.
            switch (what) {
                case 0:
                case 1:
                case 2:
                case 100:
                case 101:
                    mListener.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                case 10:
                case 25:
                    mListener.showFastLoginTipsView();
                    isGameLoging = true;
                    break;
                case 34:
                case 35:
                    isGameLoging = false;
                    break;
                default:
                    isGameLoging = true;
                    break;
            }
        }
    }

    /**
     * type为1的返回消息
     *
     * @param what 返回码
     */
    public final void handlerType1Msg(int what, Object obj) {
        if (mListener != null) {
            mListener.onAssistantRes(1, what);
        }
        doAnalysizeLoginResult(what, 1, obj);
        // Same table as the non-first branch of type 0, except that code 10 falls to the default
        // and only sets the flag.
        switch (what) {
            case 0:
            case 1:
            case 2:
            case 100:
            case 101:
                mListener.hideFastLoginTipsView();
                isGameLoging = false;
                break;
            case 25:
                mListener.showFastLoginTipsView();
                isGameLoging = true;
                break;
            case 34:
            case 35:
                isGameLoging = false;
                break;
            default:
                isGameLoging = true;
                break;
        }
    }

    /**
     * type为2的返回消息
     *
     * @param what 返回码
     */
    public final void handlerType2Msg(int what, Object obj) {

        if (mListener != null) {
            mListener.onAssistantRes(2, what);
        }
        doAnalysizeLoginResult(what, 2, obj);
        // Toast texts are looked up by resource name through MResource with AppInfo's context, but
        // read through getstring with mContext.
        switch (what) {
            case 0:
                // Success also records assistant result "1".
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_success")));
                isGameLoging = false;
                mListener.hideFastLoginTipsView();
                trackGameAssistant("1");
                break;
            case 1:
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_timeout")));
                isGameLoging = false;
                mListener.hideFastLoginTipsView();
                break;
            case 2:
                isGameLoging = false;
                mListener.hideFastLoginTipsView();
                break;
            // Code 3 keeps the flag true and records "2"; doAnalysizeLoginResult labels it
            // "launching".
            case 3:
                isGameLoging = true;
                trackGameAssistant("2");
                break;
            case 25:
                mListener.showFastLoginTipsView();
                isGameLoging = true;
                break;
            // Unlike types 0 and 1, 100 and 101 clear the flag without hiding the tips view.
            case 100:
            case 101:
                isGameLoging = false;
                break;
            // Codes 11 to 21 each toast their own message and clear the flag without touching the
            // tips view; only 11 also records assistant result "3".
            case 11://账号密码为空
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_empty_account")));
                isGameLoging = false;
                trackGameAssistant("3");
                break;
            case 12://助手启动游戏进程错误
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_create_process")));
                isGameLoging = false;
                break;
            case 13://助手检测不到窗口句柄
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assitant_err_no_window")));
                isGameLoging = false;
                break;
            case 14://助手获取窗口区域失败
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_create")));
                isGameLoging = false;
                break;
            case 15://助手对比图片，获取区域失败
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_no_image")));
                isGameLoging = false;
                break;
            case 16://返回的坐标超过图片范围
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_out_bound")));
                isGameLoging = false;
                break;
            case 17://失去焦点
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_loss_focus")));
                isGameLoging = false;
                break;
            case 18://extra无效
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_extra")));
                isGameLoging = false;
                break;
            case 19://Gcode参数无效
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_gcode")));
                isGameLoging = false;
                break;
            case 20://初始化图片匹配类异常
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_init_img")));
                isGameLoging = false;
                break;
            case 21://解析json异常
                mListener.showXToastLong(getstring(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_pasr_json")));
                isGameLoging = false;
                break;
            case 34:
            case 35:
                isGameLoging = false;
                break;
            default:
                isGameLoging = true;
                break;
        }
    }

    /**
     * Sends a one-entry map whose key equals the event name; values come from handlerType2Msg
     * ("1", "2" or "3").
     */
    public void trackGameAssistant(String res) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("game_login_assistant_result", res);
        mListener.analysysTrack("game_login_assistant_result", map);
    }

    /**
     * Type 3 logs no analytics result. Codes without a case, such as 25, leave isGameLoging
     * unchanged because there is no default.
     */
    public final void handlerType3Msg(int what, Object obj) {
        if (mListener != null) {
            mListener.onAssistantRes(3, what);
        }
        switch (what) {
            case 0:
            case 1:
            case 2:
            case 100:
                // Codes 0, 1, 2 and 100 all lead to a fast start, so even error codes retry
                // through the connection helper.
                mConnectHelper.doFastStart(true);
                isGameLoging = false;
                break;
            // 101 only clears the flag and does not start fast start.
            case 101:
                isGameLoging = false;
                break;
            case 31:
            case 32:
            case 33:
                isGameLoging = true;
                break;
            case 34:
            case 35:
                isGameLoging = false;
                break;
        }
    }

    /**
     * 本地游戏修复,type为4的消息
     *
     * @param what 返回码
     */
    public final void handlerType4Msg(int what, Object obj) {
        if (mListener != null) {
            mListener.onAssistantRes(4, what);
        }
        switch (what) {
            // -1 is handled only by type 4; like 0, 1, 2 and 101 it hides the tips view and clears
            // the flag.
            case -1:
                if (mListener != null) {
                    mListener.showToast(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(),
                            "dl_game_repair_no_list")));
                    mListener.hideFastLoginTipsView();
                }
                isGameLoging = false;
                break;
            case 0:
                if (mListener != null) {
                    mListener.showToast(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(),
                            "dl_game_repair_success")));
                    mListener.hideFastLoginTipsView();
                }
                isGameLoging = false;
                break;
            case 1:
            case 2:
                if (mListener != null) {
                    mListener.showToast(AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(),
                            "dl_game_repair_fail")));
                    mListener.hideFastLoginTipsView();
                }
                isGameLoging = false;
                break;
            case 25:
                if (mListener != null)
                    mListener.showFastLoginTipsView();
                isGameLoging = true;
                break;
            case 101:
                if (mListener != null) {
                    mListener.hideFastLoginTipsView();
                }
                isGameLoging = false;
                break;
            // 31 to 33 keep the flag true without UI changes; other codes without a case leave it
            // unchanged.
            case 31:
            case 32:
            case 33:
                isGameLoging = true;
                break;
            case 34:
            case 35:
                isGameLoging = false;
                break;
        }
    }

    /**
     * Returns an empty string when there is no context or no resources, so the toast shows empty
     * text instead of throwing.
     */
    public final String getstring(int res) {
        if (mContext == null || mContext.getResources() == null) return "";
        return mContext.getResources().getString(res);
    }

    /**
     * Maps a code to a result label and sends one "game_login_result" event. Codes without a
     * label, such as 1, 25, 34 or 100, send nothing. Called only by the type 0, 1 and 2 methods.
     */
    public final void doAnalysizeLoginResult(int code, int type, Object obj) {
        String result = "";
        switch (code) {
            case 0:
                result = "success";
                break;
            case 101:
                result = "cannot_connect";
                break;
            case 2:
                result = "error";
                break;
            case 3:
                result = "launching";
                break;
            case 4:
                result = "fin_prepare";
                break;
            case 5:
                result = "fin_input";
                break;
            case 6:
                result = "fin_launch";
                break;
            case 11:
                result = "err_empty_account";
                break;
            case 12:
                result = "err_create_process";
                break;
            case 13:
                result = "err_window_notfound";
                break;
            case 14:
                result = "err_getrect_fail";
                break;
            case 15:
                result = "err_image_notfound";
                break;
            case 16:
                result = "err_outofbound";
                break;
            case 17:
                result = "err_lose_focus";
                break;
            case 18:
                result = "err_invalid_extra";
                break;
            case 19:
                result = "err_invalid_gcode";
                break;
            case 20:
                result = "err_init_imgmatch";
                break;
            case 21:
                result = "err_parse_json";
                break;
        }
        // Also returns when there is no listener, so the cast below is skipped in both cases.
        if (TextUtils.isEmpty(result) || mListener == null)
            return;
        // obj must be a FastStartReplay or null; any other type throws ClassCastException.
        FastStartReplay fastStartReplay = (FastStartReplay) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("login_result", result);
        // A null reply is logged as "-1". Example: code 12 from type 2 with gcode 7 gives
        // login_result "err_create_process", gname0 "7" and type0 "2".
        map.put("game_login_assistant_gname0", fastStartReplay == null ? "-1" : fastStartReplay.getGcode() + "");
        map.put("game_login_assistant_type0", type + "");
        mListener.analysysTrack("game_login_result", map);
    }

}
