/*
 * Gathers unrelated static helpers that each wrap a small call or computation: wiring a shared
 * focus listener onto edit texts, testing the low three bits of a tag, choosing and configuring
 * one of two dn0 implementations from feature flags, building JavaScript strings for a bridge,
 * bounded binary searches over sorted lists, drawing calls whose arguments are replaced by
 * defaults according to bit flags, size sums built on library helpers, and StringBuilder, logging
 * and Bundle shortcuts. The methods share no state and can be called in any order.
 */
package com.lornelia.pelritec.core.merchants;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.activity.d;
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

public abstract class  AdsUtils {
    public static void attachFocusHighlighter(EditText... editTexts) {
        // An empty array leaves the views untouched and posts nothing.
        if (editTexts.length == 0) {
            return;
        }

        // One listener instance, built over the whole array, is shared by every edit text; then
        // only the first one gets a d posted to run after 100 ms.
        h_2 listener = new h_2(editTexts, 0);
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(listener);
        }

        final EditText firstEditText = editTexts[0];
        firstEditText.postDelayed(new d(firstEditText, 21), 100L);
    }

    public static boolean isEndGroupTag(int i, boolean z) {
        // Only the low three bits count; e.g. 12 gives 4 and returns true, while 11 gives 3 and
        // returns true only when z is set.
        int n = i & 7;
        if (n == 4) {
            return !false;
        } else if (z && n == 3) {
            return !false;
        } else {
            return false;
        }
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

    /**
     * On a list sorted ascending, finds the last index from size up to the end whose element is
     * not greater than target, returning size when none is; the rounded-up midpoint keeps low=mid
     * from looping forever, e.g. [1,3,5,7], size 0, target 4 returns 1.
     */
    public static final int binarySearchFloor(List list, int count, int size, Object target) {
        Comparable comparable = (Comparable) target;
        int high = list.size() - 1;
        int low = size;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (((Comparable) list.get(mid)).compareTo(comparable) > 0) {
                high = mid - 1;
            } else {
                low = mid;
            }
        }
        return low;
    }

    /**
     * Searches indexes 0 to size-1 for the first element not less than target and returns size
     * when all are smaller; e.g. [1,3,5,7] with size 4 and target 4 returns 2.
     */
    public static final int binarySearchCeil(List list, int count, int size, Object target) {
        Comparable comparable = (Comparable) target;
        int l = 0;
        int r = size;
        while (l < r) {
            int mid = (l + r) >>> 1;
            if (((Comparable) list.get(mid)).compareTo(comparable) < 0) {
                l = mid + 1;
            } else {
                r = mid;
            }
        }
        return l;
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

    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        // For example f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3 = 11.
        return ((float) (f - f2)) * f3 + f4;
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

    public static int adjustOffset(int i, int i2, int i3, int i4) {
        // For example 10, 5, 3, 2 gives 14; results wrap on int overflow.
        return i + i2 - i3 + i4;
    }

    public static int computeScaledSizeClamped(int i, int i2, int i3, int i4, int i5) {
        // The product is divided in integer arithmetic, so e.g. 7, 3, 2, 1, 10 gives 21/2=10, plus
        // 1 is 11, then the larger of 11 and 10; i3 of zero throws ArithmeticException.
        return Math.max((i * i2 / i3) + i4, i5);
    }

    public static int toIntExact(long j) {
        int i = (int) j;
        // The cast keeps only the low 32 bits, so any value outside the int range, e.g.
        // 2147483648, fails this comparison and throws.
        if (j == i) return i;
        throw new ArithmeticException();
    }

    public static Resources addStringAndGetResources(Resources res, int arg, ArrayList list, KeyboardAliasGuide keyboardAliasGuide) {
        // The string is read from res, but the Resources returned come from keyboardAliasGuide's
        // context.
        list.add(res.getString(arg));
        return keyboardAliasGuide.getContext().getResources();
    }

    public static String buildFormattedString(int i, int i2, String s1, String s2, StringBuilder stringBuilder) {
        // Appends after whatever the builder already holds, e.g. an empty builder with "w=", 640,
        // ", h=", 480 returns "w=640, h=480"; the builder keeps the text.
        stringBuilder.append(s1);
        stringBuilder.append(i);
        stringBuilder.append(s2);
        stringBuilder.append(i2);
        return stringBuilder.toString();
    }

    public static void appendAndLog(int i, String s, StringBuilder stringBuilder) {
        stringBuilder.append(s);
        stringBuilder.append(i);
        // The logged text includes anything already in the builder.
        bq_2.u(stringBuilder.toString());
    }

    public static void bindHomePageItem(Context context, int i, HomePageItem homePageItem, int j) {
        homePageItem.setString(context.getString(i));
        homePageItem.setId(j);
    }

    public static void reportPelriTecFailure(MerchantsServiceHelper merchantsServiceHelper, Throwable th, StringBuilder stringBuilder, IPelriTecListener iPelriTecListener, int size) {
        // The isLogRespone text for th is appended first, so the listener receives the caller's
        // prefix followed by it, along with size as the code.
        stringBuilder.append(merchantsServiceHelper.isLogRespone(th));
        iPelriTecListener.onPelriTecFailure(size, stringBuilder.toString());
    }

    public static void logConcatenated(String s, String s1) {
        // s1 comes first and s second; a null s is written as the text null.
        bq_2.u(s1.concat(String.valueOf(s)));
    }

    public static void appendFieldsA(StringBuilder stringBuilder, String s, int i, String s2, String s3) {
        // Appends in the order s, i, s2, s3; appendFieldsB below puts s2 before i.
        stringBuilder.append(s);
        stringBuilder.append(i);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
    }

    public static void appendFieldsB(StringBuilder stringBuilder, String s, String s2, int i, String s3) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(i);
        stringBuilder.append(s3);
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
