/*
 * Static helpers for views: system animation durations, visibility toggles, alpha fades, screen
 * and text measurement, dp conversion and theme colour lookup. The fade overloads without a
 * duration fall back to the framework's short animation time from the view's or context's
 * resources. The composite fades (fadeToVisibility, crossFade, fadeOutThenFadeIn) are built
 * entirely on fadeIn and the four-argument fadeOut.
 */
package com.lornelia.base.util;


import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import widget.FadeOutListener;

/**
 * <p> view工具类 <p/>
 * @Description { 渐现动画等  }
 */
public class ViewUtils
{

	/**
	 * These are the framework's configured durations in milliseconds, so they follow the device
	 * configuration.
	 */
	public static int getLongAnimTime(Resources res) {
	    return res.getInteger(android.R.integer.config_longAnimTime);
	}
	
	public static int getMediumAnimTime(Resources res) {
	    return res.getInteger(android.R.integer.config_mediumAnimTime);
	}
	
	public static int getShortAnimTime(Resources res) {
	    return res.getInteger(android.R.integer.config_shortAnimTime);
	}
	
	public static View inflate(int resource, ViewGroup root) {
	    // attachToRoot is false: root only supplies the context and layout params, and the caller
	    // must add the returned view itself.
	    return LayoutInflater.from(root.getContext()).inflate(resource, root, false);
	}
	  
	public static void setVisibleOrGone(View view, boolean visible) {
	    view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public static void setVisibleOrInvisible(View view, boolean visible) {
	    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Puts every transform back to identity, for example after an interrupted animation, and then
	 * invalidates so the view redraws at once.
	 */
	public static void resetView(View view) {
	    view.setAlpha(1.f);
	    view.setScaleX(1.f);
	    view.setScaleY(1.f);
	    view.setTranslationX(0.f);
	    view.setTranslationY(0.f);
	    view.setRotation(0.f);
	    view.setRotationX(0.f);
	    view.setRotationY(0.f);
	    view.invalidate();
	}
	
	public static void fadeIn(View view) {
	    // The duration comes from the view's resources, so view must be non-null here even though
	    // the two-argument overload accepts null.
	    fadeIn(view, getShortAnimTime(view));
	}
	
	public static void fadeIn(View view, int shortAnimTime) {
	    if (view == null) {
	        return;
	    }
	
	    // A view that is already fully shown gets a zero-length animation to alpha 1, which
	    // overrides any fade still running on it, and no new fade starts.
	    if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1) {
	        view.animate().alpha(1).setDuration(0).start();
	        return;
	    }
	
	    // Starting from alpha 0 makes the fade always span the full 0 to 1 range, even if the view
	    // was half-faded before.
	    view.setAlpha(0f);
	    view.setVisibility(View.VISIBLE);
	    // Clearing the listener keeps a FadeOutListener left on the view's animator by an earlier
	    // fadeOut from being called when this fade ends.
	    view.animate().alpha(1).setDuration(shortAnimTime).setInterpolator(new FastOutSlowInInterpolator())
	            .setListener(null).start();
	}
	
	public static void fadeOut(View view) {
	    // Defaults to GONE, so the hidden view gives up its layout space.
	    fadeOut(view, true);
	}
	
	public static void fadeOut(View view, boolean isGone) {
	    fadeOut(view, getShortAnimTime(view), isGone);
	}
	
	public static void fadeOut(View view, int shortAnimTime, boolean isGone) {
	    fadeOut(view, shortAnimTime, isGone, null);
	}
	
	public static void fadeOut(View view, int shortAnimTime, boolean isGone, Runnable runAfter) {
	    if (view == null) {
	        return;
	    }
	
	    // Only a visible, non-transparent view is animated; every other case is snapped to the end
	    // state at once.
	    if (view.getVisibility() == View.VISIBLE && view.getAlpha() != 0) {
	        view.animate().alpha(0).setDuration(shortAnimTime).setInterpolator(new FastOutLinearInInterpolator())
	                .setListener(
	                        new FadeOutListener(view, isGone, runAfter)).start();
	    }else {
	        view.animate().alpha(0).setDuration(0).start();
	        // With isGone false the view ends up INVISIBLE at alpha 0, so it stays hidden but still
	        // takes space.
	        view.setVisibility(isGone ? View.GONE : View.INVISIBLE);
	
	        if (runAfter != null) {
	            // On this path runAfter runs synchronously, before fadeOut returns.
	            runAfter.run();
	        }
	    }
	}
	
	public static void fadeToVisibility(View view, boolean visible) {
	    fadeToVisibility(view, visible, true);
	}
	
	public static void fadeToVisibility(View view, boolean visible, boolean isGone) {
	    if (visible) {
	        fadeIn(view);
	    }else {
	        fadeOut(view, isGone);
	    }
	}
	
	public static void crossFade(View v1, View v2) {
	    // Defaults to keeping v1's layout space by not making it GONE.
	    crossFade(v1, v2, false);
	}
	
	public static void crossFade(View v1, View v2, boolean isGone) {
	    // The duration is read from v1's resources only.
	    crossFade(v1, v2, getShortAnimTime(v1), isGone );
	}
	
	public static void crossFade(View v1, View v2, int shortAnimTime, boolean isGone) {
	    // Both animations start together with the same duration, so the two views overlap while
	    // fading.
	    fadeOut(v1, shortAnimTime, isGone);
	    fadeIn(v2, shortAnimTime);
	}
	
	public static void fadeOutThenFadeIn(View v1, View v2) {
	    fadeOutThenFadeIn(v1, v2, false);
	}
	
	public static void fadeOutThenFadeIn(View v1, View v2, boolean isGone) {
	    fadeOutThenFadeIn(v1, v2, getShortAnimTime(v1), isGone);
	}
	
	public static void fadeOutThenFadeIn(final View v1, final View v2, final int shortAnimTime, final boolean isGone) {
	      // v2 is not touched here; fading it in with the same duration is passed as runAfter for
	      // the fade-out of v1.
	      fadeOut(v1, shortAnimTime, isGone, () -> fadeIn(v2, shortAnimTime));
	}
	
	public static int getLongAnimTime(View view) {
	    return getLongAnimTime(view.getResources());
	}
	
	public static int getMediumAnimTime(View view) {
	    return getMediumAnimTime(view.getResources());
	}
	
	public static int getShortAnimTime(View view) {
	    return getShortAnimTime(view.getResources());
	}

	public static int getLongAnimTime(Context context) {
	    return getLongAnimTime(context.getResources());
	}
	
	public static int getMediumAnimTime(Context context) {
	    return getMediumAnimTime(context.getResources());
	}
	
	public static int getShortAnimTime(Context context) {
	    return getShortAnimTime(context.getResources());
	}


	public static boolean hasW600Dp(Context context) {
		return hasWDp(600, context);
	}
	
	public static boolean hasW960Dp(Context context) {
		return hasWDp(960, context);
	}
	
	private static boolean hasWDp(int minDp, Context context) {
		Configuration c = context.getResources().getConfiguration();
		// screenWidthDp reflects the current configuration, so the result can change with rotation
		// or window resizing.
		return c.screenWidthDp >= minDp;
	}
	/**
	 * 获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context ctx){
		// Returns the default display's width in pixels, taken from the deprecated getSize call.
		Point size = new Point();
		WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getSize(size);
		return size.x;
	}
	/**
	 * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue){
		// The cast truncates: at density 1.5, 10.3 dp gives 15.45 and returns 15.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, context.getResources().getDisplayMetrics());
	}
	public static Integer[] getTextContentSize(String font, float fontSize) {
		Rect rect = new Rect();
		Paint p = new Paint();
		p.setTextSize(fontSize);
		// getTextBounds gives tight glyph bounds with the default typeface, so the height depends
		// on the characters, and "ac" measures shorter than "Ag".
		p.getTextBounds(font, 0, font.length(), rect);
		return new Integer[] { rect.width(), rect.height() };
	}

	/**
	 * 运行是的颜色
	 * @param context 上下文
	 * @param attr 要获取的参数
	 */
	public static int fetchContextColor(@NonNull Context context, @AttrRes int attr) {
		// Resolves attr against the context's theme; getColor returns 0 when the attribute is
		// missing or not a colour.
		final TypedValue value = new TypedValue();
		final TypedArray arr = context.obtainStyledAttributes(value.data, new int[] { attr });
		int color=arr.getColor(0,0);
		// The TypedArray is recycled right after reading, so it must not be used afterwards.
		arr.recycle();
		return color;
	}
}
