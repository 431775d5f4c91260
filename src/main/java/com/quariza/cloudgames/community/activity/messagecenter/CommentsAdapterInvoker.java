/*
 * Binds a TextView and a MessageInfo into a no-argument function. invoke() passes both to one of
 * two static CommentsAdapter onBind callbacks and returns its result.
 */
package com.quariza.cloudgames.community.activity.messagecenter;

import android.widget.TextView;

import functions.NullaryFunction;

import com.quariza.cloudgames.community.bean.MessageInfo;

/**
 * CommentsAdapter 回调适配器
 * - 通过 id 选择要调用的回调（0 为第一个，其余走默认分支）
 */
public final class CommentsAdapterInvoker implements NullaryFunction {
    public final TextView view;
    public final MessageInfo info;
    public final int id;

    public CommentsAdapterInvoker(TextView view, MessageInfo info, int id) {
        this.view = view;
        this.info = info;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0:
                return CommentsAdapter.lambda_onBind$lambda_2(view, info);
            // Every id except 0, including negative ones, calls lambda_onBind$lambda_4.
            default:
                return CommentsAdapter.lambda_onBind$lambda_4(view, info);
        }
    }
}
