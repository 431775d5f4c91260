/*
 * Gathers several unrelated helpers that share four untyped fields (type, value, action,
 * instance), and each constructor or factory decides what those fields hold. For drawing, action
 * holds a Paint, type caches the blend mode and value the last colour filter. For the looper,
 * value is a lock, action a HandlerThread and type a usage count. For consent and billing,
 * instance and action or value hold a server response, state, client or callback. getInstance
 * builds a shared queueing client, onSuccess registers cast handlers chosen by type, and the
 * WebView constructor detaches a view while noting where it sat.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.a0_2;
import androidx.compose.ui.graphics.q0_2;
import androidx.mediarouter.media.j1_2;

import app.cast.CastHandler;
import app.castsession.CastClient;
import app.consent.ConsentRequestState;
import app.dispatch2.PreconditionCheck;
import app.parcel.NamedThreadFactory;

import com.android.billingclient.api.n0_2;
import com.google.android.gms.ads.internal.util.e0_2;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.cast.b2_2;
import com.google.android.gms.internal.cast.w_2;
import com.google.android.gms.internal.cast.y1_2;
import com.google.android.gms.internal.consent_sdk.j0;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.consent_sdk.r_2;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;

public final class AndroidPaint implements OnSuccessListener {
    /**
     * Assigned only inside getInstance, under the class lock, so at most one shared client is
     * created.
     */
    public static AndroidPaint INSTANCE;
    public Object instance;
    public int type;
    public Object value;
    public Object action;

    /**
     * Keeps the string and both list references as given, without copying, so later changes to the
     * lists show through.
     */
    public AndroidPaint(int type, String value, ArrayList action, ArrayList instance) {
        this.type = type;
        this.value = value;
        this.action = action;
        this.instance = instance;
    }

    /**
     * Lazily builds the shared client on first use and returns the same object afterwards; static
     * synchronization stops two concurrent first calls from each building one.
     */
    public static synchronized AndroidPaint getInstance(Context context) {
        if (INSTANCE == null) {
            // One worker thread is enough for the queue, and the unconfigurable wrapper stops
            // callers from resizing or reconfiguring the pool.
            ScheduledExecutorService unconfigurableScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient", 2)));
            AndroidPaint client = new AndroidPaint();
            // The queue task gets a back-reference to its owner; enqueue swaps in a fresh one when
            // this one refuses work.
            client.value = new ModifierReleaseTask(client);
            client.type = 1;
            client.instance = unconfigurableScheduledExecutorService;
            // Holding the application context rather than the caller's keeps the long-lived
            // singleton from pinning a shorter-lived context.
            client.action = context.getApplicationContext();
            INSTANCE = client;
        }
        return INSTANCE;
    }

    public void setAlpha2(float alpha) {
        // Maps a 0..1 alpha to 0..255 with round-half-even, e.g. 0.5 gives 127.5, which rounds to
        // 128; values outside 0..1 are not clamped.
        int colorComponent = (int) (float) Math.rint(alpha * 255.0F);
        ((Paint) this.action).setAlpha(colorComponent);
    }

    public void setBlendMode(int n) {
        // type caches the last mode applied, so repeating a mode skips rebuilding the transfer
        // mode.
        if (this.type == n) {
            return;
        }
        this.type = n;
        Paint paint = (Paint) this.action;
        // API 29 and later go through q0_2.a; older releases fall back to a PorterDuffXfermode
        // built from a0_2.v(n).
        if (Build.VERSION.SDK_INT >= 29) {
            q0_2.a.a(paint, n);
            return;
        }
        paint.setXfermode(new PorterDuffXfermode(a0_2.v(n)));
    }

    public void setColor2(long j) {
        int a = a0_2.t(j);
        ((Paint) this.action).setColor(a);
    }

    public void setColorFilter2(androidx.compose.ui.graphics.m_2 colorFilter) {
        // The wrapper is kept in value while its platform filter goes to the Paint; passing null
        // clears the filter.
        this.value = colorFilter;
        ColorFilter filter = colorFilter != null ? colorFilter.a : null;
        ((Paint) this.action).setColorFilter(filter);
    }

    /**
     * Only 1 selects STROKE; every other value, including 0, gives FILL.
     */
    public void setStyle2(int n) {
        ((Paint) this.action).setStyle(n == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /**
     * Reference-counted looper: the first call starts a HandlerThread and each call raises type by
     * one, so later callers share the same looper.
     */
    public Looper getLooper2() {
        Object lock = this.value;
        Looper looper;
        // value must already hold the lock object; the check-and-start runs entirely under its
        // monitor.
        synchronized (lock) {
            if (this.type == 0) {
                // With a count of 0 but a live thread, the thread is reused and anything waiting
                // on the lock is woken rather than a second thread being started.
                if (((HandlerThread) this.action) == null) {
                    e0_2.k("Starting the looper thread.");
                    HandlerThread handlerThread = new HandlerThread("LooperProvider");
                    this.action = handlerThread;
                    handlerThread.start();
                    // The new looper is wrapped in j1_2 and kept in instance.
                    this.instance = new j1_2(((HandlerThread) this.action).getLooper(), 1);
                    e0_2.k("Looper thread started.");
                } else {
                    e0_2.k("Resuming the looper thread");
                    lock.notifyAll();
                }
            } else {
                // A nonzero count means an earlier call must have created the thread.
                PreconditionCheck.checkNotNull((HandlerThread) this.action, "Invalid state: handlerThread should already been initialized.");
            }
            // Counts this acquisition in both branches, e.g. the first call takes type from 0 to 1
            // and the next from 1 to 2.
            this.type++;
            looper = ((HandlerThread) this.action).getLooper();
        }
        return looper;
    }

    public androidx.compose.runtime.snapshots.a0_2 applyConsentInfo() {
        try {
            r_2 response = (r_2) this.instance;
            int i = response.b;
            // True only for status 8, the code that throws a misconfiguration error below; the
            // flag is committed first, so it persists even though that path throws.
            boolean z = i == 8;
            ConsentRequestState state = (ConsentRequestState) this.action;
            ((com.google.android.gms.internal.consent_sdk.e_2) state.storage).b.edit().putBoolean("is_pub_misconfigured", z).commit();
            // Shifts the status down by one: statuses 2 to 4 give type 3, 5 gives 2 and 6 gives 1.
            // Status 7 throws with the server detail e, 8 throws a misconfiguration error with
            // code 3, and anything else, including 1, throws a generic error.
            switch (i - 1) {
                case 1:
                case 2:
                case 3:
                    this.type = 3;
                    break;
                case 4:
                    this.type = 2;
                    break;
                case 5:
                    this.type = 1;
                    break;
                case 6:
                    throw new zzg(1, "Invalid response from server: ".concat(String.valueOf((String) response.e)));
                case 7:
                    throw new zzg(3, "Publisher misconfiguration: ".concat(String.valueOf((String) response.e)));
                default:
                    throw new zzg(1, "Invalid response from server.");
            }
            // Privacy-options code 2 means REQUIRED and 3 means NOT_REQUIRED; any other value
            // rejects the response.
            switch (response.c - 1) {
                case 1:
                    this.value = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
                    break;
                case 2:
                    this.value = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                    break;
                default:
                    throw new zzg(1, "Invalid response from server.");
            }
            String str = (String) response.a;
            // Form info exists only when the response carries a non-null a; otherwise the result
            // holds null.
            com.google.android.gms.internal.consent_sdk.k formInfo = str == null ? null
                    : new com.google.android.gms.internal.consent_sdk.k((String) response.d_3, str);
            // Copying into a HashSet drops duplicates, and the set replaces the stored_info value;
            // f must be a non-null List.
            HashSet hashSet = new HashSet((List) response.f);
            ((com.google.android.gms.internal.consent_sdk.e_2) state.storage).b.edit().putStringSet("stored_info", hashSet).commit();
            // Each entry with code 2 becomes a write and code 3 a clear, and other codes are
            // skipped. The work goes to the worker's executor, so it may not have finished when
            // this method returns.
            for (q_2 item : (List<q_2>) response.g) {
                String operation;
                switch (item.b - 1) {
                    case 1:
                        operation = "write";
                        break;
                    case 2:
                        operation = "clear";
                        break;
                    default:
                        operation = null;
                        break;
                }
                if (operation != null) {
                    String key = item.a;
                    com.google.android.gms.internal.consent_sdk.x_2[] targets = {(androidx.work.impl.constraints.trackers.h_2) state.helper};
                    j0 worker = (j0) state.worker;
                    worker.a.execute(new com.android.billingclient.api.e0_2(operation, key, targets, 11));
                }
            }
            // type and value are overwritten above as a side effect, and the result is built from
            // them.
            return new androidx.compose.runtime.snapshots.a0_2(this.type,
                    (ConsentInformation.PrivacyOptionsRequirementStatus) this.value, formInfo);
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked zzg included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reports code 28 to the billing client with a reason that separates timeouts from every other
     * failure, then always runs the stored Runnable.
     */
    public void onBillingError(Throwable th) {
        n0_2 billingClient = (n0_2) this.value;
        if (th instanceof TimeoutException) {
            billingClient.X(28, com.android.billingclient.api.q0_2.u, zzjs.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT);
            o_2.h("BillingClientTesting");
        } else {
            billingClient.X(28, com.android.billingclient.api.q0_2.u, zzjs.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION);
            o_2.h("BillingClientTesting");
        }
        ((Runnable) this.instance).run();
    }

    /**
     * Synchronized so offers and queue replacement cannot interleave. A refused offer gets a fresh
     * queue task, which replaces the old one. The caller receives the task of the item's own
     * completion source.
     */
    public synchronized Task enqueue(CursorMoveTask cursorMoveTask) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".concat(cursorMoveTask.toString());
        }
        if (!((ModifierReleaseTask) this.value).offer(cursorMoveTask)) {
            ModifierReleaseTask modifierReleaseTask = new ModifierReleaseTask(this);
            this.value = modifierReleaseTask;
            modifierReleaseTask.offer(cursorMoveTask);
        }
        return cursorMoveTask.taskSource.getTask();
    }

    @Override
    public void onSuccess(Object obj) {
        // type picks which handlers register: 3 only the CastClient, 1 only the b2_2 built on the
        // SharedPreferences in value, 2 both, and any other value neither.
        Bundle bundle = (Bundle) obj;
        com.google.android.gms.internal.cast.j1_2 castContext = (com.google.android.gms.internal.cast.j1_2) this.action;
        CastHandler castHandler = castContext.b;
        // Fails before any registration if the cast context has no handler.
        PreconditionCheck.requireNotNull(castHandler);
        String str = (String) this.instance;
        int i = this.type;
        com.google.android.gms.internal.cast.x_2 callbacks = castContext.c;
        if (i == 3 || i == 2) {
            com.google.android.gms.internal.cast.g_2 options = castContext.d;
            CastClient castClient = new CastClient(castContext, options, str);
            castHandler.register(new w_2(castClient, 2));
            if (callbacks != null) {
                y1_2 callback = new y1_2(castClient, 1);
                Object[] objArr = {callback};
                com.google.android.gms.internal.cast.x_2.g.a("register callback = %s", objArr);
                // Callbacks are added only when callbacks is non-null, and adding them requires
                // the main thread.
                PreconditionCheck.checkMainThread("Must be called from the main thread.");
                callbacks.b.add(callback);
            }
        }
        if (i == 1 || i == 2) {
            Object staticState = b2_2.i;
            com.google.android.gms.internal.cast.g_2 options = castContext.d;
            b2_2 prefsHandler = new b2_2((SharedPreferences) this.value, castContext, options, bundle, str);
            castHandler.register(new w_2(prefsHandler, 1));
            if (callbacks != null) {
                y1_2 callback = new y1_2(prefsHandler, 0);
                Object[] objArr = {callback};
                com.google.android.gms.internal.cast.x_2.g.a("register callback = %s", objArr);
                PreconditionCheck.checkMainThread("Must be called from the main thread.");
                callbacks.b.add(callback);
            }
        }
    }

    /**
     * Throws f_2 when the parent is not a ViewGroup, which happens before anything is removed. On
     * success it records the layout params, the parent and the child index, then removes the view,
     * so it can later be put back at the same position.
     */
    public AndroidPaint(pw pwVar) throws com.google.android.gms.ads.internal.overlay.f_2 {
        this.instance = pwVar.getLayoutParams();
        ViewParent parent = pwVar.getParent();
        this.action = pwVar.i0();
        if (!(parent instanceof ViewGroup)) {
            throw new com.google.android.gms.ads.internal.overlay.f_2("Could not get the parent of the WebView for an overlay.");
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        this.value = viewGroup;
        this.type = viewGroup.indexOfChild(pwVar.d0());
        viewGroup.removeView(pwVar.d0());
        pwVar.O0(true);
    }

    /**
     * Bare instance; getInstance fills every field itself.
     */
    public AndroidPaint() {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased to an unchecked one, so a checked throwable escapes undeclared; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
