/*
 * Presents a pack-time offer and carries the user through buying it. showPackTime stores the pay
 * type, session id and app, sets state 1 and shows the description; the right button then calls
 * requestDiscount. In SDK or IS_ZSWK mode that first confirms partner consumption and requests the
 * discount period only when partner data comes back; otherwise it requests the period straight
 * away. A successful discount response toasts and closes the menu. Codes 100039 and 100040 open
 * the shared recharge dialog, other failures show a retry tip (state 3) whose right button starts
 * a recharge, and the wrong button closes the menu.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.ActivityMgr;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.pelritec.core.api.listener.OnServerSwitchListener;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;
import com.lornelia.pelritec.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.ToastUtil;

import app.dialog.RechargeDialog;
import app.session.MenuActionListener;
import app.toast.ToastController;

public class PackTimeMenuView extends LinearLayout implements View.OnClickListener {

	public final Context context;
	public final MenuActionListener menuCallback;

	public View wrongView;
	public View rightView;
	public TextView textView;

	// 1: pack time offer shown, 3: request failed, right button opens recharge
	public int state;
	public int payType;
	public String cid;
	public GStreamApp app;
	public OnServerSwitchListener serverSwitchListener;
	public OnPartnerConsumeConfirmListener partnerConsumeListener;
	public RechargeDialog rechargeDialog;
	/**
	 * Set true only for error 100039 and read when the recharge dialog is confirmed, so it decides
	 * the last argument to doRecharge.
	 */
	public boolean rechargePending;

	public PackTimeMenuView(Context context, final MenuActionListener l) {
		super(context);
		this.context = context;
		this.menuCallback = l;

		initViews();
		initListeners();
	}

	public final void initListeners() {
		serverSwitchListener = new OnServerSwitchListener() {
			@Override
			public void onServerSwitch(boolean success, ResponseBean<ServerSwitchRes> result, String originReponse, CommonErrRes errorRes) {
				if (success && result.getCode() == 200) {
					String msg = CommonUtils.replaceSDKMsg(result.getMsg());
					ToastController.getInstance().show2(getContext(), msg);
					menuCallback.closeMenu();
				} else {
					// Falls back to the raw response text when the bean or its message is missing.
					String msg = (result != null) && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : originReponse;
					rechargePending = false;
					if (errorRes == null) {
						showRetryTip(msg);
					} else {
						// Both codes show the same dialog text and differ only in rechargePending;
						// setting it after showRecharge for 100039 still works because the confirm
						// callback reads the field at click time.
						if (errorRes.getCode() == 100039) {
							showRechargeDialog();
							rechargeDialog.showRecharge("", msg, "", "");
							rechargePending = true;
						} else if (errorRes.getCode() == 100040) {
							showRechargeDialog();
							rechargePending = false;
							rechargeDialog.showRecharge("", msg, "", "");
						} else {
							showRetryTip(msg);
						}
					}
				}
			}
		};
		partnerConsumeListener = new OnPartnerConsumeConfirmListener() {
			@Override
			public void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes result) {
				if (result.isSuccess()) {
					PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse msg = result.getData();
					// A success without partner data is still treated as a failure.
					if ((msg == null) || TextUtils.isEmpty(msg.getPartner_data())) {
						showRetryTip(result.getMsg());
					} else {
						SiteApi.getInstance().doDiscountPeriod(cid, "" + payType, app.getPubPrams(), serverSwitchListener);
					}
				} else {
					showRetryTip(result.getMsg());
				}
			}

			@Override
			public void onPartnerConsumeConfirmFialed(DLFailLog errorInfo) {
				// The throwable is turned into a readable message for the retry tip.
				DLException dlException = DLException.getException(getContext(), errorInfo.getThrowable());
				String error = dlException.getExceptionMsg();
				showRetryTip(error);
			}
		};
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_packtime, this, true);
		wrongView = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
		rightView = findViewById(R.id.wrong_right).findViewById(R.id.right);
		textView = findViewById(R.id.text);

		wrongView.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.wrong) {
			// payType 1 adds an end-of-interval toast before closing.
			if (1 == payType) {
				ToastUtil.getInstance().show(getContext().getString(R.string.dl_time_interval_end_tips));
			}
			menuCallback.closeMenu();
		} else if (id == R.id.right) {
			if (state == 1) {
				requestDiscount();
			} else if (state == 3) {
				// State 3 offers a recharge with source "4"; state 2 is never set in this view, so
				// any state other than 1 and 3 does nothing.
				CommonTaskUtils.doRecharge(ActivityMgr.getInstance().getCurrentActiviy(), "4", app.getProductCode(), app.getAbPage());
				menuCallback.closeMenu();
			}
		}
	}

	public final void requestDiscount() {
		setTipState(getContext().getResources().getString(R.string.dl_loading), false);
		if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || ConstantData.IS_ZSWK) {
			// Without a product code there is nothing to confirm, so the menu just closes.
			if (!TextUtils.isEmpty(app.getProductCode())) {
				// A payType of 0 becomes 2 for the partner path and stays 2 in the field, so the
				// discount request after confirmation also sends "2".
				if (payType == 0) {
					payType = 2;
				}
				SiteApi.getInstance().partnerConsumeConfirm(app.getAccount(), app.getChannelCode(), app.getToken(), app.getHandShake(),
						app.getSignToken(), app.getProductCode(), payType, partnerConsumeListener);
			} else {
				menuCallback.closeMenu();
			}
		} else {
			// The plain path sends payType unchanged, for example 0 as "0".
			SiteApi.getInstance().doDiscountPeriod(cid, "" + payType, app.getPubPrams(), serverSwitchListener);
		}
	}

	public void showPackTime(String desc, int pay_type, GStreamApp app) {
		this.payType = pay_type;
		this.cid = app.getCid();
		this.app = app;
		state = 1;
		setTipState(CommonUtils.replaceSDKMsg(desc), true);
	}

	public final void showRetryTip(String tip) {
		state = 3;
		setTipState(tip, true);
	}

	public final void setTipState(String tip, boolean showBottomButton) {
		textView.setText(tip);
		rightView.setVisibility(showBottomButton ? View.VISIBLE : View.GONE);
		wrongView.setVisibility(showBottomButton ? View.VISIBLE : View.GONE);
	}

	public final void showRechargeDialog() {
		// Created once and reused; its confirm callback reads app and rechargePending when tapped,
		// so later calls see the current values.
		if (rechargeDialog == null) {
			rechargeDialog = new RechargeDialog(context, new RechargeDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					CommonTaskUtils.doRecharge(ActivityMgr.getInstance().getCurrentActiviy(), "4", app.getProductCode(), app.getAbPage(), rechargePending);
				}
			});
		}
	}
}
