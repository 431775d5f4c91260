/*
 * One no-argument function class that serves five unrelated callers, each with its own
 * target/extra pair and int argument. The constructor fixes kind, which picks the static method to
 * call. invoke() casts target and extra to that method's types and returns its result.
 */
package com.quariza.cloudgames.community.activity.messagecenter;

import com.android.billingclient.api.k;
import com.quariza.cloudgames.community.activity.badges.Badge;
import com.quariza.cloudgames.community.activity.badges.BadgesAdapter;
import com.quariza.cloudgames.community.bean.MessageInfo;
import com.quariza.cloudgames.community.billing.BillingClientLifecycle;
import com.quariza.cloudgames.community.billing.BillingClientLifecycle$onCreate$1$1$1;
import com.quariza.cloudgames.community.viewholder.HomeListTypeUtils;

import functions.NullaryFunction;

import java.util.List;

import kotlin.text.Regex;

/**
 * 多处无参回调的派发适配器
 * - 通过 kind 选择派发入口，id 作为整型参数传给所选回调
 */
public final class MessageCenterDispatchInvoker implements NullaryFunction {
    // 注意：不同 kind 对应的 target/extra 类型不同，调用方必须保持匹配。
    public final int kind;
    /**
     * Passed through as the int argument of every branch; it is not used to choose a branch.
     */
    public final int id;
    public final Object target;
    public final Object extra;

    /**
     * Always sets kind to 1, so the billing branch is the only one this constructor can reach.
     */
    public MessageCenterDispatchInvoker(int id, BillingClientLifecycle target, k extra) {
        this.kind = 1;
        this.id = id;
        this.target = target;
        this.extra = extra;
    }

    /**
     * This and the next constructor differ only in parameter order, so overloads are resolved by
     * where the ints sit: a call shaped (Object, int, Object, int) binds here.
     */
    public MessageCenterDispatchInvoker(Object target, int id, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.extra = extra;
    }

    public MessageCenterDispatchInvoker(Object target, Object extra, int id, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return SystemAdapter.lambda_onCreate$lambda_5((MessageInfo) target, (SystemAdapter) extra, id);
            case 1:
                return BillingClientLifecycle$onCreate$1$1$1.lambda_onCreate$lambda_25$lambda_24(id, (BillingClientLifecycle) target, (k) extra);
            case 2:
                return HomeListTypeUtils.openRecommendGame((List) target, id, (HomeListTypeUtils) extra);
            case 3:
                // The cast order is swapped here: extra is the Badge and target the BadgesAdapter.
                // So new MessageCenterDispatchInvoker(adapter, 2, badge, 3) calls
                // dispatchItemClick(2, badge, adapter).
                return BadgesAdapter.dispatchItemClick(id, (Badge) extra, (BadgesAdapter) target);
            // Kind 4 and every other unmatched value, negatives included, go to Regex.a, with
            // target cast to Regex and extra to CharSequence.
            default:
                return Regex.a((Regex) target, (CharSequence) extra, id);
        }
    }
}
