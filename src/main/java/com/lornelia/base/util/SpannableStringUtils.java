/*
 * Static-only factory for SpannableBuilder instances; its private constructor throws, so even
 * reflective instantiation fails.
 */
package com.lornelia.base.util;

import android.text.SpannableStringBuilder;

import widget.SpannableBuilder;

/**
 * <p> SpannableString创建工具类 <p/>
 * @Description {使用建造者模式，调用 getBuilder 创建builder}
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
        throw new UnsupportedOperationException("You can't instance");
    }

    /**
     * Each call returns a brand-new builder, so no builder state is ever shared between callers.
     */
    public static SpannableBuilder getBuilder(CharSequence template) {
        SpannableBuilder builder = new SpannableBuilder();
        new SpannableStringBuilder();
        return builder;
    }


}
