/*
 * Binds a MessageActivity and a selector into a View.OnClickListener. Each click forwards the
 * activity and the clicked view to one of two static onCreate callbacks.
 */
package com.quariza.cloudgames.community.activity.messagecenter;

import android.view.View;

/**
 * MessageActivity 点击监听适配器
 * - 通过 id 选择要调用的点击回调（0 为第一个，其余走默认分支）
 */
public final class MessageActivityClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final int id;

    public MessageActivityClickListener(MessageActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                MessageActivity.lambda_onCreate$lambda_3(activity, v);
                return;
            // Any id other than 0 goes to lambda_onCreate$lambda_6.
            default:
                MessageActivity.lambda_onCreate$lambda_6(activity, v);
        }
    }
}
