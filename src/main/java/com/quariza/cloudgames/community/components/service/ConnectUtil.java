/*
 * Turns a server allocation record (Connect.Meal) into a configured GStreamApp session and
 * launches the streaming activity. It also holds helpers for a test stream view, cancelling a
 * server, caching the exit ad, checking permissions, showing a prompt dialog and building
 * extension lists. connect is the entry point: it caches the ip and cid, and for the "dlflow"
 * pcode it hands off to entrySteamDesktop. That method copies the meal's ports and credentials
 * into GStreamApp, attaches game account info according to the start mode, checks the required
 * fields and then launches PelriTecActivity. State is shared through Cache, SPUtils and
 * SPController keys; some of them, such as "sp_restart_product_code" and "IS_FROM_EXPAND", are
 * read once and then removed.
 */
package com.quariza.cloudgames.community.components.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.core.lib.utils.SPUtils;
import com.core.lib.utils.ScreenUtil;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.ui.gameview.DlGameView;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.OnGameViewListener;
import com.lornelia.pelritec.core.utils.ConnectivityHelper;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.components.CommonSubscriber;
import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.ServiceData;
import com.quariza.cloudgames.community.components.bean.Connect;
import com.quariza.cloudgames.community.components.bean.DLUserManager;
import com.quariza.cloudgames.community.components.bean.ExpandArchiveBean;
import com.quariza.cloudgames.community.components.bean.ServiceInfoAd;
import com.quariza.cloudgames.community.components.bean.SimpleResult;
import com.quariza.cloudgames.community.components.bean.UserInfo;
import com.quariza.cloudgames.community.components.callback.IGameViewEvent;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.queuefloating.FloatingPermission;
import com.quariza.cloudgames.community.components.utils.AccountAssistantUtil;
import com.quariza.cloudgames.community.components.utils.ApiUtil;
import com.quariza.cloudgames.community.components.utils.Cache;
import com.quariza.cloudgames.community.components.utils.Constant;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.PartnerUtil;
import com.quariza.cloudgames.community.components.utils.PermissionUtil;
import com.quariza.cloudgames.community.components.utils.ResUtil;
import com.quariza.cloudgames.community.components.utils.RxUtil;
import com.quariza.cloudgames.community.components.utils.SPListUtil;
import com.quariza.cloudgames.community.components.utils.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import je.Callback;

import je.Call;

import n2.SignUtil;
import n2.CryptoUtil;
import n2.JsonUtil;
import n2.DeviceUtil;

import retrofit2.Response;

public class ConnectUtil {
    /**
     * A null meal is ignored. After the cache writes, only a pcode of "dlflow" leads to a launch;
     * any other pcode ends here. isAutoStart is always passed as false from this method.
     */
    public static void connect(Context mContext, Connect.Meal meal, boolean isAssistantType, final ExpandArchiveBean bean) {
        if (meal == null) {
            return;
        }
        // Runs before the pcode check, so a non-dlflow meal still updates the cached sampling ip.
        if (!TextUtils.isEmpty(meal.getIp())) {
            Cache.putString("key_sampling_service_ip", meal.getIp());
        }
        // The key carries the product code as a suffix, so each product keeps its own cid.
        if (!TextUtils.isEmpty(meal.getCid()) && !TextUtils.isEmpty(meal.getProductcode())) {
            Cache.putString("key_connect_cid" + meal.getProductcode(), meal.getCid());
        }
        if ("dlflow".equals(meal.getPcode())) {
            if (!TextUtils.isEmpty(meal.getProductcode())) {
                GameAccountInfo selectGameThroughProduct = AccountAssistantUtil.getSelectedGameThroughProduct(mContext, meal.getProductcode());
                GameAccountInfo configGameThroughProduct = AccountAssistantUtil.getConfigGameThroughProduct(meal.getProductcode());
                // isManual is true only when this is an assistant-type launch and either a
                // selected or a configured game account exists for the product. Every other case,
                // including an empty product code, passes false.
                if ((selectGameThroughProduct != null || configGameThroughProduct != null) && isAssistantType) {
                    entrySteamDesktop(mContext, meal, true, false, isAssistantType, bean);
                } else {
                    entrySteamDesktop(mContext, meal, false, false, isAssistantType, bean);
                }
            } else {
                entrySteamDesktop(mContext, meal, false, false, isAssistantType, bean);
            }
        }
    }

    /**
     * Builds a GameView over the activity's content root and wires up its loading and exit
     * listeners. The view size is recorded in landscape orientation, with the longer display side
     * as the width.
     */
    public static void connectTestStream(final FragmentActivity activity, final GStreamApp gStreamApp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getWindowManager();
        // From Android P, getRealMetrics reports the full physical display. Before that,
        // getMetrics reports the area available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        // 保存游戏界面的大小
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Example: a 1080x2340 portrait reading gives setViewSize(2340, 1080, false), so the
        // stream is sized the same whatever the current orientation.
        DlGameView.INSTANCE.setViewSize(Math.max(screenHeight, screenWidth), Math.min(screenHeight, screenWidth), false);
        final GameView gameView = new GameView(activity, gStreamApp, activity.getSupportFragmentManager(),
                activity.findViewById(android.R.id.content));
        final SLoadingProgress loading = gameView.findViewById(R.id.screen_loading_progress);
        System.out.println("结束 链接桌面 = " + gStreamApp.isFirstLogin() + " loading 显示" + loading.getVisibility());
        loading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                System.out.println("结束 attach");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                System.out.println("结束 loading onViewDetachedFromWindow");
            }
        });
        loading.setOnSloadingListener(new SLoadingProgress.OnSLoadingListener() {
            @Override
            public void onHide() {
                System.out.println("结束 引导页结束 = " + gStreamApp.isFirstLogin());
                // The hide is posted to the view's message queue, so the visibility change runs on
                // the UI thread after the current callback finishes.
                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Gives the new view an initial focus signal before any real window focus event arrives.
        gameView.onCallerWindowFocusChanged(true);
        IGameViewEvent iGameViewEvent = new IGameViewEvent() {
            @Override
            public void prepareEnterGame() {
            }

            @Override
            public void exitFullStreamMode() {
                int screenWidth = ScreenUtil.INSTANCE.getScreenW();
                // Dividing before multiplying truncates early. Example: width 1080 gives 1080/16 =
                // 67, then 67*9 = 603, not 607.5.
                int screenHeight = screenWidth / 16 * 9;
                DlGameView.INSTANCE.setViewSize(screenWidth, screenHeight, true);
                ViewGroup.LayoutParams layoutParams = gameView.getLayoutParams();
                // The layout params are null until the view has a parent. In that case only the
                // DlGameView size is updated.
                if ((layoutParams != null)) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    gameView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // The key callbacks forward to gameView and return its result, so the caller
                // learns whether the event was consumed.
                return gameView.onKeyDown(keyCode, event);
            }

            @Override
            public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
                return gameView.onKeyMultiple(keyCode, repeatCount, event);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return gameView.onKeyUp(keyCode, event);
            }

            @Override
            public void onCallerWindowFocusChanged(boolean hasFocus) {
                gameView.onCallerWindowFocusChanged(hasFocus);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                gameView.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                gameView.onCallerWindowFocusChanged(hasFocus);
            }

            @Override
            public void onDestroy() {
                gameView.releaseResourse();
            }
        };
        // There are three exit paths. forceDisconnect and reconnectCancelClicked release the
        // view's resources before removing it, while leaveDesktop only removes it.
        gameView.setOnGameViewListener(new OnGameViewListener() {
            @Override
            public void leaveDesktop() {
                int screenWidth = ScreenUtil.INSTANCE.getScreenW();
                int screenHeight = screenWidth / 16;
                removeGameView(gameView);
                GSLog.info("social-gameview---leaveDesktop" + Thread.currentThread().getName());
            }

            @Override
            public void forceDisconnect() {
                gameView.releaseResourse();
                removeGameView(gameView);
                GSLog.info("social-gameview---forceDisconnect" + Thread.currentThread().getName());

            }

            @Override
            public void reconnectCancelClicked() {
                gameView.releaseResourse();
                removeGameView(gameView);
                GSLog.info("social-gameview---reconnectCancelClicked " + Thread.currentThread().getName());
            }
        });
    }

    public static void removeGameView(View mGameView) {
    }

    // 取消server
    public static void cancelServer(String resourceid, String loginName, String isRentAccount) {
        // The three request fields go in first. auth is the signature of those fields, encrypted,
        // and is added last, so it is not itself part of the signed content.
        Map<String, String> params = new HashMap<>(4);
        params.put("resourceid", resourceid);
        params.put("login_name", loginName);
        params.put("is_rent_account", isRentAccount);
        params.put("auth", CryptoUtil.encrypt(SignUtil.sign(params)));
        // The request is sent asynchronously and the outcome is only logged; the caller gets no
        // result back.
        RetrofitUtil.createApi()
                .cancelServer(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        // Success requires a response with a non-null body whose isSuccess is
                        // true. Anything else, including an empty body, is logged as an error.
                        if (response != null && response.body() != null && response.body().isSuccess()) {
                            LogUtil.d(" cancel Server success.");
                        } else {
                            LogUtil.d(" cancel Server error.");
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        LogUtil.d(" cancel Server error. t: " + t.getMessage());
                    }
                });
    }


    @SuppressLint("SourceLockedOrientationActivity")
    public static void handleRelay(GStreamApp gStreamApp, MultiRoomBean multiRoomBean, boolean isOneKeyStart) {

    }

    public static void entrySteamDesktop(final Context context, Connect.Meal meal, boolean isManual, boolean isAutoStart, boolean isAssistantType,
                                          final ExpandArchiveBean bean) {
        // These preferences are written before the field check below, so they change even when the
        // launch ends in the server error toast.
        SPUtils.INSTANCE.put("connectServiceIpKey", meal.getIp());
        SPUtils.INSTANCE.put("my_current_product_code", meal.getProductcode());
        SPUtils.INSTANCE.put("KEY_FLOATING_C_ID", meal.getCid());
        SPUtils.INSTANCE.put("KEY_FLOATING_C_TYPE", meal.getC_type());
        // A new GStreamApp is built on every call and carries all connection parameters into
        // PelriTecActivity.launch.
        final GStreamApp gStreamApp = new GStreamApp();
        gStreamApp.setSensorConfigBean(AccountAssistantUtil.getKeyConfigSensor(context, meal.getProductcode()));
        gStreamApp.setTcpvideoport(meal.getTcpvideoport());
        LogUtil.d("tcp视频端口:" + meal.getTcpvideoport());
        gStreamApp.setOrderId(meal.getPaycode());
        gStreamApp.setHost(meal.getIp());
        gStreamApp.setInnerip(meal.getInnerip());
        // The control port and httpcentport are both set from the meal's httpcentport.
        gStreamApp.setControlPort(meal.getHttpcentport());
        gStreamApp.setVideoPort(meal.getVideoport());
        gStreamApp.setAudioPort(meal.getAudioport());

        gStreamApp.setSessionKey(meal.getSession_key());

        gStreamApp.setCid(meal.getCid());
        gStreamApp.setcType(meal.getC_type());
        gStreamApp.setTestNetDelayPort(meal.getSpeed_port());
        gStreamApp.setUseTip(meal.getMsg());
        gStreamApp.setProductType(meal.getProduct_vip());
        gStreamApp.setMousePort(meal.getCursorport());
        gStreamApp.setToolPort(meal.getToolport());
        gStreamApp.setHttpcentport(meal.getHttpcentport());
        gStreamApp.setDeviceName(Build.MODEL);
        gStreamApp.setPlatformVersion("android " + Build.VERSION.RELEASE);
        gStreamApp.setAppVersion("1.1.2");
        gStreamApp.setPubPrams(PartnerUtil.getPartnerParams());
        gStreamApp.setGameTeachUrls(Cache.getGameTeach(meal.getProductcode()));
        gStreamApp.setGameTeachTitle(Cache.getGamTeachTitle(meal.getProductcode()));
        gStreamApp.setPush_flow_port(meal.getPush_flow_port());
        gStreamApp.setControl_port(meal.getControl_port());
        gStreamApp.setNetType(ConnectivityHelper.getNetworkType());
        gStreamApp.setProductCode(meal.getProductcode());
        gStreamApp.setServerIdcId(meal.getServer_idc_id());
        gStreamApp.setAbPage(ServiceData.INSTANCE.getStyleType());
        if (!TextUtils.isEmpty(meal.getProductcode())){
            // The IDC id is stored per product, and only when a product code is present.
            SPController.getInstance().setStringValue("key_idc_id_" + meal.getProductcode(), meal.getServer_idc_id());
        }

        // The default of "" allows the equals checks below to run when no restart is pending. The
        // key is removed after a successful launch, making it a one-shot marker.
        String restartProductCode = (String) SPUtils.INSTANCE.get("sp_restart_product_code", "");
        // The start mode selects the branch below. Any value other than -1 or 0 takes the
        // single-game path. -1 and 0 fall through to the conditional branch or to the list-only
        // branch.
        int startMode = AccountAssistantUtil.getStartMode(meal.getProductcode());
        gStreamApp.setStartMode(startMode);
        gStreamApp.setDesktopBg(AccountAssistantUtil.getDesktopBg(meal.getProductcode()));
        // Refreshes the static assistant flag from preferences, defaulting to open, before the
        // gAssistant values below are computed from it.
        AccountAssistantUtil.isAccountAssistantOpen = (boolean) SPUtils.INSTANCE.get("key_account_assistant_is_open", true);
        GSLog.info("account send startmode = " + startMode);
        GameAccountInfo gameAccountInfo = AccountAssistantUtil.getSelectedGameThroughProduct(context, meal.getProductcode());
        GSLog.info("account connect gameinfo = " + describeAccount(gameAccountInfo));
        // Example: a start mode of 2 sends only one account, resolved by setSingleGame, and
        // extension entries are attached to it when it is non-null.
        if (startMode != -1 && startMode != 0) {
            GameAccountInfo info = setSingleGame(gameAccountInfo, meal, gStreamApp);
            if (info != null) {
                info.setExpand_list(getExpandList(context, bean, meal.getProductcode()));
            }

        } else if (!TextUtils.isEmpty(meal.getProductcode()) &&
                (isManual || isAssistantType || restartProductCode.equals(meal.getProductcode()))
                && (gameAccountInfo != null || gameAccountInfo == null && startMode == 0)) {
            // This branch needs a non-empty product code, and the launch must be manual,
            // assistant-type or a restart of the same product. It also needs a selected account,
            // or a start mode of 0 when none is selected. The last test reduces to gameAccountInfo
            // != null || startMode == 0.
            List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getGameAccountInfos(context);
            if (gameAccountInfo == null && startMode == 0) {
                // With mode 0 and no selected account, the product's configured game is used and
                // marked as not official.
                gameAccountInfo = AccountAssistantUtil.getConfigGameThroughProduct(meal.getProductcode());
                if (gameAccountInfo != null) {
                    gameAccountInfo.setOffical(false);
                }
            }
            // When the meal carries both an account and a password, they override the stored ones.
            // The password is decrypted first.
            if (gameAccountInfo != null && !TextUtils.isEmpty(meal.getAccount_num())
                    && !TextUtils.isEmpty(meal.getAccount_pwd())) {
                gameAccountInfo.setGaccount(meal.getAccount_num());
                gameAccountInfo.setGpasswd(CryptoUtil.decrypt(meal.getAccount_pwd(), "type_offical_account_secret"));
            }
            if (gameAccountInfo != null) {
                gameAccountInfo.setExpand_list(getExpandList(context, bean, meal.getProductcode()));
            }

            GSLog.info("account startmode = " + startMode + " ,send info0 = " + describeAccount(gameAccountInfo));
            GSLog.info("account startmode = " + startMode + " ,send infos0 = " + describeAccounts(gameAccountInfos));

            gStreamApp.setGameAccountInfo(gameAccountInfo);
            gStreamApp.setGameAccountInfos(gameAccountInfos);
            // This is 1 only when the assistant flag is off, the single account lacks an account
            // or password, and the list counts as empty. The list counts as empty when it is null,
            // empty, or holds one entry with a blank account and password. get(0) is reached only
            // after isEmpty is false. Example: flag off, info null and a list with one blank entry
            // gives 1.
            gStreamApp.setIsGAssistantOpen(!AccountAssistantUtil.isAccountAssistantOpen
                    && ((gameAccountInfo == null
                    || (TextUtils.isEmpty(gameAccountInfo.getGaccount()) || TextUtils.isEmpty(gameAccountInfo.getGpasswd())))
                    && (gameAccountInfos == null || gameAccountInfos.isEmpty() || (gameAccountInfos.size() <= 1 && TextUtils.isEmpty(gameAccountInfos.get(0).getGaccount())
                    && TextUtils.isEmpty(gameAccountInfos.get(0).getGpasswd())))) ? 1 : 0);

        } else {
            // In this fallback, no single account is attached; only the full list is sent. The
            // value is 1 only when the assistant flag is off and the list is null or empty.
            List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getGameAccountInfos(context);
            GSLog.info("account startmode = " + startMode + " , send infos = " + describeAccounts(gameAccountInfos));

            gStreamApp.setGameAccountInfos(gameAccountInfos);
            gStreamApp.setIsGAssistantOpen(!AccountAssistantUtil.isAccountAssistantOpen
                    && (gameAccountInfos == null || gameAccountInfos.size() <= 0) ? 1 : 0);
        }

        // This saves the meal's host as the default input address before the fixed-ip override
        // below, so the override never reaches this preference.
        SPController.getInstance().setStringValue("key_default_input_ip_address", gStreamApp.getHost());
        SPController.getInstance().setIntValue("key_default_input_port", gStreamApp.getControlPort());
        // Visitors are flagged "1" and send the meal's login name. Other users send cached profile
        // fields, or the stored phone number when there is no cached profile.
        if (UserInfoCache.getUserType().equals("visitor")) {
            gStreamApp.setTourists("1");
        } else {
            gStreamApp.setTourists("0");
        }

        if (UserInfoCache.getUserType().equals("visitor")) {
            gStreamApp.setUserName(meal.getLogin_name());
        } else {
            UserInfo userInfo = Cache.getUserInfo();
            if (userInfo != null) {
                gStreamApp.setUserName(userInfo.getUname());
                gStreamApp.setNickName(userInfo.getNickname());
                gStreamApp.setVIPLevel(userInfo.getVipGrade());
                gStreamApp.setIsVIP(userInfo.getPreSell());
            } else {
                gStreamApp.setUserName((String) SPUtils.INSTANCE.get("UserPhoneNum", ""));
            }
        }
        // The launch requires a non-empty cid, c_type, ip and session key, and non-zero centport,
        // videoport and audioport. If any is missing, only the server_err toast is shown and
        // nothing below runs.
        if (!TextUtils.isEmpty(meal.getCid()) && !TextUtils.isEmpty(meal.getC_type()) && !TextUtils.isEmpty(meal.getIp())
                && !TextUtils.isEmpty(meal.getSession_key()) && meal.getCentport() != 0 && meal.getVideoport() != 0
                && meal.getAudioport() != 0) {

            // When the fixed-ip setting is on and its address is non-empty, it replaces the host
            // for this session only.
            if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                String fixedIp = SPController.getInstance().getString("key_fixed_ip", "");
                if (!TextUtils.isEmpty(fixedIp)) {
                    gStreamApp.setHost(fixedIp);
                }
            }
            String wssToken;
            // Falls back to the regular user token when no wss token is set.
            if (TextUtils.isEmpty(DLUserManager.getInstance().getUserInfo().getWssToken())) {
                wssToken = DLUserManager.getInstance().getUserInfo().getToken();
                gStreamApp.setWssToken(wssToken);
            } else {
                gStreamApp.setWssToken(DLUserManager.getInstance().getUserInfo().getWssToken());
            }

            gStreamApp.setLoadingBean(SPListUtil.getLoadingBean(meal.getProductcode()));
            // Assistant-type launches and restarts of the same product are marked as first login
            // with 1; all other launches get 0.
            if (isAssistantType || restartProductCode.equals(meal.getProductcode())) {
                gStreamApp.setFirstLogin((byte) 1);
            } else {
                gStreamApp.setFirstLogin((byte) 0);
            }

            // The connect report is fire-and-forget. Only the success path is handled, and it just
            // logs.
            RxUtil.addHttpSubscribe(ApiUtil.INSTANCE.getGatewayApi().submitConnect(meal.getProductcode(), "2", meal.getInnerip()),
                    new CommonSubscriber<RespResult<Object>>() {
                        @Override
                        public void onNext(RespResult<Object> simpleResult) {
                            LogUtil.d("进入流桌面日志打印成功");
                        }
                    });

            // Every launch starts with a new, empty MultiRoomBean.
            MultiRoomBean multiRoomBean = new MultiRoomBean();
            JsonUtil.toJson(gStreamApp);
            gStreamApp.setMultiRoomBean(multiRoomBean);
            PelriTecActivity.launch(context, gStreamApp);

            // The restart marker is cleared only after a launch, so a failed field check leaves it
            // set for the next attempt.
            if (!TextUtils.isEmpty(restartProductCode)) {
                SPUtils.INSTANCE.removeKey("sp_restart_product_code");
            }
            if (!TextUtils.isEmpty(meal.getProductcode())) {
                // Stores the final host, which may be the fixed ip, under a key equal to the bare
                // product code.
                SPController.getInstance().setStringValue(meal.getProductcode(), gStreamApp.getHost());
            }
            Constant.NeedRefreshOfenData = true;
        } else {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the single account, using the product's configured game (marked not official) when
     * none is selected, and attaches it to gStreamApp. It returns the resolved info, which may be
     * null. If meal or gStreamApp is null, nothing is changed and the input is returned.
     */
    private static GameAccountInfo setSingleGame(GameAccountInfo gameAccountInfo, Connect.Meal meal, GStreamApp gStreamApp) {
        if (meal != null && gStreamApp != null) {
            if (gameAccountInfo == null) {
                gameAccountInfo = AccountAssistantUtil.getConfigGameThroughProduct(meal.getProductcode());
                if (gameAccountInfo != null) {
                    gameAccountInfo.setOffical(false);
                }
            }
            GSLog.info("account startmode send info = " + describeAccount(gameAccountInfo));
            if (gameAccountInfo != null) {
                if (!TextUtils.isEmpty(meal.getAccount_num()) && !TextUtils.isEmpty(meal.getAccount_pwd())) {
                    gameAccountInfo.setGaccount(meal.getAccount_num());
                    gameAccountInfo.setGpasswd(CryptoUtil.decrypt(meal.getAccount_pwd(), "type_offical_account_secret"));
                }

                gStreamApp.setGameAccountInfo(gameAccountInfo);
                // This is 1 when the assistant flag is off and the account or password is blank.
                // Example: flag off, account set, password empty gives 1.
                gStreamApp.setIsGAssistantOpen(!AccountAssistantUtil.isAccountAssistantOpen
                        && (TextUtils.isEmpty(gameAccountInfo.getGaccount()) || TextUtils.isEmpty(gameAccountInfo.getGpasswd())) ? 1 : 0);
            }

        }
        return gameAccountInfo;
    }

    /**
     * Prints the account in plain text but masks the password. A non-empty password becomes "***"
     * and an empty one becomes "".
     */
    private static String describeAccount(GameAccountInfo info) {
        if (info == null) {
            return "null";
        }
        return "{gaccount=" + info.getGaccount() + ", gpasswd=" + (TextUtils.isEmpty(info.getGpasswd()) ? "" : "***") + "}";
    }

    /**
     * Joins the masked entries. Example: two accounts give "[{gaccount=a, gpasswd=***},
     * {gaccount=b, gpasswd=}]", and a null list gives "null".
     */
    private static String describeAccounts(List<GameAccountInfo> infos) {
        if (infos == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < infos.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(describeAccount(infos.get(i)));
        }
        return sb.append("]").toString();
    }

    public static void putGameExitAd(ServiceInfoAd ad) {
        // Stored as JSON under one cache key; getGameExitAd parses it back from the same key.
        Cache.putString("Ad_Url_Key", JsonUtil.toJson(ad));
    }

    public static ServiceInfoAd getGameExitAd() {
        // Returns null when nothing is cached or the ad has no picture url, so callers only
        // receive an ad that has a picture.
        ServiceInfoAd ad = JsonUtil.fromJson(Cache.getString("Ad_Url_Key"), ServiceInfoAd.class);
        if (ad == null) {
            return null;
        } else {
            return TextUtils.isEmpty(ad.getPic_url()) ? null : ad;
        }
    }

    /**
     * Only reports whether the permission is missing: true means a prompt is needed. Nothing is
     * shown here.
     */
    public static boolean showGetFloatingPermissionIfNeed(Context mContext) {
        return !checkFloatingPermission(mContext);
    }

    /**
     * True when notifications are disabled for the app.
     */
    public static boolean showNotificationPermissionIfNeed(Context mContext) {
        return !PermissionUtil.isNotificationEnabled(mContext);
    }

    public static boolean checkFloatingPermission(Context mContext) {
        // Vivo devices use their own floating-window check; every other device uses the general
        // one.
        if (DeviceUtil.isVivo()) {
            return FloatingPermission.checkeVivoFloatingPermission(mContext);
        }
        return FloatingPermission.checkFloatingPermission(mContext);
    }

    /**
     * Shows a one-button prompt. Confirm dismisses it, and a touch outside also closes it.
     */
    public static void showCloseTeenageDlg(Context mContext, String content) {
        PromptDialog promptDialog = new PromptDialog(mContext);
        promptDialog.setContentText(content);
        promptDialog.setConfirmText(ResUtil.getS(R.string.i_know));
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /**
     * 根据扩展存档信息构建扩展列表
     */
    public static List<GameAccountInfo.Expand> getExpandList(Context context, ExpandArchiveBean bean, String productcode) {
        // A new list is returned on every call, empty when bean is null. Every non-archive entry
        // is added and reported. Only then is an archive entry added, and only the first one, only
        // while IS_FROM_EXPAND is set. Removing that flag means a second call adds no archive
        // entry.
        List<GameAccountInfo.Expand> list = new ArrayList<>();
        if (bean == null) {
            return list;
        }
        if (bean.getNot_archive_list() != null && bean.getNot_archive_list().size() > 0) {
            //添加非存档类
            for (int i = 0; i < bean.getNot_archive_list().size(); i++) {
                list.add(new GameAccountInfo.Expand(bean.getNot_archive_list().get(i).getType(), bean.getNot_archive_list().get(i).getGoods_id(), bean.getNot_archive_list().get(i).getStart_path()));
                reportExpandInfo(context, productcode, bean.getNot_archive_list().get(i));
            }
        }

        if (bean.getArchive_list() != null && bean.getArchive_list().size() > 0) {
            //由存档扩展服流程进入，只添加第一个
            if ((boolean) SPUtils.INSTANCE.get("IS_FROM_EXPAND", false)) {
                list.add(new GameAccountInfo.Expand(bean.getArchive_list().get(0).getType(), bean.getArchive_list().get(0).getGoods_id(), bean.getArchive_list().get(0).getStart_path()));
                reportExpandInfo(context, productcode, bean.getArchive_list().get(0));
                SPUtils.INSTANCE.removeKey("IS_FROM_EXPAND");
            }
        }
        return list;
    }

    /**
     * Builds the report map with item id, title, a type label for types 1 to 4, and the product
     * code. Any type outside 1 to 4 leaves title_type unset.
     */
    private static void reportExpandInfo(Context context, String productcode, ExpandArchiveBean.ArchiveListBean bean) {
        Map<String, String> exten = new HashMap<>(4);
        exten.put("item_id", String.valueOf(bean.getGoods_id()));
        exten.put("title", bean.getGoods_name());
        switch (bean.getType()) {
            case 1:
                exten.put("title_type", "模组");
                break;
            case 2:
                exten.put("title_type", "工具");
                break;
            case 3:
                exten.put("title_type", "DLC");
                break;
            case 4:
                exten.put("title_type", "存档");
                break;
        }
        exten.put("productcode", productcode);
    }
}
