// Stand-in for UMP's ConsentForm (see ConsentInformation). No form can be loaded without the
// network, so none is ever handed out; the interface is here for the callers' types.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
