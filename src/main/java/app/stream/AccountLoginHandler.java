/*
 * Turns result codes from an assistant-driven game login flow into listener callbacks, analytics
 * events and the shared fastLoginTipsOpen flag. handlerType is fixed at construction and picks
 * which of five handlers reads msg.what: launch (0), status (1), error (2), finish (3) or repair
 * (4). Each handler first forwards its category and the code to listener.onAssistantRes; the
 * launch, status and error handlers also report a named result through reportLoginResult. When
 * autoLogin is set and account info was attached, a launch code of 0 serializes and encrypts the
 * account and sends it through a GameAccountSender whose replies arrive at a new handler of type
 * 1.
 */
package app.stream;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornelia.base.util.MResource;

import app.helper.AssistantController;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;

import app.json.GsonHelper2;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginHandler extends Handler {
    /**
     * Chooses the handleMessage branch; values outside 0 to 4 only get logged.
     */
    public int handlerType;

    public int userId;
    public String token;
    public Context context;
    public IGamesListener listener;
    // 自动登录
    public boolean autoLogin = false;
    /**
     * Static, so every instance writes the same flag and it holds whatever the last handled code
     * set. Handlers set it true for codes that keep the tips view up (25 where listed, 31 to 33)
     * and false for codes that end the flow (101, 34, 35); unlisted codes leave it unchanged in
     * finish and repair but set it true elsewhere.
     */
    public static boolean fastLoginTipsOpen;

    /**
     * Set only through setAccountInfo and read only on the auto-login success path of
     * handleLaunchResult.
     */
    public String accountId;
    public int accountType;
    public GameAccountInfo accountInfo;
    /**
     * Used by handleFinishResult to request the game list, and handed on to the follow-up handler
     * built during auto-login.
     */
    public AssistantController loginCallback;

    /**
     * Account data and autoLogin are not set here; callers chain setAccountInfo and setAutoLogin,
     * which both return this.
     */
    public AccountLoginHandler(Context context, IGamesListener listener,
                               int handlerType, int userId, String token, AssistantController loginCallback) {
        this.context = context;
        this.handlerType = handlerType;
        this.listener = listener;
        this.userId = userId;
        this.token = token;
        this.loginCallback = loginCallback;
    }

    /**
     * Returns "" when there is no context or no resources, so the toast callers show empty text
     * instead of throwing.
     */
    public final String getResString(int resid) {
        if (null == context || null == context.getResources()) {
            return "";
        }
        return context.getResources().getString(resid);
    }

    /**
     * 上报登錄結果
     */
    public final void reportLoginResult(int what, int tag, Object object) {
        // Codes with no case here (for example 1, 7 to 10, 25 or 100) leave result empty, and then
        // no event is tracked.
        String result = "";
        switch (what) {
            case 0:
                result = "success";
                break;
            case 2:
                result = "error";
                break;
            case 3:
                result = "launching";// 仍在启动，等待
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
            case 101:
                result = "cannot_connect";
                break;
            default:
                break;
        }
        // tag is the handler category passed by the caller: 0 launch, 1 status, 2 error.
        if (!TextUtils.isEmpty(result) && null != listener) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("login_result", result);
            // msg.obj must be a FastStartReplay or null; when it is null the gname attribute is
            // recorded as "-1".
            FastStartReplay replay = (FastStartReplay) object;
            attrs.put("game_login_assistant_gname0", null == replay ? "-1" : replay.getGcode() + "");
            attrs.put("game_login_assistant_type0", tag + "");
            listener.analysysTrack("game_login_result", attrs);
        }
    }

    /**
     * Supplies the account that handleLaunchResult sends once an auto-login launch reports code 0.
     */
    public AccountLoginHandler setAccountInfo(String accountId, int accountType, GameAccountInfo accountInfo) {
        this.accountId = accountId;
        this.accountType = accountType;
        this.accountInfo = accountInfo;
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GSLog.info("file account handleMessage : type = "
                + handlerType + " , what : " + msg.what);
        // Dispatch goes by handlerType, not by msg.what; msg.what is the result code the chosen
        // handler interprets and msg.obj travels with it.
        switch (handlerType) {
            case 0:
                handleLaunchResult(msg.what, msg.obj);
                break;
            case 1:
                handleStatusResult(msg.what, msg.obj);
                break;
            case 2:
                handleErrorResult(msg.what, msg.obj);
                break;
            case 3:
                handleFinishResult(msg.what, msg.obj);
                break;
            case 4:
                handleRepairResult(msg.what, msg.obj);
                break;
        }
    }

    /**
     * Category 3, and unlike launch, status and error it sends nothing to reportLoginResult. Codes
     * 0, 1, 2 and 100 make loginCallback send the game list and close the flag; 31 to 33 open it;
     * 101, 34 and 35 close it; any other code leaves it as it was.
     */
    public final void handleFinishResult(int what, Object object) {
        if (null != listener) {
            listener.onAssistantRes(3, what);
        }
        switch (what) {
            case 0:
            case 1:
            case 2:
            case 100:
                loginCallback.sendGameList(true);
                fastLoginTipsOpen = false;
                break;
            case 101:
                fastLoginTipsOpen = false;
                break;
            case 31:
            case 32:
            case 33:
                fastLoginTipsOpen = true;
                break;
            case 34:
            case 35:
                fastLoginTipsOpen = false;
                break;
        }

    }

    // Handles the results of a repair request
    public final void handleRepairResult(int what, Object object) {
        if (null != listener) {
            // Reported under category 4.
            listener.onAssistantRes(4, what);
        }
        // Code 25 shows the tips view; -1, 0 and 1 or 2 show the no-list, success or failure toast
        // and hide the view; 101 only hides it; 31 to 33 open the flag, 34 and 35 close it, and
        // unlisted codes leave it untouched.
        switch (what) {
            case 25:
                if (null != listener) {
                    listener.showFastLoginTipsView();
                }
                fastLoginTipsOpen = true;
                break;
            case 101:
                if (null != listener) {
                    listener.hideFastLoginTipsView();
                }
                fastLoginTipsOpen = false;
                break;
            case -1:
                if (null != listener) {
                    // The string id and the text both come from the application context here,
                    // whereas the error handler reads text through getResString and this handler's
                    // context.
                    listener.showToast(AppInfo.getContext()
                            .getString(MResource.getStringId(AppInfo.getContext(), "dl_game_repair_no_list")));
                    listener.hideFastLoginTipsView();
                }
                fastLoginTipsOpen = false;
                break;
            case 0:
                if (null != listener) {
                    listener.showToast(AppInfo.getContext()
                            .getString(MResource.getStringId(AppInfo.getContext(), "dl_game_repair_success")));
                    listener.hideFastLoginTipsView();
                }
                fastLoginTipsOpen = false;
                break;
            case 1:
            case 2:
                if (null != listener) {
                    listener.showToast(AppInfo.getContext()
                            .getString(MResource.getStringId(AppInfo.getContext(), "dl_game_repair_fail")));
                    listener.hideFastLoginTipsView();
                }
                fastLoginTipsOpen = false;
                break;
            case 31:
            case 32:
            case 33:
                fastLoginTipsOpen = true;
                break;
            case 34:
            case 35:
                fastLoginTipsOpen = false;
                break;
        }

    }

    public final void handleErrorResult(int what, Object object) {

        if (null != listener) {
            listener.onAssistantRes(2, what);
        }
        reportLoginResult(what, 2, object);
        // Unlike finish and repair, the default case sets the flag true, so any code not listed
        // keeps the tips marked open. Codes 0, 3 and 11 also track an assistant result of "1", "2"
        // and "3".
        switch (what) {
            case 25:
                listener.showFastLoginTipsView();
                fastLoginTipsOpen = true;
                break;
            case 100:
            case 101:
                fastLoginTipsOpen = false;
                break;
            case 0:
                // The id is resolved by name against the application context, while the text is
                // read through this handler's own context.
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_success")));
                fastLoginTipsOpen = false;
                listener.hideFastLoginTipsView();
                trackAssistantResult("1");
                break;
            case 1:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_timeout")));
                fastLoginTipsOpen = false;
                listener.hideFastLoginTipsView();
                break;
            case 2:
                fastLoginTipsOpen = false;
                listener.hideFastLoginTipsView();
                break;
            case 3:
                fastLoginTipsOpen = true;
                trackAssistantResult("2");
                break;
            case 11:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_empty_account")));
                fastLoginTipsOpen = false;
                trackAssistantResult("3");
                break;
            case 12:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_create_process")));
                fastLoginTipsOpen = false;
                break;
            case 13:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assitant_err_no_window")));
                fastLoginTipsOpen = false;
                break;
            case 14:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_create")));
                fastLoginTipsOpen = false;
                break;
            case 15:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_no_image")));
                fastLoginTipsOpen = false;
                break;
            case 16:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_out_bound")));
                fastLoginTipsOpen = false;
                break;
            case 17:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_loss_focus")));
                fastLoginTipsOpen = false;
                break;
            case 18:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_extra")));
                fastLoginTipsOpen = false;
                break;
            case 19:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_gcode")));
                fastLoginTipsOpen = false;
                break;
            case 20:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_init_img")));
                fastLoginTipsOpen = false;
                break;
            case 21:
                listener.showXToastLong(getResString(MResource.getStringId(AppInfo.getContext(), "dl_assistant_err_pasr_json")));
                fastLoginTipsOpen = false;
                break;
            case 34:
            case 35:
                fastLoginTipsOpen = false;
                break;
            default:
                fastLoginTipsOpen = true;
                break;
        }
    }

    public final void handleStatusResult(int what, Object object) {
        if (null != listener) {
            listener.onAssistantRes(1, what);
        }
        reportLoginResult(what, 1, object);
        // Codes 0 to 2, 100 and 101 end the flow and hide the view, 25 shows it, 34 and 35 close
        // the flag without touching the view, and anything else marks it open.
        switch (what) {
            case 0:
            case 1:
            case 2:
            case 100:
            case 101:
                listener.hideFastLoginTipsView();
                fastLoginTipsOpen = false;
                break;
            case 25:
                listener.showFastLoginTipsView();
                fastLoginTipsOpen = true;
                break;
            case 34:
            case 35:
                fastLoginTipsOpen = false;
                break;
            default:
                fastLoginTipsOpen = true;
                break;
        }
    }

    public final void handleLaunchResult(int what, Object object) {
        if (null != listener) {
            listener.onAssistantRes(0, what);
        }
        reportLoginResult(what, 0, object);
        // autoLogin decides what code 0 means: with it, 0 is the point to hand over the account;
        // without it, 0 ends the flow like 1 and 2.
        if (autoLogin) {
            switch (what) {
                case 0:
                    // With no account attached there is nothing to send, so the view is hidden,
                    // yet the flag below is still set true.
                    if (accountInfo != null) {
                        // Wraps the account with type 1, userId and token; the wrapper is turned
                        // into JSON and then AES-encrypted before it is handed to the sender.
                        TypeAccountData accountData = new TypeAccountData<GameAccountInfo>(1, userId, token, accountInfo);
                        String encryptString = new GsonHelper2().configure().build().toJson(accountData);
                        GSLog.info("account INFO 001");
                        String encryptJiekou = EncryptUtil.encryptAES(encryptString, "YOUR_DRIVE_SECRET_KEY");
                        // The new handler has type 1, so its replies go through handleStatusResult
                        // with the same listener, credentials and loginCallback; its autoLogin
                        // stays false.
                        GameAccountSender accountSender = new GameAccountSender(accountId, accountType, encryptJiekou,
                                new AccountLoginHandler(context, listener, 1, userId, token, loginCallback));
                        accountSender.reconnect();
                    } else {
                        listener.hideFastLoginTipsView();
                    }
                    fastLoginTipsOpen = true;
                    break;
                case 1:
                case 2:
                case 100:
                case 101:
                    listener.hideFastLoginTipsView();
                    fastLoginTipsOpen = false;
                    break;
                case 25:
                    listener.showFastLoginTipsView();
                    fastLoginTipsOpen = true;
                    break;
                case 34:
                case 35:
                    fastLoginTipsOpen = false;
                    break;
                default:
                    fastLoginTipsOpen = true;
                    break;
            }
        } else {
            // Without auto-login, code 10 joins 25 in showing the tips view.
            switch (what) {
                case 10:
                case 25:
                    listener.showFastLoginTipsView();
                    fastLoginTipsOpen = true;
                    break;
                case 0:
                case 1:
                case 2:
                case 100:
                case 101:
                    listener.hideFastLoginTipsView();
                    fastLoginTipsOpen = false;
                    break;
                case 34:
                case 35:
                    fastLoginTipsOpen = false;
                    break;
                default:
                    fastLoginTipsOpen = true;
                    break;
            }

        }
    }

    /**
     * handleLaunchResult reads the flag when the message arrives, so it must be set before the
     * launch result is posted.
     */
    public AccountLoginHandler setAutoLogin(boolean auto) {
        this.autoLogin = auto;
        return this;
    }

    /**
     * Called only from handleErrorResult, for codes 0, 3 and 11.
     */
    public void trackAssistantResult(String result) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("game_login_assistant_result", result);
        listener.analysysTrack("game_login_assistant_result", params);
    }
}
