/*
 * Gives the rest of the app one shared entry point for its server requests. Each public method
 * passes its arguments to a request builder and gets a Retrofit Call back. Most methods use the
 * single SessionAppApi held by the instance, and network info goes through a new LogApi. When a
 * listener is given, the Call is stored in the static callsHashMap under listener.toString(), so
 * passing that same string to cancelRequestByTag later cancels it. Instances come only from
 * getInstance, which returns the one object built by the nested holder class.
 */
package com.lornelia.pelritec.core.api;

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
import com.lornelia.pelritec.core.api.listener.OnPostNetworkInfoListener;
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
import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoReq;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Every request method follows the same steps: build the Call through a delegate, then register it
 * by listener tag only if the listener is not null. A request started with a null listener is
 * never stored, so this class cannot cancel it.
 */
public class SiteApi {


	/**
	 * Static, so it is shared by every caller. An entry is removed when its tag is cancelled or
	 * when its Call ends (SessionAppApi.Result).
	 */
	static HashMap<String, Call> callsHashMap = new HashMap<String, Call>();

	/**
	 * Private so that the holder's INSTANCE is the only SiteApi; outside code reaches it only
	 * through getInstance.
	 */
	private SiteApi() {
	}


	/**
	 * Created once with the singleton and reused by every request method except postNetworkInfo,
	 * which builds its own LogApi.
	 */
	private SessionAppApi mSessionAppApi = new SessionAppApi();


	private void addTag(String tag, Call call) {
		// put replaces any Call already stored under the same tag. If one listener object starts a
		// second request before the first entry is removed, the first Call can no longer be found
		// or cancelled by tag.
		callsHashMap.put(tag, call);
	}

	/**
	 * The tag must equal listener.toString() as it was when the request was made. An unknown or
	 * null tag does nothing. The entry is removed from the map when cancelled, so repeating this
	 * does nothing.
	 */
	public void cancelRequestByTag(String tag) {
		// A delegate that returned null leaves a null value under its tag; this check treats that
		// as unknown, so the entry stays in the map.
		if (callsHashMap.get(tag) != null) {
			// remove hands back the Call it took out, so removal and cancel happen in this single
			// step.
			callsHashMap.remove(tag).cancel();
		}
	}


	public static SiteApi getInstance() {
		// Each call returns the same object; the first call is what makes SiteApiHolder initialise
		// and build it.
		return SiteApiHolder.INSTANCE;
	}

	public void getSessionApp(OnGetSessionAppListener listener) {
		Call call = mSessionAppApi.doGetSessionApp(listener);
		if (null != listener) {
			// With the default Object.toString the key is the listener's class name, an at sign
			// and its identity hash code in hex, and that exact string is what cancelRequestByTag
			// needs.
			addTag(listener.toString(), call);
		}
	}

	public void quitSessionApp(String sessionId, String sign, String stamp, OnQuitSessionAppListener listener) {
		Call call = mSessionAppApi.doQuitSessionApp(sessionId, sign, stamp, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doQuitSession(String stampNum, String stamp, OnLogoutServiceListener listener) {
		// The request comes from the delegate's doLogout; the tagging is the same as for the other
		// methods.
		Call call = mSessionAppApi.doLogout(stampNum, stamp, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void getSessionInfo(String sessionId, OnGetSessionInfoListener listener) {
		Call call = mSessionAppApi.doGetSessionInfo(sessionId, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}


	public void restartSession(String status, String sessionId, String stamp, OnRestartSessionListener listener) {
		Call call = mSessionAppApi.doRestartSession(status, sessionId, stamp, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void systemResetSession(String stamp, String session, OnSystemResetSessionListener listener) {
		Call call = mSessionAppApi.doSystemResetSession(stamp, session, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void getSessionUserInfo(String sessionId, String appVer, String txt, String appId, String flowToken, OnGetSessionUserInfoListener listener) {
		Call call = mSessionAppApi.doGetSessionUserInfo(sessionId, appVer, txt, appId, flowToken, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void consumpionByVolume(String sessionId, String useTime, OnConsumptionByVolumeListener listener) {
		Call call = mSessionAppApi.doConsumptionByVolume(sessionId, useTime, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void getQuitSessionTip(String stampNum, String stamp, String status, OnGetQuitSessionTipListener listener) {
		Call call = mSessionAppApi.doGetQuitSessionTip(stampNum, stamp, status, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doQuitSessionTip(String serial, String status, OnExitServerMsgListener listener) {
		// The delegate here is doExitServerTip, not the doGetQuitSessionTip that getQuitSessionTip
		// uses.
		Call call = mSessionAppApi.doExitServerTip(serial, status, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void getTimeOff(String uid, String sessionId, OnGetTimeOffListener listener) {
		Call call = mSessionAppApi.doGetTimeOff(uid, sessionId, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	/**
	 * Same tagging as the three-string overload, but without the leading uid argument.
	 */
	public void getTimeOff(String sessionId, OnGetTimeOffListener listener) {
		Call call = mSessionAppApi.doGetTimeOff(sessionId, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void setTimeOff(String txt, String sessionId, String status, String extParam, OnSetTimeOffListener listener) {
		Call call = mSessionAppApi.doSetTimeOff(txt, sessionId, status, extParam, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void setTimeOff(String txt, String sessionId, String time, OnSetTimeOffListener listener) {

		// This three-string overload passes a single time value where the four-string one passes
		// status and extParam; both register the Call under the listener key.
		Call call = mSessionAppApi.doSetTimeOff(txt, sessionId, time, listener);

		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void postDelayTime(String serial, String txt, String time, OnPostDelayTimeListener listener) {
		Call call = mSessionAppApi.doPostDelayTime(serial, txt, time, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void discountPeriod(String stamp, int type, String txt, String serial, OnDiscountPeriodListener listener) {
		// type is an int handed through unchanged; this method and doDiscountPeriod below take
		// different listener types and reach different delegates.
		Call call = mSessionAppApi.doDiscountPeriod(stamp, type, txt, serial, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doDiscountPeriod(String txt, String serial, String status, OnServerSwitchListener listener) {
		// The delegate here is doServerSwitch with an OnServerSwitchListener, not the
		// discount-period request that discountPeriod uses.
		Call call = mSessionAppApi.doServerSwitch(txt, serial, status, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void getMerryGoRound(OnGetMerryGoRoundListener listener) {
		Call call = mSessionAppApi.doGetMerryGoRound(listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}


	public void partnerConsumeConfirm(String serverId, String token, String appId, String deviceId, String userId, String sign, int orderNumScale, OnPartnerConsumeConfirmListener
			listener) {
		Call call = mSessionAppApi.doPartnerConsumeConfirm(serverId, token, appId, deviceId, userId, sign, orderNumScale, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void postNetworkInfo(NetworkInfoReq req, OnPostNetworkInfoListener listener) {
		// A fresh LogApi is built for each call, yet the returned Call goes into the same shared
		// map, so cancelRequestByTag handles it like any other request.
		Call call = new LogApi().doPostNetworkInfo(req, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void repairServer(String serverId, int payType, OnRepairServerListener listener) {
		Call call = mSessionAppApi.doRepairServer(serverId, payType, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doRepair(String txt, String serverId, int type, OnRepairServiceListener listener) {
		Call call = mSessionAppApi.doRepair(txt, serverId, type, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doPushStart(String serverId, OnPushStartListener listener) {
		Call call = mSessionAppApi.doPushStart(serverId, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doGetAds(String serverId, OnGetAdsListener listener) {
		Call call = mSessionAppApi.doGetAds(serverId, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doRechargeCloseShow(OnRechargeCloseListener listener) {
		// The delegate for this method is doIsShowClose.
		Call call = mSessionAppApi.doIsShowClose(listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doRechargeReminder(OnRechargeReminderListener listener) {
		Call call = mSessionAppApi.doRechargeReminder(listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}


	public void doGetUniFreeFlow(String txt, OnGetUniFreeFlowListener listener) {
		Call call = mSessionAppApi.doGetUniFreeFlow(txt, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	public void doIsFreeFlow(String txt, OnIsFreeFlowListener listener) {
		Call call = mSessionAppApi.doIsFreeFlow(txt, listener);
		if (null != listener) {
			addTag(listener.toString(), call);
		}
	}

	/**
	 * 单例的标准类
	 */
	public static final class SiteApiHolder {

		/**
		 * Class initialisation of the holder runs once under the JVM's locking, so concurrent
		 * first calls to getInstance still see a single SiteApi.
		 */
		private static final SiteApi INSTANCE = new SiteApi();

		/**
		 * Private so no holder objects are made; the class exists only to carry INSTANCE.
		 */
		private SiteApiHolder() {
		}
	}

}
