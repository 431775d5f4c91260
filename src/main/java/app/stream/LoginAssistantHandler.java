/*
 * Turns result codes from a login assistant into UI feedback, analytics and the shared
 * loginRunning flag. The constructor's type picks the branch in handleMessage. Each branch first
 * passes msg.what to onAssistantRes, and types 0 to 2 also send a game_login_result event through
 * reportResult; toasts, tip-view calls and flag updates then follow per code. In type 0 with
 * autoRetry on, a what of 0 sends the stored account data onward with a new type 1 handler, so the
 * next step's codes come back through this class. loginRunning is static and shared by every
 * instance.
 */
package app.stream;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;


import app.pelritec.task.AccountAssistant;
import app.pelritec.task.GameAccountTask;
import app.util2.GeneralUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.TypeAccountData;
import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.task.SendGameAccountToServer;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public final class LoginAssistantHandler extends Handler {
    public final Context context;
    public final AccountAssistant accountAssistant;
    public final IGamesListener gameListener;
    /**
     * Selects the handleMessage branch; values 0 to 4 have behaviour, and anything else only logs.
     */
    public final int type;
    /**
     * loginMode and token are copied into TypeAccountData and into the chained handler.
     */
    public final int loginMode;
    public final String token;

    /**
     * host, port, autoRetry and accountInfo are never assigned in this class and only
     * matter in the type 0 branch, so callers set them before messages arrive.
     */
    public int port;
    public String host;
    public boolean autoRetry = false;
    /**
     * Static, so all handler instances, including a chained one, write the same flag; the last
     * handled message decides its value.
     */
    public static boolean loginRunning;
    public GameAccountInfo accountInfo;

    public LoginAssistantHandler(Context context, IGamesListener gameListener, int type, int loginMode, String token, AccountAssistant accountAssistant) {
        this.context = context;
        this.type = type;
        this.gameListener = gameListener;
        this.loginMode = loginMode;
        this.token = token;
        this.accountAssistant = accountAssistant;
    }

    /**
     * Maps what to a label and reports it as game_login_result with the assistant type and the
     * game code from obj. Codes without a label, such as 1, 25, 100 or 31 to 35, send nothing, and
     * neither does a null gameListener. obj must be null or a FastStartReplay; null becomes gname
     * -1. For what 13 and type 2 the event carries err_window_notfound and type0 2.
     */
    public final void reportResult(int what, int assistantType, Object obj) {
        String str;
        switch (what) {
            case 0:
                str = "success";
                break;
            case 2:
                str = "error";
                break;
            case 3:
                str = "launching";
                break;
            case 4:
                str = "fin_prepare";
                break;
            case 5:
                str = "fin_input";
                break;
            case 6:
                str = "fin_launch";
                break;
            case 11:
                str = "err_empty_account";
                break;
            case 12:
                str = "err_create_process";
                break;
            case 13:
                str = "err_window_notfound";
                break;
            case 14:
                str = "err_getrect_fail";
                break;
            case 15:
                str = "err_image_notfound";
                break;
            case 16:
                str = "err_outofbound";
                break;
            case 17:
                str = "err_lose_focus";
                break;
            case 18:
                str = "err_invalid_extra";
                break;
            case 19:
                str = "err_invalid_gcode";
                break;
            case 20:
                str = "err_init_imgmatch";
                break;
            case 21:
                str = "err_parse_json";
                break;
            case 101:
                str = "cannot_connect";
                break;
            default:
                str = "";
                break;
        }
        if (!TextUtils.isEmpty(str) && this.gameListener != null) {
            FastStartReplay fastStartReplay = (FastStartReplay) obj;
            HashMap params = new HashMap();
            params.put("login_result", str);
            params.put("game_login_assistant_gname0", fastStartReplay == null ? "-1" : "" + fastStartReplay.getGcode());
            params.put("game_login_assistant_type0", "" + assistantType);
            this.gameListener.analysysTrack("game_login_result", params);
        }
    }

    /**
     * Returns an empty string when there is no context or no resources, so callers still show
     * their toast, with empty text.
     */
    public final String getResString(int i) {
        Context context = this.context;
        return (context == null || context.getResources() == null) ? "" : context.getResources().getString(i);
    }

    /**
     * Sends only the assistant outcome. Unlike reportResult it calls gameListener without a null
     * check, so gameListener must be non-null. Callers pass 1 for success, 2 for what 3 and 3 for
     * an empty account.
     */
    public final void reportAssistantResult(String str) {
        HashMap params = new HashMap(1);
        params.put("game_login_assistant_result", str);
        this.gameListener.analysysTrack("game_login_assistant_result", params);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Logs type and what before any branch runs, including for unknown types.
        StringBuilder sb = new StringBuilder("file account handleMessage : type = ");
        int type = this.type;
        sb.append(type).append(" , what : ");
        sb.append(msg.what);
        GSLog.info(sb.toString());
        IGamesListener listener = this.gameListener;
        // The outer tests are negated, so the branches appear bottom-up: type 0 at the end, type 1
        // above it, then type 2, with types 3 and 4 nested innermost.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        // Type 4 shows the dl_game_repair toasts and skips reportResult.
                        if (type == 4) {
                            int what = msg.what;
                            if (this.gameListener != null) {
                                listener.onAssistantRes(4, what);
                            }
                            // -1, 0, and 1 or 2 each pick a toast string, hide the tips view and
                            // clear the flag. The null check on listener guards only the UI calls,
                            // and the flag is cleared either way.
                            if (what == -1) {
                                if (listener != null) {
                                    String toast = AppInfo.getContext().getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_game_repair_no_list"));
                                    listener.showToast(toast);
                                    listener.hideFastLoginTipsView();
                                }
                                loginRunning = false;
                                return;
                            } else if (what == 0) {
                                if (listener != null) {
                                    String toast = AppInfo.getContext().getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_game_repair_success"));
                                    listener.showToast(toast);
                                    listener.hideFastLoginTipsView();
                                }
                                loginRunning = false;
                                return;
                            } else if (what == 1 || what == 2) {
                                if (listener != null) {
                                    String toast = AppInfo.getContext().getString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_game_repair_fail"));
                                    listener.showToast(toast);
                                    listener.hideFastLoginTipsView();
                                }
                                loginRunning = false;
                                return;
                            } else if (what == 25) {
                                if (listener != null) {
                                    listener.showFastLoginTipsView();
                                }
                                loginRunning = true;
                                return;
                            } else if (what == 101) {
                                if (listener != null) {
                                    listener.hideFastLoginTipsView();
                                }
                                loginRunning = false;
                                return;
                            } else {
                                switch (what) {
                                    case 31:
                                    case 32:
                                    case 33:
                                    case 34:
                                    case 35:
                                        // Shared rule for 31 to 35: 31, 32 and 33 set the flag,
                                        // while 34 and 35 clear it. Any other code here leaves the
                                        // flag as it was.
                                        loginRunning = what != 35 && what != 34;
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }
                    } else {
                        // Type 3 reports to onAssistantRes under 3 and never calls
                        // reportResult.
                        int what = msg.what;
                        if (listener != null) {
                            listener.onAssistantRes(3, what);
                        }
                        // 0, 1, 2 and 100 all post a GameAccountTask for the assistant to the
                        // shared handler and clear the flag; 101 only clears it.
                        if (what == 0 || what == 1 || what == 2 || what == 100) {
                            AccountAssistant accountAssistant = this.accountAssistant;
                            accountAssistant.getClass();
                            HandlerHelper.getInstance().post(new GameAccountTask(0, accountAssistant, true));
                            loginRunning = false;
                            return;
                        } else if (what == 101) {
                            loginRunning = false;
                            return;
                        } else {
                            // Same 31 to 35 rule; other codes leave the flag unchanged.
                            switch (what) {
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                    loginRunning = what != 35 && what != 34;
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                    // Reached for any type other than 0 to 4: nothing happens beyond the log line.
                    return;
                }
                // Type 2: onAssistantRes and reportResult run before the code-specific handling,
                // so they fire for every code.
                int what = msg.what;
                Object obj = msg.obj;
                if (listener != null) {
                    listener.onAssistantRes(2, what);
                }
                reportResult(what, 2, obj);
                // Each negated test falls through to the handling after its closing brace: 0 at
                // the bottom, then 1, 2, 3 and 25 moving upward, and 100 and 101 directly below
                // the switch.
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            if (what != 3) {
                                if (what != 25) {
                                    if (what != 100 && what != 101) {
                                        // 11 to 21 each toast their own string and clear the flag;
                                        // only 11 also reports assistant result 3.
                                        switch (what) {
                                            case 11:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_empty_account")));
                                                loginRunning = false;
                                                reportAssistantResult("3");
                                                return;
                                            case 12:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_create_process")));
                                                loginRunning = false;
                                                return;
                                            case 13:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assitant_err_no_window")));
                                                loginRunning = false;
                                                return;
                                            case 14:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_create")));
                                                loginRunning = false;
                                                return;
                                            case 15:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_no_image")));
                                                loginRunning = false;
                                                return;
                                            case 16:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_out_bound")));
                                                loginRunning = false;
                                                return;
                                            case 17:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_loss_focus")));
                                                loginRunning = false;
                                                return;
                                            case 18:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_invalid_extra")));
                                                loginRunning = false;
                                                return;
                                            case 19:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_invalid_gcode")));
                                                loginRunning = false;
                                                return;
                                            case 20:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_init_img")));
                                                loginRunning = false;
                                                return;
                                            case 21:
                                                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_pasr_json")));
                                                loginRunning = false;
                                                return;
                                            default:
                                                // 31 to 35 follow the shared rule; any other
                                                // unlisted code sets the flag.
                                                switch (what) {
                                                    case 31:
                                                    case 32:
                                                    case 33:
                                                    case 34:
                                                    case 35:
                                                        loginRunning = what != 35 && what != 34;
                                                        return;
                                                    default:
                                                        loginRunning = true;
                                                        return;
                                                }
                                        }
                                    }
                                    // 100 and 101 clear the flag without touching the tips view.
                                    loginRunning = false;
                                    return;
                                }
                                // 25 shows the tips view and sets the flag.
                                listener.showFastLoginTipsView();
                                loginRunning = true;
                                return;
                            }
                            // 3 keeps the flag set and reports assistant result 2, with no toast.
                            loginRunning = true;
                            reportAssistantResult("2");
                            return;
                        }
                        // 2 clears the flag and hides tips with no toast; 1, just below, does the
                        // same after a timeout toast.
                        loginRunning = false;
                        listener.hideFastLoginTipsView();
                        return;
                    }
                    listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_err_timeout")));
                    loginRunning = false;
                    listener.hideFastLoginTipsView();
                    return;
                }
                // 0 shows the success toast, clears the flag, hides tips and reports assistant
                // result 1.
                listener.showXToastLong(getResString(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_assistant_success")));
                loginRunning = false;
                listener.hideFastLoginTipsView();
                reportAssistantResult("1");
                return;
            }
            // Type 1, which is also the type of the handler chained from type 0, handles a smaller
            // set of codes.
            int what = msg.what;
            Object obj = msg.obj;
            if (listener != null) {
                listener.onAssistantRes(1, what);
            }
            reportResult(what, 1, obj);
            // 0, 1, 2, 100 and 101 all reach the hide-and-clear lines at the end. 25 shows tips
            // and sets the flag, 31 to 35 use the shared rule, and anything else sets the flag.
            if (what != 0 && what != 1 && what != 2) {
                if (what == 25) {
                    listener.showFastLoginTipsView();
                    loginRunning = true;
                    return;
                } else if (what != 100 && what != 101) {
                    switch (what) {
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            loginRunning = what != 35 && what != 34;
                            return;
                        default:
                            loginRunning = true;
                            return;
                    }
                }
            }
            listener.hideFastLoginTipsView();
            loginRunning = false;
            return;
        }
        // Type 0: the handling of what 0 depends on autoRetry.
        int what = msg.what;
        Object obj = msg.obj;
        if (listener != null) {
            listener.onAssistantRes(0, what);
        }
        reportResult(what, 0, obj);
        // With autoRetry on, 0 forwards the account, and 1, 2, 100 and 101 hide tips and clear the
        // flag. 25 shows tips and sets the flag, 31 to 35 follow the shared rule, and other codes
        // set the flag.
        if (this.autoRetry) {
            if (what != 0) {
                if (what != 1 && what != 2) {
                    if (what == 25) {
                        listener.showFastLoginTipsView();
                        loginRunning = true;
                        return;
                    } else if (what != 100 && what != 101) {
                        switch (what) {
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                                loginRunning = what != 35 && what != 34;
                                return;
                            default:
                                loginRunning = true;
                                return;
                        }
                    }
                }
                listener.hideFastLoginTipsView();
                loginRunning = false;
                return;
            }
            // Without accountInfo there is nothing to forward, so the same hide-and-clear as a
            // failure runs.
            GameAccountInfo gameAccountInfo = this.accountInfo;
            if (gameAccountInfo != null) {
                // The TypeAccountData holds 1, then loginMode, token and the account info; it is
                // serialized to a string whose length is logged.
                TypeAccountData typeAccountData = new TypeAccountData(1, this.loginMode, this.token, gameAccountInfo);
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(typeAccountData);
                GSLog.info("account INFO 001 : length = " + json.length());
                String name = this.host;
                int count = this.port;
                // The serialized text is AES-encrypted with EncryptUtil before it goes into
                // a SendGameAccountToServer to host and port.
                String encryptAES = EncryptUtil.encryptAES(json, "type_drive_secret");
                int mode = this.loginMode;
                Context context = this.context;
                IGamesListener gameListener = this.gameListener;
                String token = this.token;
                AccountAssistant accountAssistant = this.accountAssistant;
                // the follow-up account step reports back through a type 1 handler
                new SendGameAccountToServer(name, count, encryptAES, new LoginAssistantHandler(context, gameListener, 1, mode, token, accountAssistant)).start();
                // Set while the forwarded step is pending; the chained type 1 handler updates the
                // flag when its codes arrive.
                loginRunning = true;
                return;
            }
            listener.hideFastLoginTipsView();
            loginRunning = false;
            return;
        }
        // Without autoRetry, 0, 1, 2, 100 and 101 hide tips and clear the flag, and 10 and 25 show
        // tips and set it. 31 to 35 follow the shared rule, and anything else sets the flag.
        if (what != 0 && what != 1 && what != 2) {
            if (what != 10 && what != 25) {
                if (what != 100 && what != 101) {
                    switch (what) {
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            loginRunning = what != 35 && what != 34;
                            return;
                        default:
                            loginRunning = true;
                            return;
                    }
                }
            } else {
                listener.showFastLoginTipsView();
                loginRunning = true;
                return;
            }
        }
        listener.hideFastLoginTipsView();
        loginRunning = false;
    }
}
