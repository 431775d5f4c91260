/*
 * Holds a PopFloatingWindowUtils instance and a selector so the choice of show method can be made
 * later: invoke passes the instance to one of three static methods and returns that method's
 * result.
 */
package com.lornelia.pelritec.core.utils;

import app.functions.Invokable;

/**
 * 根据 selector 调用 PopFloatingWindowUtils 中对应的方法
 */
public final class FloatingWindowSupplier implements Invokable {
    public final int selector;
    public final PopFloatingWindowUtils utils;

    public FloatingWindowSupplier(PopFloatingWindowUtils popFloatingWindowUtils, int selector) {
        this.selector = selector;
        this.utils = popFloatingWindowUtils;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are special cases, so any other selector, including negatives, goes to
        // invokeShowDefault.
        switch (this.selector) {
            case 0:
                return PopFloatingWindowUtils.invokeShowFirst(this.utils);
            case 1:
                return PopFloatingWindowUtils.invokeShowSecond(this.utils);
            default:
                return PopFloatingWindowUtils.invokeShowDefault(this.utils);
        }
    }
}
