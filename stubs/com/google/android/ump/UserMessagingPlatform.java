// Stand-in for UMP's UserMessagingPlatform (com.google.android.ump, not served). The consent state
// is kept in the app's preferences like the SDK's; every network step (info update, form load)
// fails with an internet error, as with no network, and the callbacks come on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "ump_consent";
    private static Store store;

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (store == null) {
            store = new Store(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        }
        return store;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        post(() -> onFailure.onConsentFormLoadFailure(noNetwork()));
    }

    /** Shows no form: without a successful update none is required, so the listener gets null at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        int status = getConsentInformation(activity).getConsentStatus();
        post(() -> listener.onConsentFormDismissed(status == ConsentInformation.ConsentStatus.REQUIRED ? noNetwork() : null));
    }

    static FormError noNetwork() {
        return new FormError(FormError.ErrorCode.INTERNET_ERROR, "Error making request: no network.");
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class Store implements ConsentInformation {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> onFailure.onConsentInfoUpdateFailure(noNetwork()));
        }

        @Override
        public int getConsentStatus() {
            // No code in this stub writes consent_status, so the status stays UNKNOWN; in the SDK
            // a successful info update sets it.
            return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            // This is always false in this stub; in the SDK it turns true once an info update has
            // found a form to show.
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            // This is always UNKNOWN here; the SDK reports REQUIRED or NOT_REQUIRED after a
            // successful info update.
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }

        @Override
        public void reset() {
            prefs.edit().clear().apply();
        }
    }
}
