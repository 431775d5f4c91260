/*
 * Sends SiteApi's in-session requests: the form posts of SessionApi (on the main address) and the
 * provider calls of BcApi (on the business address). Each method builds its form or header map
 * from its arguments, signs a form with "auth" as LogApi does, enqueues the Call and returns it so
 * that SiteApi can cancel it by tag. Every answer goes to the listener on the main thread: a
 * non-empty successful body as success, anything else as a failure with a DLFailLog (or false and
 * the reason, for the listeners that take a success flag). A null listener is allowed.
 */
package com.lornelia.pelritec.core.api;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.pelritec.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.pelritec.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.pelritec.core.api.listener.OnExitServerMsgListener;
import com.lornelia.pelritec.core.api.listener.OnGetAdsListener;
import com.lornelia.pelritec.core.api.listener.OnGetMerryGoRoundListener;
import com.lornelia.pelritec.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.pelritec.core.api.listener.OnGetSessionAppListener;
import com.lornelia.pelritec.core.api.listener.OnGetSessionInfoListener;
import com.lornelia.pelritec.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.pelritec.core.api.listener.OnGetTimeOffListener;
import com.lornelia.pelritec.core.api.listener.OnGetUniFreeFlowListener;
import com.lornelia.pelritec.core.api.listener.OnIsFreeFlowListener;
import com.lornelia.pelritec.core.api.listener.OnLogoutServiceListener;
import com.lornelia.pelritec.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.pelritec.core.api.listener.OnPostDelayTimeListener;
import com.lornelia.pelritec.core.api.listener.OnPushStartListener;
import com.lornelia.pelritec.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.pelritec.core.api.listener.OnRechargeCloseListener;
import com.lornelia.pelritec.core.api.listener.OnRechargeReminderListener;
import com.lornelia.pelritec.core.api.listener.OnRepairServerListener;
import com.lornelia.pelritec.core.api.listener.OnRepairServiceListener;
import com.lornelia.pelritec.core.api.listener.OnRestartSessionListener;
import com.lornelia.pelritec.core.api.listener.OnServerSwitchListener;
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener;
import com.lornelia.pelritec.core.api.listener.OnSystemResetSessionListener;
import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.bean.BSFreeFlowBean;
import com.lornelia.pelritec.core.bean.SwitchBean;
import com.lornelia.pelritec.core.bean.UniFreeFlowBean;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.ResponseNew;
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes;
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes;
import com.lornelia.pelritec.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.pelritec.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.pelritec.core.io.sessionapp.GetMerryGoRoundRes;
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.pelritec.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.pelritec.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.pelritec.core.io.sessionapp.RepairServerRes;
import com.lornelia.pelritec.core.io.sessionapp.RestartSessionRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionAppRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionInfoRes;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.pelritec.core.io.sessionapp.SystemResetSessionRes;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields; every method works only from its arguments and the static helpers below, so one
 * instance can serve any number of requests.
 */
public class SessionAppApi {

    /**
     * Success for a non-empty body of a 2xx answer; every other outcome fails with a DLFailLog
     * naming the function, the url and the reason.
     */
    private abstract static class Result<T> implements Callback<T> {
        /**
         * The method name put into each DLFailLog, so a failure can be traced to the request that
         * made it.
         */
        private final String function;

        Result(String function) {
            this.function = function;
        }

        /**
         * Only ever called with a non-null body; the subclasses below still check the listener for
         * null themselves.
         */
        abstract void success(T body);

        /**
         * Receives the DLFailLog built by failLog. Listeners that take a success flag get only its
         * reason, and doRepairServer's listener also gets its type.
         */
        abstract void failed(DLFailLog failLog);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Takes the finished call out of SiteApi's map of pending calls before the listener
            // runs; values().remove drops only the first entry mapped to this call.
            SiteApi.callsHashMap.values().remove(call);
            T body = response.body();
            // A 2xx answer with no body still fails; for example, a 204 gives TYPE_NO_RESULT with
            // the reason HTTP 204, and so does a 500, because Retrofit gives no body for non-2xx
            // answers.
            if (response.isSuccessful() && body != null) {
                success(body);
            } else {
                failed(failLog(DLFailLog.TYPE_NO_RESULT, call, "HTTP " + response.code()));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Transport errors, timeouts and cancelled calls all land here, so cancelling through
            // SiteApi also reaches failed; String.valueOf turns a null message into the text null.
            SiteApi.callsHashMap.values().remove(call);
            failed(failLog(DLFailLog.TYPE_HTTP_FAILURE, call, String.valueOf(t.getMessage())));
        }

        /**
         * type tells the two failure paths apart: TYPE_NO_RESULT for an answer without a usable
         * body, and TYPE_HTTP_FAILURE for no answer at all. The url is read from the call's own
         * request.
         */
        private DLFailLog failLog(int type, Call<T> call, String reason) {
            DLFailLog failLog = new DLFailLog(type);
            failLog.setClassName("SessionAppApi");
            failLog.setFunctionName(function);
            failLog.setUrl(call.request().url().toString());
            failLog.setResason(reason);
            return failLog;
        }
    }

    /**
     * Keys and values in pairs; a null value is sent as "". The map is signed with "auth".
     */
    private static Map<String, String> form(String... keyValues) {
        // A new map on each call, so the caller owns the returned form.
        Map<String, String> params = new HashMap<>();
        // Walks the arguments two at a time. An odd trailing key has no value and is dropped, and
        // a repeated key keeps its last value; for example, form("a","1","a","2","b") gives a=2
        // plus auth.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // auth is added only after all the pairs, so its MD5 is computed over exactly the form
        // fields. form() with no arguments gives a map that holds auth alone.
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * Pairs the arguments the same way as form and builds the maps passed to the BcApi calls, but
     * adds no auth entry.
     */
    private static HashMap<String, String> header(String... keyValues) {
        HashMap<String, String> header = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            header.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return header;
    }

    /**
     * Fetched from RetrofitClient on every request rather than cached in this class.
     */
    private static SessionApi session() {
        return RetrofitClient.createService(SessionApi.class);
    }

    private static BcApi bc() {
        return RetrofitClient.createServiceBc(BcApi.class);
    }

    /**
     * Serializes with the shared Gson instance; the listeners that take a success flag get this
     * text along with the parsed body.
     */
    private static String json(Object body) {
        return GsonHelper.getGson().toJson(body);
    }

    public Call doGetSessionApp(final OnGetSessionAppListener listener) {
        // form() carries only the auth field, because this request takes no other arguments.
        Call<SessionAppRes> call = session().getSessionApp(form());
        call.enqueue(new Result<SessionAppRes>("doGetSessionApp") {
            void success(SessionAppRes body) {
                if (listener != null) listener.onGetSessionAppSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onGetSessionAppFailed(failLog);
            }
        });
        // Returned after enqueue, so the request is already under way when the caller stores or
        // cancels it.
        return call;
    }

    public Call doQuitSessionApp(String sessionId, String sign, String stamp, final OnQuitSessionAppListener listener) {
        // sign and stamp are sent as the caller gives them, next to the auth this class computes;
        // a null value goes out as an empty string.
        Call<QuitSessionAppRes> call = session().quitSession(form("session_id", sessionId, "sign", sign, "stamp", stamp));
        call.enqueue(new Result<QuitSessionAppRes>("doQuitSessionApp") {
            void success(QuitSessionAppRes body) {
                if (listener != null) listener.onQuitSessionAppSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onQuitSessionAppFailed(failLog);
            }
        });
        return call;
    }

    /**
     * Releases the server: stampNum is the c_id, stamp the partner parameters.
     */
    public Call doLogout(String stampNum, String stamp, final OnLogoutServiceListener listener) {
        // Goes through header(), so unlike the form posts it carries no auth entry; a null
        // argument is sent as an empty string.
        Call<ResponseBean<LogoutServiceRes>> call = bc().logoutService(header("c_id", stampNum, "params", stamp));
        call.enqueue(new Result<ResponseBean<LogoutServiceRes>>("doLogout") {
            void success(ResponseBean<LogoutServiceRes> body) {
                // On success the listener gets true, the parsed body and the same body as JSON
                // text; on failure it gets false, no body and the reason.
                if (listener != null) listener.onLogoutRes(true, body, json(body));
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onLogoutRes(false, null, failLog.getReason());
            }
        });
        return call;
    }

    public Call doGetSessionInfo(String sessionId, final OnGetSessionInfoListener listener) {
        // The session id is sent under the key token, not session_id as in the other session
        // calls.
        Call<SessionInfoRes> call = session().getSessionInfo(form("token", sessionId));
        call.enqueue(new Result<SessionInfoRes>("doGetSessionInfo") {
            void success(SessionInfoRes body) {
                if (listener != null) listener.onGetSessionInfoSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onGetSessionInfoFailed(failLog);
            }
        });
        return call;
    }

    public Call doRestartSession(String status, String sessionId, String stamp, final OnRestartSessionListener listener) {
        // status is passed on as text; a null status becomes an empty field rather than being left
        // out.
        Call<RestartSessionRes> call = session().restartSession(form("status", status, "session_id", sessionId, "stamp", stamp));
        call.enqueue(new Result<RestartSessionRes>("doRestartSession") {
            void success(RestartSessionRes body) {
                if (listener != null) listener.onRestartSessionSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onRestartSessionFailed(failLog);
            }
        });
        return call;
    }

    public Call doSystemResetSession(String stamp, String session, final OnSystemResetSessionListener listener) {
        // Note the argument order: stamp comes first and the session id second, the reverse of
        // doRestartSession.
        Call<SystemResetSessionRes> call = session().systemResetSession(form("stamp", stamp, "session_id", session));
        call.enqueue(new Result<SystemResetSessionRes>("doSystemResetSession") {
            void success(SystemResetSessionRes body) {
                if (listener != null) listener.onSystemResetSessionSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onSystemResetSessionFailed(failLog);
            }
        });
        return call;
    }

    public Call doGetSessionUserInfo(String sessionId, String appVer, String txt, String appId, String flowToken,
                                     final OnGetSessionUserInfoListener listener) {
        // Five fields; each null argument becomes an empty string, so the host always receives all
        // five keys plus auth.
        Call<SessionUserInfoRes> call = session().getSessionUserInfo(form("session_id", sessionId, "app_ver", appVer,
                "txt", txt, "app_id", appId, "flow_token", flowToken));
        call.enqueue(new Result<SessionUserInfoRes>("doGetSessionUserInfo") {
            void success(SessionUserInfoRes body) {
                if (listener != null) listener.onGetSessionUserInfoSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onGetSessionUserInfoFailed(failLog);
            }
        });
        return call;
    }

    public Call doConsumptionByVolume(String sessionId, String useTime, final OnConsumptionByVolumeListener listener) {
        // useTime is sent as the caller's text; no number formatting is done here.
        Call<ConsumptionByVolumeRes> call = session().consumptionByVolume(form("session_id", sessionId, "use_time", useTime));
        call.enqueue(new Result<ConsumptionByVolumeRes>("doConsumptionByVolume") {
            void success(ConsumptionByVolumeRes body) {
                if (listener != null) listener.onConsumptionByVolumeSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onConsumptionByVolumeFailed(failLog);
            }
        });
        return call;
    }

    public Call doGetQuitSessionTip(String stampNum, String stamp, String status, final OnGetQuitSessionTipListener listener) {
        // stampNum is sent as stamp_num, and status goes out unchanged next to stamp and auth.
        Call<QuitSessionTipRes> call = session().quitSessionTip(form("stamp_num", stampNum, "stamp", stamp, "status", status));
        call.enqueue(new Result<QuitSessionTipRes>("doGetQuitSessionTip") {
            void success(QuitSessionTipRes body) {
                if (listener != null) listener.onQuitSessionTipSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onQuitSessionTipFailed(failLog);
            }
        });
        return call;
    }

    /**
     * serial is the c_id, status the partner parameters.
     */
    public Call doExitServerTip(String serial, String status, final OnExitServerMsgListener listener) {
        // Passes the two values straight to BcApi instead of through form or header: a null serial
        // is replaced by an empty string here, while status is handed on as given.
        Call<ResponseBean<ExitServerMsgRes>> call = bc().exitServerMsg(serial == null ? "" : serial, status);
        call.enqueue(new Result<ResponseBean<ExitServerMsgRes>>("doExitServerTip") {
            void success(ResponseBean<ExitServerMsgRes> body) {
                if (listener != null) listener.onExitSeverMsg(true, body, json(body));
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onExitSeverMsg(false, null, failLog.getReason());
            }
        });
        return call;
    }

    public Call doGetTimeOff(String uid, String sessionId, final OnGetTimeOffListener listener) {
        // Also sends uid; both overloads end in getTimeOff.
        return getTimeOff(form("uid", uid, "session_id", sessionId), listener);
    }

    public Call doGetTimeOff(String sessionId, final OnGetTimeOffListener listener) {
        // Sends only session_id, for callers that have no uid.
        return getTimeOff(form("session_id", sessionId), listener);
    }

    private Call getTimeOff(Map<String, String> params, final OnGetTimeOffListener listener) {
        // Both overloads end here, so the failure log names doGetTimeOff whichever one was called.
        Call<GetTimeOffRes> call = session().getTimeOff(params);
        call.enqueue(new Result<GetTimeOffRes>("doGetTimeOff") {
            void success(GetTimeOffRes body) {
                if (listener != null) listener.onGetTimeOffSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onGetTimeOffFailed(failLog);
            }
        });
        return call;
    }

    public Call doSetTimeOff(String txt, String sessionId, String status, String extParam, final OnSetTimeOffListener listener) {
        // Chosen when four strings come before the listener: txt goes out as uid, followed by
        // session_id, status and ext_param.
        return setTimeOff(form("uid", txt, "session_id", sessionId, "status", status, "ext_param", extParam), listener);
    }

    /**
     * The callers pass the user, the time-off type and the value in minutes.
     */
    public Call doSetTimeOff(String txt, String sessionId, String time, final OnSetTimeOffListener listener) {
        // Chosen with three strings: the second argument, named sessionId, is sent as type and the
        // third as off_time, so nothing reaches session_id.
        return setTimeOff(form("uid", txt, "type", sessionId, "off_time", time), listener);
    }

    private Call setTimeOff(Map<String, String> params, final OnSetTimeOffListener listener) {
        // Both overloads end here with their own key set, and the failure log names doSetTimeOff
        // for either.
        Call<SetTimeOffRes> call = session().setTimeOff(params);
        call.enqueue(new Result<SetTimeOffRes>("doSetTimeOff") {
            void success(SetTimeOffRes body) {
                if (listener != null) listener.onSetTimeOffSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onSetTimeOffFaild(failLog);
            }
        });
        return call;
    }

    public Call doPostDelayTime(String serial, String txt, String time, final OnPostDelayTimeListener listener) {
        // Gets its service from RetrofitClient.createPostDelayTimeService instead of session();
        // the form is still signed with auth as usual.
        Call<PostDelayTimeRes> call = RetrofitClient.createPostDelayTimeService(SessionApi.class)
                .postDelayTime(form("serial", serial, "txt", txt, "time", time));
        call.enqueue(new Result<PostDelayTimeRes>("doPostDelayTime") {
            void success(PostDelayTimeRes body) {
                if (listener != null) listener.onPostDelayTimeSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onPostDelayTimeFailed(failLog);
            }
        });
        return call;
    }

    public Call doDiscountPeriod(String stamp, int type, String txt, String serial, final OnDiscountPeriodListener listener) {
        // type is sent as decimal text; for example, 2 becomes "2".
        Call<DiscountPeriodRes> call = session().discountPeriod(form("stamp", stamp, "type", String.valueOf(type),
                "txt", txt, "serial", serial));
        call.enqueue(new Result<DiscountPeriodRes>("doDiscountPeriod") {
            void success(DiscountPeriodRes body) {
                if (listener != null) listener.onDiscountPeriodSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onDiscountPeriodFailed(failLog);
            }
        });
        return call;
    }

    /**
     * serial is the c_id, status the switch type and txt the partner parameters.
     */
    public Call doServerSwitch(String txt, String serial, String status, final OnServerSwitchListener listener) {
        // Goes through header(), so no auth is added; the listener's fourth argument is null on
        // both outcomes.
        Call<ResponseBean<ServerSwitchRes>> call = bc().severSwitch(header("c_id", serial, "type", status, "param_pub", txt));
        call.enqueue(new Result<ResponseBean<ServerSwitchRes>>("doServerSwitch") {
            void success(ResponseBean<ServerSwitchRes> body) {
                if (listener != null) listener.onServerSwitch(true, body, json(body), null);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onServerSwitch(false, null, failLog.getReason(), null);
            }
        });
        return call;
    }

    public Call doGetMerryGoRound(final OnGetMerryGoRoundListener listener) {
        // Like doGetSessionApp, this sends a form that holds only auth.
        Call<GetMerryGoRoundRes> call = session().getMerryGoRound(form());
        call.enqueue(new Result<GetMerryGoRoundRes>("doGetMerryGoRound") {
            void success(GetMerryGoRoundRes body) {
                if (listener != null) listener.onGetMerryGoRoundSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onGetMerryGoRoundFailed(failLog);
            }
        });
        return call;
    }

    public Call doPartnerConsumeConfirm(String serverId, String token, String appId, String deviceId, String userId,
                                        String sign, int orderNumScale, final OnPartnerConsumeConfirmListener listener) {
        // The caller's sign and the computed auth are two separate fields; orderNumScale is sent
        // as decimal text.
        Call<PartnerConsumeConfirmRes> call = session().partnerConsumeConfirm(form("server_id", serverId, "token", token,
                "app_id", appId, "device_id", deviceId, "user_id", userId, "sign", sign,
                "order_num_scale", String.valueOf(orderNumScale)));
        call.enqueue(new Result<PartnerConsumeConfirmRes>("doPartnerConsumeConfirm") {
            void success(PartnerConsumeConfirmRes body) {
                if (listener != null) listener.onPartnerConsumeConfirmSuccess(body);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onPartnerConsumeConfirmFialed(failLog);
            }
        });
        return call;
    }

    public Call doRepairServer(String serverId, int payType, final OnRepairServerListener listener) {
        // payType is sent as decimal text in a signed form.
        Call<RepairServerRes> call = session().doRepairServiceConnect(form("server_id", serverId, "pay_type", String.valueOf(payType)));
        call.enqueue(new Result<RepairServerRes>("doRepairServer") {
            void success(RepairServerRes body) {
                // Success reports an empty message and type 0. Failure passes the DLFailLog type,
                // so the listener can tell an HTTP error without a body (TYPE_NO_RESULT) from no
                // answer at all (TYPE_HTTP_FAILURE).
                if (listener != null) listener.onRepairServer(true, body, "", 0);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onRepairServer(false, null, failLog.getReason(), failLog.getType());
            }
        });
        return call;
    }

    /**
     * serverId is the c_id, txt the partner parameters; type is the repair kind.
     */
    public Call doRepair(String txt, String serverId, int type, final OnRepairServiceListener listener) {
        // type becomes decimal text, and header() adds no auth.
        Call<ResponseBean<String>> call = bc().repairService(header("c_id", serverId, "type", String.valueOf(type), "param_pub", txt));
        call.enqueue(new Result<ResponseBean<String>>("doRepair") {
            void success(ResponseBean<String> body) {
                // Success passes the body's own msg as the message, not the body's JSON.
                if (listener != null) listener.onRepairService(true, body, body.getMsg(), null);
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onRepairService(false, null, failLog.getReason(), null);
            }
        });
        return call;
    }

    public Call doPushStart(String serverId, final OnPushStartListener listener) {
        // Typed with the raw ResponseBean and its content is never read, so any 2xx answer with a
        // body calls onSuccess.
        Call<ResponseBean> call = session().doPushStart(form("server_id", serverId));
        call.enqueue(new Result<ResponseBean>("doPushStart") {
            void success(ResponseBean body) {
                if (listener != null) listener.onSuccess();
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onFail(failLog.getReason());
            }
        });
        return call;
    }

    /**
     * An answer without an ad is reported as a failure that shows nothing.
     */
    public Call doGetAds(String serverId, final OnGetAdsListener listener) {
        // A null serverId is replaced by an empty string; the value is passed directly, with no
        // form or auth.
        Call<ResponseNew<AdBean>> call = bc().doGetAds(serverId == null ? "" : serverId);
        call.enqueue(new Result<ResponseNew<AdBean>>("doGetAds") {
            void success(ResponseNew<AdBean> body) {
                // Checked once here because both branches below need the listener.
                if (listener == null) return;
                if (body.getData() != null) {
                    listener.onSuccess(body.getData());
                } else {
                    // Reports the answer's msg as the reason, with the same false flag that a
                    // failed request uses.
                    listener.onFail(false, body.getMsg());
                }
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onFail(false, failLog.getReason());
            }
        });
        return call;
    }

    public Call doIsShowClose(final OnRechargeCloseListener listener) {
        // Takes no arguments and sends no form, so this request has no auth field; on success
        // getData() may be null and is passed on as it is.
        Call<ResponseNew<SwitchBean>> call = session().doShowClose();
        call.enqueue(new Result<ResponseNew<SwitchBean>>("doIsShowClose") {
            void success(ResponseNew<SwitchBean> body) {
                if (listener != null) listener.onRechargeClose(true, body.getData(), body.getMsg());
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onRechargeClose(false, null, failLog.getReason());
            }
        });
        return call;
    }

    public Call doRechargeReminder(final OnRechargeReminderListener listener) {
        Call<ResponseBean<RechargeReminderRes>> call = bc().getRechargeReminder();
        call.enqueue(new Result<ResponseBean<RechargeReminderRes>>("doRechargeReminder") {
            void success(ResponseBean<RechargeReminderRes> body) {
                // The body is cast to the raw ResponseBean that the listener takes; the fourth
                // argument is null on both outcomes.
                if (listener != null) listener.onRechargeReminder(true, (ResponseBean) body, json(body), null);
            }

            void failed(DLFailLog failLog) {
                // String.valueOf turns a null reason into the text null.
                if (listener != null) listener.onRechargeReminder(false, null, String.valueOf(failLog.getReason()), null);
            }
        });
        return call;
    }

    /**
     * The listener gets the answer's data as JSON text.
     */
    public Call doGetUniFreeFlow(String txt, final OnGetUniFreeFlowListener listener) {
        Call<ResponseNew<UniFreeFlowBean>> call = session().doGetUniFreeFlow(form("txt", txt));
        call.enqueue(new Result<ResponseNew<UniFreeFlowBean>>("doGetUniFreeFlow") {
            void success(ResponseNew<UniFreeFlowBean> body) {
                // Only data is serialized, not the whole answer; if data is null, Gson gives the
                // text null.
                if (listener != null) listener.onSuccess(json(body.getData()));
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onFail(failLog.getReason());
            }
        });
        return call;
    }

    /**
     * txt is the IDC id; the listener gets the answer's data as JSON text.
     */
    public Call doIsFreeFlow(String txt, final OnIsFreeFlowListener listener) {
        // txt is passed directly, without a form, so no auth is added.
        Call<ResponseNew<BSFreeFlowBean>> call = session().doIsFreeFlow(txt);
        call.enqueue(new Result<ResponseNew<BSFreeFlowBean>>("doIsFreeFlow") {
            void success(ResponseNew<BSFreeFlowBean> body) {
                // As in doGetUniFreeFlow, only data is turned into JSON text.
                if (listener != null) listener.onSuccess(json(body.getData()));
            }

            void failed(DLFailLog failLog) {
                if (listener != null) listener.onFail(failLog.getReason());
            }
        });
        return call;
    }
}
