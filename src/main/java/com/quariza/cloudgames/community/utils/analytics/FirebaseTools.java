/*
 * Sends named analytics events to the FirebaseAnalytics instance of the application context, with
 * or without string parameters. Both overloads build a Bundle and log it under the event name.
 * The constants are the event and screen names that callers pass in. No state is kept between
 * calls.
 */
package com.quariza.cloudgames.community.utils.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quariza.cloudgames.community.MyApp;

import java.util.Map;

public class FirebaseTools {
    public static final String EVENT_REGISTER = "app_register_android";
    public static final String EVENT_LOGIN = "app_login_android";
    public static final String APP_REGISTER = "app_register";
    public static final String APP_LOGIN = "app_login";
    public static final String APP_LOGOUT = "app_logout";
    public static final String EVENT_RECHARGE_ERROR = "app_recharge_error";// 充值失败的事件
    public static final String EVENT_SUBSCRIPTIONS_ERROR = "app_subscriptions_error"; // 订阅失败的事件
    public static final String EVENT_HOME_API_ERROR = "home_api_error"; // 首页api error
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_LIBRARY = "tab_library";
    public static final String TAB_ME_RECHARGE = "tab_me_recharge";
    public static final String TAB_ME = "tab_me";
    public static final String ACCESS_PAGE = "Access_page";
    public static final String GAME_BUTTON_MODULE_1 = "game_button_module_1";
    public static final String GAME_BUTTON_MODULE_2 = "game_button_module_2";
    public static final String PAYMENT_FAILURE_QUESTIONNAIRE = "payment_failure_questionnaire";

    /**
     * Sends the event with an empty Bundle, so it carries no parameters.
     */
    public static void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        // MyApp.inst has to be set before any event is logged, since a null there throws a
        // NullPointerException before anything is sent.
        FirebaseAnalytics.getInstance(MyApp.inst.getApplicationContext()).logEvent(eventName, bundle); // 打Firebase点
    }

    /**
     * Every map entry becomes a string parameter under its own key. An empty map gives the same
     * empty bundle as the one-argument overload, and a null map throws a NullPointerException at
     * forEach.
     */
    public static void logEvent(String eventName, Map<String,String> map) {
        Bundle bundle = new Bundle();
        map.forEach((s, s2) -> {
            bundle.putString(s,s2);
        });
        FirebaseAnalytics.getInstance(MyApp.inst.getApplicationContext()).logEvent(eventName, bundle); // 打Firebase点
    }

}
