/*
 * Responds to a Volley request error by logging a non-debuggable-build error through
 * MediationTestSuite with a stored context.
 */
package app.ads;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;

import z3.f_2;

public final class ErrorHandler implements f_2 {
    public final Context context;

    /**
     * Mode 1 keeps the application context instead of the given one; the mode itself is not
     * stored.
     */
    public ErrorHandler(Context context, int i) {
        switch (i) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public void g(VolleyError volleyError) {
        MediationTestSuite.logNonDebuggableBuildError(this.context);
    }
}
