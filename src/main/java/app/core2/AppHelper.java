/*
 * Implements many unrelated callback interfaces in one class, with the final kind field choosing
 * behaviour where a method switches on it. For example, l() returns an ArrayDeque for kind 11,
 * offsetRow does nothing for kind 15, and toString gives "EmptyAction" for kind 26. Other members
 * apply window insets to view padding, build fade-in animators, register connections, and check
 * chip-row layout bounds. Logger2 creates the shared static instance with kind 0.
 */
package app.core2;

import app.parcel.CapturedPointerListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;

import androidx.core.view.e2_2;

import app.cast.CastClient;

import com.android.billingclient.api.s0_2;
import com.beloo.widget.chipslayoutmanager.e_2;
import com.bumptech.glide.manager.j_2;
import com.bumptech.glide.p_2;
import com.bykv.vk.openvk.aT.aT.aT.Hmc.Hmc;
import com.google.android.gms.ads.internal.overlay.k;
import com.google.android.gms.ads.internal.util.j0;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.pg_2;
import com.google.android.gms.internal.ads.qd0;
import com.google.android.gms.internal.ads.vw;
import com.google.android.gms.internal.ads.zzbgj$zzq;
import com.google.android.gms.internal.ads.zzckh;
import com.google.android.material.internal.k0_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.l_2;

import app.factory.CollectionFactory;

import app.chips.ChipRect;
import app.chips.LayoutState;

import app.pool.ObjectPoolFactory;

import app.criteria.StopCondition;

import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import app.stream.callback.ConnectionInitializer;
import app.stream.callback.ConnectionStateListener;

import app.collect.PairMapFactory;

import app.ads.AdsServices;

import app.cache.KeyDigester;

import app.recycler.Recycler;

import app.listen.Listener;

import app.transition.EntranceAnimation;
import app.inject.InstanceSource;
import app.events.ValueCallback;
import app.lifecycle.Hook;
import app.gravity.RowGravity;
import app.connection.Connection;
import app.connection.ConnectionRegistry;
import app.session.SessionClient;
import app.init.Bootstrap;

public class AppHelper implements ConnectionInitializer, Recycler, j_2, KeyDigester, l_2, EntranceAnimation, CollectionFactory,
        InstanceSource, ObjectPoolFactory, ValueCallback, StopCondition, Listener, Hook, k0_2, RowGravity {
    public final int kind;
    public static AppHelper instance;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    public AppHelper(Object obj, int kind) {
        this.kind = kind;
    }

    public AppHelper() {
        this.kind = 2;
        // This no-argument constructor fixes kind at 2 and also creates a Bootstrap, which the
        // other constructors don't.
        new Bootstrap();
    }

    private final void layoutRow(LayoutState state, LinkedList rows) {

    }

    @Override
    public void updateCacheKey(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public e2_2 e(View view, e2_2 insets, k padding) {
        // The padding object is changed in place, so each call adds the insets again on top of
        // earlier ones. setPaddingRelative takes start, top, end and bottom, so a is start and d
        // is bottom, and d gets insets.a() added.
        padding.d += insets.a();
        // In RTL the start side is the right edge, so the right inset goes to start. Example: left
        // 10, right 4, start 8 gives start 18 in LTR and 12 in RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int leftInset = insets.b();
        int rightInset = insets.c();
        padding.a += isRtl ? rightInset : leftInset;
        padding.c += isRtl ? leftInset : rightInset;
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        return insets;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // The view's alpha goes from fully transparent to fully opaque.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f})};
    }

    @Override
    public p_2 g(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.g_2 requestManagerFactory,
            com.bumptech.glide.manager.l_2 requestManagerRetriever, Context context) {
        return new p_2(glide, requestManagerFactory, requestManagerRetriever, context);
    }

    @Override
    public Object get() {
        // Returns the shared RemoteConfigManager after the null check, so callers never get null
        // back.
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        PairMapFactory.checkNotNull(configManager);
        return configManager;
    }

    @Override
    public void accept(Object obj) {
        String value = (String) obj;
    }

    public void initialize(Context context, Hmc jsonObject, ConnectionStateListener clientStateListener) {
        ConcurrentHashMap registry = ConnectionRegistry.connections;
        // The lock makes look-up and insertion one step, so two threads with the same key can't
        // both create and register a Connection.
        synchronized (ConnectionRegistry.class) {
            if (jsonObject != null) {
                ConcurrentHashMap connections = ConnectionRegistry.connections;
                // Connections are keyed by jsonObject.Ahs(). A key seen before reuses the stored
                // Connection, and a null jsonObject skips the registry entirely.
                Connection connection = (Connection) connections.get(jsonObject.Ahs());
                if (connection == null) {
                    connection = new Connection(context, jsonObject);
                    connections.put(jsonObject.Ahs(), connection);
                    jsonObject.Hmc();
                    jsonObject.Ahs();
                }

                // init runs on every call, on new and existing connections alike, so a reused
                // connection gets the latest listener.
                connection.init(clientStateListener);
                jsonObject.Hmc();
                jsonObject.Ahs();
            }
        }

		SessionClient sessionClient = s0_2.a;

		// The session refresh happens outside the lock and even when jsonObject is null. The cast
		// fails with ClassCastException unless s0_2.a is a CastClient.
		if (sessionClient != null) {

			((CastClient) sessionClient).refresh();

		}

    }

    public vw createVideoController(zzckh zzckh, pg_2 context, boolean z, qd0 callback) {
        return new ix(zzckh, context, z, callback);
    }

    public boolean handlesConfigurationChange(Activity activity, Configuration configuration) {
        return false;
    }

    public void onAppLifecycleStart(Context context) {
    }

    public void onAppLifecyclePause(Activity activity) {
    }

    public int getNetworkType(Context context) {
        // The "phone" service is the TelephonyManager. The call throws NullPointerException if the
        // device returns null for it.
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
    }

    public boolean isEnabled(Context context) {
        return false;
    }

    public zzbgj$zzq getCarrierType(Context context, TelephonyManager telephonyManager) {
        return zzbgj$zzq.ENUM_UNKNOWN;
    }

    public Intent createNotificationSettingsIntent(Activity activity) {
        // Opens the system notification settings for this app, naming it by package name and uid
        // in the extras.
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public int getRingerMode(AudioManager audioManager) {
        return 0;
    }

    public static CookieManager getCookieManager() {
        AdsServices services = AdsServices.INSTANCE;
        j0 util = services.util;
        int myUid = android.os.Process.myUid();
        // root and system uids get no cookie manager
        if ((myUid != 0 && myUid != 1000) ? false : true) {
            return null;
        }
        // A Throwable from CookieManager.getInstance is reported under the
        // "ApiLevelUtil.getCookieManager" tag and becomes null, so callers must handle null both
        // here and for root or system uids.
        try {
            return CookieManager.getInstance();
        } catch (Throwable th) {
            CapturedPointerListener.onError();
            services.errorReporter.g("ApiLevelUtil.getCookieManager", th);
            return null;
        }
    }

    @Override
    public Object l() {
        // Kind 11 gives an empty ArrayDeque, and every other kind gives an empty LinkedTreeMap.
        switch (this.kind) {
            case 11:
                return new ArrayDeque<>();
            default:
                return new LinkedTreeMap<>();
        }
    }

    @Override
    public void offsetRow(LayoutState state, LinkedList rows) {
        // Kind 15 leaves the row where it is. Example for other kinds: if z returns 41, integer
        // division gives a shift of 20, so a rect spanning 100–150 moves to 80–130.
        switch (this.kind) {
            case 15:
                break;
            default:
                {
                    // shift every rect of the row left by half the computed amount
                    int shift = com.google.android.play.core.appupdate.c_2.z(state) / 2;
                    Iterator iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        Rect rect = ((ChipRect) iterator.next()).rect;
                        rect.left -= shift;
                        rect.right -= shift;
                    }
                    break;
                }
        }
    }

    @Override
    public boolean isOverflowing(LayoutState state) {
        int position = state.position;
        e_2 canvas = state.canvas;
        // Overflow needs both conditions. Example: with a()=0, d()=100, size 30, position 80
        // reaches 110 and overflows, but position 0 never overflows, so an item at the canvas
        // start is always accepted even if too large.
        return position > canvas.a() && state.position + state.size > canvas.d();
    }

    @Override
    public boolean isPastEnd(LayoutState state) {
        // A position equal to d() already counts as past the end.
        return state.position >= state.canvas.d();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 26:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }
}
