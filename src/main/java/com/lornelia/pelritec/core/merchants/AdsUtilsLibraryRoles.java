/*
 * The library roles of the R8-merged class AdsUtils (ads SDK components and web bridge calls,
 * Compose drawing defaults, protobuf size sums, ads logging, Bundle timing), moved unchanged out of
 * AdsUtils, which keeps the project roles its callers use. This file stays out of the build.
 */
package com.lornelia.pelritec.core.merchants;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.activity.PressCheckRunnable;
import androidx.compose.ui.graphics.i_2;
import androidx.compose.ui.graphics.o_2;
import androidx.compose.ui.m_2;
import androidx.compose.ui.node.l0;
import androidx.media3.common.util.j_2;

import c0.f_2;

import com.android.billingclient.api.s0_2;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardAliasGuide;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.bq_2;
import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.en0;
import com.google.android.gms.internal.ads.hn0;
import com.google.android.gms.internal.ads.nn_2;
import com.google.android.gms.internal.ads.oj_2;
import com.google.android.gms.internal.ads.sh1;
import com.google.android.gms.internal.ads.ti;
import com.google.android.gms.internal.ads.tn0;
import com.google.android.gms.internal.cast.s6_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.play_billing.k1_2;
import com.google.android.material.datepicker.h_2;
import com.google.protobuf.w_2;

import d0.c_2;
import d0.e_2;
import d0.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import yb.s_2;

final class AdsUtilsLibraryRoles {
    public static void attachFocusHighlighter(EditText... editTexts) {
        // An empty array leaves the views untouched and posts nothing.
        if (editTexts.length == 0) {
            return;
        }

        // One listener instance, built over the whole array, is shared by every edit text; then
        // only the first one gets a PressCheckRunnable posted to run after 100 ms.
        h_2 listener = new h_2(editTexts, 0);
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(listener);
        }

        final EditText firstEditText = editTexts[0];
        firstEditText.postDelayed(new PressCheckRunnable(firstEditText, 21), 100L);
    }

    public static dn0 createAdComponent(Context context, int i) {
        boolean z;
        if (hn0.a()) {
            // Cases are offset by two, so i=22 or 23 reads oj_2.e, i=7 reads oj_2.b and i=112
            // reads the ti.ma setting; any unlisted i leaves the flag false.
            switch (i - 2) {
                case 20:
                case 21:
                    z = (Boolean) oj_2.e.u();
                    break;
                case 5:
                    z = (Boolean) oj_2.b.u();
                    break;
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    z = (Boolean) oj_2.c.u();
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    z = (Boolean) oj_2.d.u();
                    break;
                case 110:
                    z = (Boolean) s_2.e.c.a(ti.ma);
                    break;
                default:
                    z = false;
                    break;
            }
            if (z) {
                return new en0(context, i);
            }

        }
        // Reached when hn0.a() is false or the chosen flag is off, so callers always get a
        // non-null dn0.
        return new tn0();
    }

    public static dn0 createConfiguredAdComponent(Context context, int i, int i2, zzm zzmVar) {
        dn0 createAdComponent = createAdComponent(context, i);
        // Only an en0 result is configured; a tn0 is returned untouched.
        if (createAdComponent instanceof en0) {
            createAdComponent.zza();
            createAdComponent.i(i2);
            createAdComponent.e(a.b_2.j0(zzmVar.o));
            String str = zzmVar.r;
            boolean z = false;
            // p is called only when r is non-empty and the whole of it matches the pattern read
            // from the ti.ea setting.
            if (!TextUtils.isEmpty(str)) {
                z = Pattern.matches((String) s_2.e.c.a(ti.ea), str);
            }
            if (z) {
                createAdComponent.p(str);
            }
        }
        return createAdComponent;
    }

    public static void evaluateJsCall(nn_2 webViewBridge, String funcName, String arg) {
        // The value from j_2.a plus two is used only as the builder's starting capacity;
        // String.valueOf turns a null arg into the text null.
        int length = j_2.a(1, String.valueOf(arg).length(), funcName);
        webViewBridge.a(m_2.s(new StringBuilder(length + 2), funcName, "(", arg, ");"));
    }

    public static void dispatchOpenIntentEvent(nn_2 webViewBridge, JSONObject intent) {
        // The script falls back to an empty function when window.AFMA_ReceiveMessage is not
        // defined, so it never fails for a missing handler; it is logged before it is sent.
        StringBuilder builder = a1.a_2.v("(window.AFMA_ReceiveMessage || function() {})('openIntentAsync',",
                intent.toString(), ");");
        ac.m_2.c("Dispatching AFMA event: ".concat(builder.toString()));
        webViewBridge.a(builder.toString());
    }

    public static void drawBackgroundLayer(c_2 drawContext, long j, float f, long centerOffset, int size) {
        d0.b_2 backgroundDrawContext;
        // Bit 4 of size replaces the passed centerOffset with the value from E().
        if ((size & 4) != 0) {
            backgroundDrawContext = ((l0) drawContext).c;
            centerOffset = backgroundDrawContext.E();
        }
        backgroundDrawContext = ((l0) drawContext).c;
        backgroundDrawContext.c.c.m(f, centerOffset, d0.b_2.a(backgroundDrawContext, j, g_2.b, 3));
    }

    public static void drawImageWithDefaults(e_2 drawScope, androidx.compose.ui.graphics.g_2 imageAsset, long j, long j2, float f, androidx.compose.ui.graphics.m_2 colorFilterHolder, int size, int n) {
        // Bit 16 of n passes j in place of j2, and bit 512 passes 1 in place of size; the second
        // argument is always 0.
        drawScope.p(imageAsset, 0L,
                j,
                (16 & n) != 0 ? j : j2,
                f,
                colorFilterHolder,
                (n & 512) != 0 ? 1 : size);
    }

    public static void drawPathWithDefaults(e_2 drawScope, i_2 path, o_2 brush, float style, d0.h_2 colorFilter, int n) {
        // Bit 8 of n substitutes g_2.b for the given colorFilter.
        drawScope.D(path, brush, style, (n & 8) != 0 ? g_2.b : colorFilter);
    }

    public static void drawFullSizeRect(e_2 drawScope, long j, long j2, int size) {
        // Bit 4 of size rebuilds j2 from the scope size returned by C(), and bit 64 switches the
        // last argument from 0 to 3.
        if ((size & 4) != 0) {
            long drawSize = drawScope.C();
            j2 = s0_2.a(f_2.d(drawSize) - c0.c_2.b(0L), f_2.b(drawSize) - c0.c_2.c(0L));
        }
        drawScope.z(j, 0L, j2, g_2.b, (size & 64) != 0 ? 3 : 0);
    }

    public static int computeInt32Sum(int i, int i2, int i3) {
        // This and the other sum helpers below add the remaining arguments, in int arithmetic, to
        // what a library helper returns for the first argument.
        return k1_2.o(i) + i2 + i3;
    }

    public static int computeInt32Sum4(int i, int i2, int i3, int i4) {
        return k1_2.o(i) + i2 + i3 + i4;
    }

    public static int computeVarintSum(int i, int i2, int i3) {
        return w_2.h(i) + i2 + i3;
    }

    public static int computeVarintSum4(int i, int i2, int i3, int i4) {
        return w_2.i(i) + i2 + i3 + i4;
    }

    public static int computeFixedSize3(int i, int i2, int i3) {
        return sh1.b(i) + i2 + i3;
    }

    public static void appendAndLog(int i, String s, StringBuilder stringBuilder) {
        stringBuilder.append(s);
        stringBuilder.append(i);
        // The logged text includes anything already in the builder.
        bq_2.u(stringBuilder.toString());
    }

    public static void logConcatenated(String s, String s1) {
        // s1 comes first and s second; a null s is written as the text null.
        bq_2.u(s1.concat(String.valueOf(s)));
    }

    public static void putCurrentTime(nd.a_2 timeBundleSink, Bundle bundle, String s6) {
        // Stores wall-clock milliseconds since the epoch under the key s6, overwriting any value
        // already there.
        bundle.putLong(s6, System.currentTimeMillis());
    }

    public static int computeEnumSize3(int i, int i2, int i3) {
        return s6_2.q(i) + i2 + i3;
    }

    public static int computeFixedSize4(int i, int i2, int i3, int i4) {
        return sh1.b(i) + i2 + i3 + i4;
    }

    public static int computeTagSize3(int i, int i2, int i3) {
        return y4_2.j(i) + i2 + i3;
    }

    public static int computeTagSize4(int i, int i2, int i3, int i4) {
        // Uses the same helper as computeEnumSize3, with one more addend.
        return s6_2.q(i) + i2 + i3 + i4;
    }
}
