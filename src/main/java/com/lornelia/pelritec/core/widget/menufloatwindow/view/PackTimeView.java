/*
 * Shows a two-button prompt inside the floating menu for a time pack and turns a confirm press
 * into a paid request or a recharge. showContent must run before a confirm press: it sets
 * pageListener, packType, packageCode and payType, which onClick reads straight from these public
 * fields. showTips swaps the message and shows or hides both buttons together, so a pending
 * request shows only the loading text. Network results go to discountCallback or consumeCallback,
 * both built once in the constructor around this view.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.ActivityMgr;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.ToastUtil;

import app.adapter.CallbackAdapter;
import app.session.dialog.RechargeDialog;
import app.pelritec.input.ListenerAdapter;

public class PackTimeView extends LinearLayout implements View.OnClickListener {

    public final View wrongButton;
    public final View rightButton;
    public final ListenerAdapter discountCallback;
    public final Context context;
    public final CallbackAdapter menuCallback;
    public final PartnerConsumeConfirmCallback consumeCallback;
    public final TextView tipText;

    public boolean isSelected;
    public int packType;
    public String packageCode;
    /**
     * A value of 1 makes a cancel press also show a toast. In the partner path a 0 is rewritten to
     * 2, and the field keeps that 2 afterwards.
     */
    public int payType;
    public RechargeDialog rechargeDialog;


    public PackTimeView(Context context, CallbackAdapter menuCallback) {
        super(context);
        this.context = context;
        this.menuCallback = menuCallback;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_packtime, this, true);

        wrongButton = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        rightButton = findViewById(R.id.wrong_right).findViewById(R.id.right);
        tipText = (TextView) findViewById(R.id.text);

        wrongButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        discountCallback = new ListenerAdapter(this, 19);
        consumeCallback = new PartnerConsumeConfirmCallback(this);
    }

    public GStreamApp pageListener;

    /**
     * Must run before any confirm press: stores the stream app every request and recharge reads,
     * the pay type and the app's cid as package code, and arms the confirm button (packType 1).
     */
    public void showContent(String desc, int payType, GStreamApp app) {
        this.payType = payType;
        this.packageCode = app.getCid();
        this.pageListener = app;
        packType = 1;
        showTips(CommonUtils.replaceSDKMsg(desc), true);
    }

    /**
     * Passing true shows both buttons and false hides them. Only the text and the button
     * visibility change here.
     */
    public final void showTips(String tip, boolean showError) {
        tipText.setText(tip);
        rightButton.setVisibility(showError ? View.VISIBLE : View.GONE);
        wrongButton.setVisibility(showError ? View.VISIBLE : View.GONE);
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.wrong) {
            // Only payType 1 adds the toast; every cancel press closes the floating menu either
            // way.
            if (1 == payType) {
                ToastUtil.getInstance().show(getContext().getString(R.string.dl_time_interval_end_tips));
            }
            menuCallback.dismissFloatMenu();
        } else if (v.getId() == R.id.right) {//确认
            if (packType == 1) {
                // With both buttons gone, no second confirm press can reach this branch until
                // showTips is called again with true.
                showTips(getContext().getResources().getString(R.string.dl_loading), false);
                // The partner path is taken when the stored "key_is_sdk" flag is true or
                // ConstantData.IS_ZSWK is set; otherwise the discount request is sent.
                if (SPController.getInstance().getBooleanValue("key_is_sdk", false)
                        || ConstantData.IS_ZSWK) {
                    if (!TextUtils.isEmpty(pageListener.getProductCode())) {
                        // Example: a payType of 0 is sent as 2 and a payType of 1 is sent as 1.
                        // The rewritten value stays in the field.
                        payType = payType == 0 ? 2 : payType;
                        SiteApi.getInstance().partnerConsumeConfirm(pageListener.getAccount(),
                                pageListener.getChannelCode(), pageListener.getToken(),
                                pageListener.getHandShake(), pageListener.getSignToken(),
                                pageListener.getProductCode(), payType, consumeCallback);

                    } else {
                        // With no product code, no request is sent and the menu just closes.
                        menuCallback.dismissFloatMenu();
                    }
                } else {
                    // payType is sent as text, e.g. 2 becomes "2". The reply arrives on
                    // discountCallback.
                    SiteApi.getInstance().doDiscountPeriod(packageCode,
                            "" + payType,
                            pageListener.getPubPrams(), discountCallback);
                }
            } else if (packType == 3) {
                // packType 3 skips the loading state, opens recharge on the current activity and
                // then closes the menu. For any packType other than 1 or 3, a confirm press does
                // nothing.
                CommonTaskUtils.doRecharge(ActivityMgr.getInstance().getCurrentActiviy(), "4", pageListener.getProductCode(), pageListener.getAbPage());
                menuCallback.dismissFloatMenu();
            }
        }
    }

}
