/*
 * A one-argument function class that serves eleven callers across notifications, comments, web
 * upload, account session, explore and mine screens. Each caller fixes two captured objects and a
 * selector at construction. invoke() casts those objects, and the incoming value, to the types its
 * branch needs, then returns the static target's result. Because first and second are plain
 * Object, a wrong pairing fails only when invoke() runs, as a ClassCastException.
 */
package com.quariza.cloudgames.community.activity.notification;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.quariza.cloudgames.community.activity.serviceinfo.CommentAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.GameInfoAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.MyCommentAdapter;
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.CommentInfo;
import com.quariza.cloudgames.community.bean.ExploreBean;
import com.quariza.cloudgames.community.bean.UploadFileBean;
import com.quariza.cloudgames.community.ext.AccountSessionKt;
import com.quariza.cloudgames.community.fragment.discover.ExploreFollowFragmentNew;
import com.quariza.cloudgames.community.fragment.home.SingleLiveEvent;
import com.quariza.cloudgames.community.fragment.mine.MineFragment;

import functions.NullaryFunction;
import functions.UnaryFunction;

import session.SessionResult;

import java.io.File;
import java.util.ArrayList;

/**
 * 单参数回调的派发适配器
 * - 通过 id 选择回调来源（0..9，其余走默认分支）
 */
public final class NotificationInvoker implements UnaryFunction {
    /**
     * What first and second hold depends wholly on id; for example, they are a RecyclerView and a
     * NotificationActivity for id 0, and a File and a WebViewActivity for id 5.
     */
    public final Object first;
    public final Object second;
    public final int id;

    public NotificationInvoker(Object first, Object second, int id) {
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        // Trace: new NotificationInvoker(adapter, info, 1).invoke(Boolean.TRUE) calls
        // CommentAdapter.onDeleteResult(adapter, info, true).
        switch (id) {
            case 0:
                return NotificationActivity.lambda_getNotificationList$lambda_9(
                        (RecyclerView) first,
                        (NotificationActivity) second,
                        (ArrayList) value
                );
            case 1:
                // value is unboxed with booleanValue(). A null value throws NullPointerException
                // before the target runs, and the same holds for the other booleanValue() and
                // intValue() branches.
                return CommentAdapter.onDeleteResult((CommentAdapter) first, (CommentInfo) second, ((Boolean) value).booleanValue());
            case 2:
                return GameInfoAdapter.onItemClick((GameInfoAdapter) first, (BaseViewHolder) second, ((Integer) value).intValue());
            case 3:
                return MyCommentAdapter.removeCommentOnSuccess((MyCommentAdapter) first, (CommentInfo) second, ((Boolean) value).booleanValue());
            case 4:
                // Unlike the nearby boolean branches, the Boolean is passed boxed, so a null value
                // reaches the target.
                return ServiceInfoActivity.lambda_onCreate$lambda_13((TextView) first, (ServiceInfoActivity) second, (Boolean) value);
            case 5:
                return WebViewActivity.uploadImageFile((File) first, (WebViewActivity) second, (UploadFileBean) value);
            case 6:
                // Here first is a String account value and second a NullaryFunction, both handed
                // to isSameAccount with the incoming SessionResult.
                return AccountSessionKt.isSameAccount((String) first, (NullaryFunction) second, (SessionResult) value);
            case 7:
                return ExploreFollowFragmentNew.showFollowHeaderAndList$lambda_2(
                        (ExploreFollowFragmentNew) first,
                        (String) second,
                        (ExploreBean) value
                );
            case 8:
                // value goes through without a cast, so any object, null included, reaches
                // notifyIfPending.
                return SingleLiveEvent.notifyIfPending(
                        (SingleLiveEvent) first,
                        (Observer) second,
                        value
                );
            case 9:
                return MineFragment.uploadAvatarFile((MineFragment) first, (File) second, (UploadFileBean) value);
            // Any id other than 0..9 calls onAvatarUploadResponse$lambda_43, with second cast to
            // String and value unboxed to boolean.
            default:
                return MineFragment.onAvatarUploadResponse$lambda_43(
                        (MineFragment) first,
                        (String) second,
                        ((Boolean) value).booleanValue()
                );
        }
    }
}
