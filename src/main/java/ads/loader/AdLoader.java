/*
 * Checks an ad load request on the main thread, then starts it either on a background executor or
 * directly, depending on two flags.
 */
package ads.loader;

import app.parcel.ClientExecutors;

import android.content.Context;

import androidx.appcompat.view.menu.g_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.lb0;
import com.google.android.gms.internal.ads.sj_2;
import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.ads.ti;

import app.dispatch2.PreconditionCheck;

import ads.listener.PaidEventListener;

import ads.config.ConfigHolder;

public abstract class AdLoader {

    /**
     * Context and ad unit id must be non-null and the caller must be on the main UI thread, or the
     * checks fail before any loading begins.
     */
    public static void load(Context context, String s, AdRequest adRequest, lb0 callback) {
        PreconditionCheck.checkNotNull(context, "Context cannot be null.");
        PreconditionCheck.checkNotNull(s, "adUnitId cannot be null.");
        PreconditionCheck.checkMainThread("#008 Must be called on the main UI thread.");
        ti.a(context);
        // Load on the background executor when both flags allow it
        if((Boolean)sj_2.d.u() && ((Boolean)ConfigHolder.instance.flags.get(ti.Ec))) {
        	ClientExecutors.executor.execute(new g_2(context, s, adRequest, callback, 18, false));
        } else {
            // Otherwise the load is built and started on the calling thread, with adRequest.a
            // passed instead of the request.
            new t6_2(context, s, adRequest.a, callback).b();
        }
    }

    public abstract void setOnPaidEventListener(PaidEventListener onpaideventlistener);
}
