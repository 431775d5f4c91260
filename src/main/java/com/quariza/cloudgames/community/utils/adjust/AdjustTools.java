/*
 * Sends app events to the Adjust SDK. Each public method builds an AdjustEvent from one of the
 * event token constants, may attach revenue and an order id, and passes it to the single private
 * trackEvent sender. The activation event also needs MyApp.inst to exist, since it reads the
 * Google advertising ID through the application context.
 */
package com.quariza.cloudgames.community.utils.adjust;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.quariza.cloudgames.community.MyApp;

import java.io.IOException;

public class AdjustTools {

    private static final String TAG = "AdjustTools";

    public static final String APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    // common
    public static final String EVENT_REGISTER = "ywx7xh";
    public static final String EVENT_ACTIVATION = "p2rla0";
    public static final String EVENT_LOGIN = "x9zh4p";
    // orders
    public static final String EVENT_RECHARGE = "64ls43";
    public static final String EVENT_SUBSCRIPTION = "3xvj75";

    /**
     * 激活事件
     */
    public static void trackActivationEvent()  {
        AdjustEvent event = new AdjustEvent(EVENT_ACTIVATION);
        String gadid="";
        try {
            // This is a blocking Play services lookup, and any of the three caught failures leaves
            // gadid as the empty string.
            gadid = AdvertisingIdClient.getAdvertisingIdInfo(MyApp.inst.getApplicationContext()).getId();
        } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        // A null or empty ID, as after a failed lookup, means no activation event is sent at all.
        if (TextUtils.isEmpty(gadid)) return;
        // The advertising ID is sent in the event's order-id field.
        event.setOrderId(gadid);
        trackEvent(event);
    }

    /**
     * 普通事件，注册、登录
     * @param token     事件id
     */
    public static void trackCommonEvent(String token)  {
        // The token is used as given, for example EVENT_REGISTER or EVENT_LOGIN, and is not
        // checked here.
        AdjustEvent event = new AdjustEvent(token);
        trackEvent(event);
    }

    /**
     * 事件追踪
     * @param event     事件实体
     */
    private static void trackEvent(AdjustEvent event) {
        // Every public method ends in this one call, so it is the single place where dispatch
        // happens.
        Adjust.trackEvent(event);
    }

    /**
     * 充值事件
     * @param revenue       总价
     * @param currency      货币，USD JPY
     * @param orderId       订单Id
     */
    public static void trackRechargeEvent(Double revenue, String currency, String orderId) {
        AdjustEvent event = new AdjustEvent(EVENT_RECHARGE);
        // Revenue is paired with a currency code such as USD or JPY, and the order id ties the
        // event to one purchase.
        event.setRevenue(revenue, currency);
        event.setOrderId(orderId);
        trackEvent(event);
    }

    /**
     * 订阅事件
     * @param revenue       总价
     * @param currency      货币，USD JPY
     * @param orderId       订单Id
     */
    public static void trackSubEvent(Double revenue, String currency, String orderId) {
        // Built the same way as the recharge event, differing only in the token.
        AdjustEvent event = new AdjustEvent(EVENT_SUBSCRIPTION);
        event.setRevenue(revenue, currency);
        event.setOrderId(orderId);
        trackEvent(event);
    }

}
