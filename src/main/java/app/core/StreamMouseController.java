/*
 * Reuses one object, with fields obj, aShort and threshold, for several jobs chosen by how it is
 * built. It turns touch-move and right-touch events into clamped mouse positions and button events
 * for a StreamInputHandler, tracking the last position in aShort and threshold. For a Context it
 * caches the Play services version code and a detected push transport in the same two ints. It
 * also builds billing request parameters, and acts as an animation spec whose duration comes from
 * the two ints while values come from obj.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.compose.animation.core.m_2;
import androidx.compose.animation.core.o0_2;

import app.pelritec.task.StreamInputHandler;
import app.packages.PackageInfoProvider;
import app.platform.ServiceFlags;
import app.streamview.FrameSpec;

import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.streamview.StreamView;

import java.util.HashMap;
import java.util.List;

public final class StreamMouseController implements o0_2, FrameSpec {
    public Object obj;
    public int aShort;
    public int threshold;

    /**
     * Code 6 gives a 256-slot array with both counters zero; any other code gives an empty
     * HashMap.
     */
    public StreamMouseController(int n) {
        switch (n) {
            case 6:
                this.obj = new StreamMouseController[256];
                this.aShort = 0;
                this.threshold = 0;
                return;
            default:
                this.obj = new HashMap<>();
                return;
        }
    }

    public StreamMouseController() {
    }

    /**
     * obj must hold a String here; the two ints are copied alongside it.
     */
    public com.android.billingclient.api.k toRequestParams() {
        com.android.billingclient.api.k params = new com.android.billingclient.api.k();
        params.a = this.aShort;
        params.b = this.threshold;
        params.c = (String) this.obj;
        return params;
    }

    /**
     * Touch end turns scrolling back on for the scroll view.
     */
    public void onStreamViewEndTouch() {
        String prefix = "scale scale 50 ";
        GSLog.info(prefix.concat("onStreamViewEndTouch"));
        ((StreamInputHandler) this.obj).scrollView.setScrollEnabled(true);
    }

    /**
     * With the custom keyboard shown, the scroll offset is added first, minus the cursor offset
     * when the view is not fit-to-screen and the content is smaller than the fixed size. Each axis
     * is then scaled and clamped to 0..DL_CONTENT_WIDTH or 0..DL_CONTENT_HEIGHT.
     */
    public void onStreamViewMove(float x, float y, boolean relative) {
        String prefix = "scale scale 50 ";
        GSLog.info(prefix.concat("onStreamViewMove"));
        boolean showKeyboard = ConstantData.IS_SHOW_CUSTOM_KEYBOARD;
        StreamInputHandler streamInputHandler = (StreamInputHandler) this.obj;
        float scaledX = streamInputHandler.scaleCoordinate(x + (showKeyboard
                ? streamInputHandler.scrollView.getScrollX() - (!streamInputHandler.streamView.isFitScreen
                        && streamInputHandler.contentWidth < ConstantData.DL_CONTENT_WIDTH ? streamInputHandler.cursorOffsetX : 0)
                : 0), true);
        float scaledY = streamInputHandler.scaleCoordinate(y + (ConstantData.IS_SHOW_CUSTOM_KEYBOARD
                ? streamInputHandler.scrollView.getScrollY() - (!streamInputHandler.streamView.isFitScreen
                        && streamInputHandler.contentHeight < ConstantData.DL_CONTENT_HEIGHT ? streamInputHandler.cursorOffsetY : 0)
                : 0), false);
        if (scaledX < 0.0F) {
            scaledX = 0.0F;
        }
        float maxX = ConstantData.DL_CONTENT_WIDTH;
        if (scaledX > maxX) {
            scaledX = maxX;
        }
        if (scaledY < 0.0F) {
            scaledY = 0.0F;
        }
        float maxY = ConstantData.DL_CONTENT_HEIGHT;
        if (scaledY > maxY) {
            scaledY = maxY;
        }
        // Deltas are taken from the previous stored point before it is overwritten, e.g. previous
        // x 100 and new x 130.7 give a delta of 30, and 130 is stored.
        int deltaX = (int) (scaledX - this.aShort);
        int deltaY = (int) (scaledY - this.threshold);
        this.aShort = (int) scaledX;
        this.threshold = (int) scaledY;
        // A relative move sends zero deltas; an absolute move sends the computed deltas.
        if (relative) {
            GSLog.info(prefix.concat(": sendMouseMove 0"));
            streamInputHandler.inputSender.sendMousePosition(scaledX, scaledY, 0.0F, 0.0F);
            return;
        }
        GSLog.info(prefix.concat(": sendMouseMove 1"));
        streamInputHandler.inputSender.sendMousePosition(scaledX, scaledY, deltaX, deltaY);
    }

    /**
     * A relative right touch hides the mouse effect and sends button 3 down; otherwise button 3
     * goes up.
     */
    public void onStreamViewRightTouch(float x, float y, boolean relative) {
        String prefix = "scale scale 50 ";
        GSLog.info(prefix.concat("onStreamViewRightTouch"));
        StreamInputHandler streamInputHandler = (StreamInputHandler) this.obj;
        if (relative) {
            IGamesListener gamesListener = streamInputHandler.gamesListener;
            if (gamesListener != null) {
                gamesListener.showMouseEffect(false);
            }
            StreamView streamView = streamInputHandler.streamView;
            View scrollView = streamInputHandler.scrollView;
            if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD) {
                scrollView.getScrollX();
                boolean fitScreen = streamView.isFitScreen;
            }
            if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD) {
                scrollView.getScrollY();
                boolean fitScreen = streamView.isFitScreen;
            }
            streamInputHandler.inputSender.sendMouseButtonDown((byte) 3, true);
            return;
        }
        StreamView streamView = streamInputHandler.streamView;
        View scrollView = streamInputHandler.scrollView;
        if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD) {
            scrollView.getScrollX();
            boolean fitScreen = streamView.isFitScreen;
        }
        if (ConstantData.IS_SHOW_CUSTOM_KEYBOARD) {
            scrollView.getScrollY();
            boolean fitScreen = streamView.isFitScreen;
        }
        streamInputHandler.inputSender.sendMouseButtonUp((byte) 3, false);
    }

    /**
     * aShort caches the Play services versionCode, with 0 meaning not yet read. A missing package
     * leaves it at 0, so the lookup is retried on the next call.
     */
    public synchronized int getGmsVersionCode() {
        if (this.aShort == 0) {
            PackageInfo packageInfo;
            try {
                packageInfo = PackageInfoProvider.of((Context) this.obj).getPackageInfo(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException e) {
                "Failed to find package ".concat(e.toString());
                packageInfo = null;
            }
            if (packageInfo != null) {
                this.aShort = packageInfo.versionCode;
            }
        }
        return this.aShort;
    }

    /**
     * threshold caches the transport, with 0 meaning unknown. A denied send permission returns 0
     * without caching. A resolvable REGISTER service gives 1 unless only token requests are used,
     * and a TOKEN_REQUEST receiver gives 2.
     */
    public synchronized int getPushTransportType() {
        int threshold = this.threshold;
        if (threshold != 0) {
            return threshold;
        }
        Context context = (Context) this.obj;
        PackageManager packageManager = context.getPackageManager();
        if (PackageInfoProvider.of(context).context.getPackageManager().checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
            return 0;
        }
        boolean tokenRequestOnly = ServiceFlags.useTokenRequestOnly();
        int i = 1;
        if (!tokenRequestOnly) {
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                this.threshold = i;
                return i;
            }
        }
        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
        intent.setPackage("com.google.android.gms");
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        if (receivers != null && !receivers.isEmpty()) {
            this.threshold = 2;
            return 2;
        }
        // With neither handler found, the flag decides: 2 when set, otherwise 1.
        if (true == ServiceFlags.useTokenRequestOnly()) {
            i = 2;
        }
        this.threshold = i;
        return i;
    }

    @Override
    public m_2 g(m_2 initial, m_2 target, m_2 velocity) {
        return j(o(initial, target, velocity), initial, target, velocity);
    }

    @Override
    public m_2 j(long time, m_2 initial, m_2 target, m_2 velocity) {
        // obj must hold the delegate that computes values and velocities.
        return ((com.google.firebase.messaging.m_2) this.obj).j(time, initial, target, velocity);
    }

    @Override
    public void k() {
    }

    @Override
    public long o(m_2 initial, m_2 target, m_2 velocity) {
        // The animation inputs are ignored; the two ints are summed and multiplied by 1,000,000,
        // e.g. 300 and 50 give 350,000,000.
        return (this.threshold + this.aShort) * 1000000L;
    }

    @Override
    public m_2 p(long time, m_2 initial, m_2 target, m_2 velocity) {
        return ((com.google.firebase.messaging.m_2) this.obj).p(time, initial, target, velocity);
    }
}
