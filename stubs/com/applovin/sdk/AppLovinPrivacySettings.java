// Stand-in for AppLovin's AppLovinPrivacySettings (applovin-sdk, not built in): the consent and
// age-restriction flags, kept in the app's preferences as the SDK keeps them.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLovinPrivacySettings {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        prefs(context).edit().putBoolean("has_user_consent", consent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean("has_user_consent", false);
    }

    public static boolean isUserConsentSet(Context context) {
        return prefs(context).contains("has_user_consent");
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        prefs(context).edit().putBoolean("is_age_restricted_user", restricted).apply();
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return prefs(context).getBoolean("is_age_restricted_user", false);
    }
}
