/*
 * Adapts a six-argument callback to one of three static handlers, picked by id, each on a
 * different receiver type held in target. Every branch unpacks the same argument shape (String,
 * Integer, Integer, String, String, Integer) and returns that handler's result.
 */
package com.quariza.cloudgames.community.fragment.home;

import com.quariza.cloudgames.community.fragment.home.adapter.HomeAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.HomeModelAdapter;

import functions.Lambda6;

/** 六参数回调, 按 {@code id} 转发给 HomeFragmentNew / HomeAdapter / HomeModelAdapter。 */
public final class HomeSixArgFunction implements Lambda6 {

    public final int id;
    /**
     * Typed as Object because its real type depends on id; a receiver that does not match the
     * branch for its id makes the cast throw ClassCastException.
     */
    public final Object target;

    public HomeSixArgFunction(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        switch (id) {
            // Unboxing with intValue throws NullPointerException if p2, p3 or p6 is null, in this
            // branch and in the two below.
            case 0: return HomeFragmentNew.connectTryout(
                    (HomeFragmentNew) target, (String) p1, ((Integer) p2).intValue(),
                    ((Integer) p3).intValue(), (String) p4, (String) p5,
                    ((Integer) p6).intValue());
            case 1: return HomeAdapter.invokeBannerBlock(
                    (HomeAdapter) target, (String) p1, ((Integer) p2).intValue(),
                    ((Integer) p3).intValue(), (String) p4, (String) p5,
                    ((Integer) p6).intValue());
            // Every id other than 0 or 1 lands here.
            default: return HomeModelAdapter.invokeBlock(
                    (HomeModelAdapter) target, (String) p1, ((Integer) p2).intValue(),
                    ((Integer) p3).intValue(), (String) p4, (String) p5,
                    ((Integer) p6).intValue());
        }
    }
}
