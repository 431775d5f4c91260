/*
 * Gathers unrelated static helpers that each wrap a small call or computation: testing the low
 * three bits of a tag, bounded binary searches over sorted lists, small int sums, StringBuilder
 * shortcuts, and the menu-item and failure-report helpers the SDK calls. The methods share no
 * state and can be called in any order. The library roles of the R8-merged class are in
 * AdsUtilsLibraryRoles.java, out of the build.
 */
package com.lornelia.pelritec.core.merchants;

import android.content.Context;
import android.content.res.Resources;

import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardAliasGuide;

import java.util.ArrayList;
import java.util.List;

public abstract class  AdsUtils {
    public static boolean isEndGroupTag(int tag, boolean acceptStartGroup) {
        // Only the low three bits count; e.g. 12 gives 4 and returns true, while 11 gives 3 and
        // returns true only when acceptStartGroup is set.
        int n = tag & 7;
        if (n == 4) {
            return !false;
        } else if (acceptStartGroup && n == 3) {
            return !false;
        } else {
            return false;
        }
    }

    /**
     * On a list sorted ascending, finds the last index from fromIndex up to the end whose element is
     * not greater than target, returning fromIndex when none is; the rounded-up midpoint keeps low=mid
     * from looping forever, e.g. [1,3,5,7], fromIndex 0, target 4 returns 1.
     */
    public static final int binarySearchFloor(List list, int count, int fromIndex, Object target) {
        Comparable comparable = (Comparable) target;
        int high = list.size() - 1;
        int low = fromIndex;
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

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // For example value=5, origin=1, scale=2, offset=3 gives (5-1)*2+3 = 11.
        return (value - origin) * scale + offset;
    }

    public static int adjustOffset(int i, int i2, int i3, int i4) {
        // For example 10, 5, 3, 2 gives 14; results wrap on int overflow.
        return i + i2 - i3 + i4;
    }

    public static int computeScaledSizeClamped(int size, int multiplier, int divisor, int offset, int minimum) {
        // The product is divided in integer arithmetic, so e.g. 7, 3, 2, 1, 10 gives 21/2=10, plus
        // 1 is 11, then the larger of 11 and 10; divisor of zero throws ArithmeticException.
        return Math.max((size * multiplier / divisor) + offset, minimum);
    }

    public static int toIntExact(long value) {
        int truncated = (int) value;
        // The cast keeps only the low 32 bits, so any value outside the int range, e.g.
        // 2147483648, fails this comparison and throws.
        if (value == truncated) return truncated;
        throw new ArithmeticException();
    }

    public static Resources addStringAndGetResources(Resources res, int stringResId, ArrayList list, KeyboardAliasGuide keyboardAliasGuide) {
        // The string is read from res, but the Resources returned come from keyboardAliasGuide's
        // context.
        list.add(res.getString(stringResId));
        return keyboardAliasGuide.getContext().getResources();
    }

    public static String buildFormattedString(int firstValue, int secondValue, String firstLabel, String secondLabel, StringBuilder stringBuilder) {
        // Appends after whatever the builder already holds, e.g. an empty builder with "w=", 640,
        // ", h=", 480 returns "w=640, h=480"; the builder keeps the text.
        stringBuilder.append(firstLabel);
        stringBuilder.append(firstValue);
        stringBuilder.append(secondLabel);
        stringBuilder.append(secondValue);
        return stringBuilder.toString();
    }

    public static void bindHomePageItem(Context context, int labelResId, HomePageItem homePageItem, int itemId) {
        homePageItem.setString(context.getString(labelResId));
        homePageItem.setId(itemId);
    }

    public static void reportPelriTecFailure(MerchantsServiceHelper merchantsServiceHelper, Throwable th, StringBuilder stringBuilder, IPelriTecListener iPelriTecListener, int code) {
        // The isLogRespone text for th is appended first, so the listener receives the caller's
        // prefix followed by it, along with the code.
        stringBuilder.append(merchantsServiceHelper.isLogRespone(th));
        iPelriTecListener.onPelriTecFailure(code, stringBuilder.toString());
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
}
