/*
 * Wraps another UnaryFunction so that it can be handed to one of three static callbacks together
 * with the incoming value. invoke() casts or unboxes the value for the branch chosen by id and
 * returns the callback's result.
 */
package com.quariza.cloudgames.community.activity.notification;

import com.quariza.cloudgames.community.bean.Guides;
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.GuidesFragment;
import com.quariza.cloudgames.community.fragment.detailfragment.fragments.ReViewFragment;

import functions.UnaryFunction;

/**
 * 包装另一个回调的单参数适配器
 * - 通过 id 选择回调来源（0..1，其余走默认分支）
 */
public final class NotificationCallbackInvoker implements UnaryFunction {
    public final int id;
    /**
     * The wrapped function is passed as the first argument to whichever static callback id
     * selects. This class never calls it directly.
     */
    public final UnaryFunction function;

    public NotificationCallbackInvoker(int id, UnaryFunction function) {
        this.id = id;
        this.function = function;
    }

    @Override
    public Object invoke(Object value) {
        switch (id) {
            case 0:
                // booleanValue() throws NullPointerException on a null value before the callback
                // runs.
                return NotificationActivity.showUploadPermissionDialog$lambda_3(function, ((Boolean) value).booleanValue());
            case 1:
                return GuidesFragment.initViewData$lambda_10(function, (Guides) value);
            // Any id other than 0 or 1 reaches ReViewFragment.loadComments$lambda_6, again after
            // unboxing value.
            default:
                return ReViewFragment.loadComments$lambda_6(function, ((Boolean) value).booleanValue());
        }
    }
}
