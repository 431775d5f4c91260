/*
 * Traffic prompt dialog offering continue, free-flow and change-network actions, plus a checkbox
 * to stop notifications for today. The constructor inflates the layout and wires the views through
 * init, but the view is attached to the window only in show(), after super.show(), through
 * setDialogView. The checkbox state is persisted in SPController as a flag and a timestamp, and a
 * flag left over from an earlier day is cleared when the dialog is built. Each button click is
 * forwarded to the OnPhoneTrafficEventListener, and the dialog then dismisses itself.
 */
package com.lornelia.pelritec.core.ui.dialog.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.DateTimeUtil;

public class CbPromptDialogNew extends AlertDialog implements View.OnClickListener{
    public int mType;

    public View mContentView;
    public TextView mTvContinueUse;
    public TextView mTvDialogContent;
    public TextView mTvNeedFreeFlow;
    public TextView mTvChangeNetWork;
    public View mViewLine;
    public CheckBox mCbNoTip;

    public CbPromptDialogNew(Context context,int type,boolean hasFreeFlow,boolean isOnlyUseWifi) {
        super(context, R.style.dl_style_prompt_dialog);
        // The user can leave only through one of the three actions, not by back press or an
        // outside tap.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mType=type;
        init(context,hasFreeFlow,isOnlyUseWifi);
    }
    public final void init(Context context,boolean hasFreeFlow,boolean isOnlyUseWifi) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_dialog_cb_prompt_new, null);
        mTvContinueUse = (TextView) mContentView.findViewById(R.id.dl_tv_continue_use);
        mTvDialogContent = (TextView) mContentView.findViewById(R.id.tv_dialog_content);
        mTvNeedFreeFlow = (TextView) mContentView.findViewById(R.id.dl_tv_need_free_flow);
        mTvChangeNetWork = (TextView) mContentView.findViewById(R.id.dl_tv_change_network);
        mCbNoTip = (CheckBox) mContentView.findViewById(R.id.dl_cb_no_notify);
        mViewLine=(View) mContentView.findViewById(R.id.dl_v_line);
        mTvContinueUse.setOnClickListener(this);
        mTvNeedFreeFlow.setOnClickListener(this);
        mTvChangeNetWork.setOnClickListener(this);
        // Without free flow, both the free-flow action and its divider line are hidden.
        mTvNeedFreeFlow.setVisibility(hasFreeFlow?View.VISIBLE:View.GONE);
        mViewLine.setVisibility(hasFreeFlow?View.VISIBLE:View.GONE);
        mTvDialogContent.setText(context.getString(isOnlyUseWifi?R.string.dl_traffic_prompt_content_another:R.string.dl_traffic_prompt_content));

        boolean mIsPhoneTrafficNotNotifyToday = SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false);
        // Daily reset: if the box was checked yesterday, the stored timestamp is not today, so the
        // flag is cleared, the current time is stored and the box opens unchecked.
        if (mIsPhoneTrafficNotNotifyToday){
            long mNotNotifyTime = SPController.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0);
            if (!DateTimeUtil.isToday(mNotNotifyTime)){
                SPController.getInstance().setLongValue("key_phonetraffic_not_notify_time", System.currentTimeMillis());
                SPController.getInstance().setBooleanValue("key_is_phonetraffic_not_notify_today", false);
                mIsPhoneTrafficNotNotifyToday=false;
            }
        }
        // The state is set before the listener is attached, so restoring it writes nothing and
        // fires no callback.
        mCbNoTip.setChecked(mIsPhoneTrafficNotNotifyToday);
        mCbNoTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // type 1: phone traffic prompt
                if (mType== 1){
                    // The choice is saved only for type 1, and unchecking also resets the stored
                    // time to 0. The listener below is told for every type.
                    SPController.getInstance().setBooleanValue("key_is_phonetraffic_not_notify_today", isChecked);
                    if (isChecked){
                        SPController.getInstance().setLongValue("key_phonetraffic_not_notify_time", System.currentTimeMillis());
                    }else {
                        SPController.getInstance().setLongValue("key_phonetraffic_not_notify_time", 0);
                    }
                }
                if (listener!=null){
                    listener.onCbClicked(isChecked);
                }
            }
        });

    }
    public OnPhoneTrafficEventListener listener;


    public void setOnPhoneTrafficEventListener(OnPhoneTrafficEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        try {
            // Skipped when the context is a finishing Activity; any other context shows normally.
            if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
                super.show();
                // Runs only after super.show(), so the content view and size are applied to a
                // showing dialog.
                setDialogView();
            }
        } catch (Exception e) {
        }
    }

    public final void setDialogView() {
        getWindow().setContentView(mContentView);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // Fixed width of 290 dp, converted to pixels; the height follows the content.
        p.width = CommonUtils.dip2px(getContext(), 290f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every action just closes the dialog.
        if (listener==null){
            dismiss();
            return;
        }
        if (view.equals(mTvContinueUse)){
            listener.onContinueClicked();
        }else if (view.equals(mTvNeedFreeFlow)){
            listener.onNeedFreeClicked();
        }else if (view.equals(mTvChangeNetWork)){
            listener.onChangeClicked();
        }
        // Reached for any clicked view, so the dialog always closes after the callback.
        dismiss();
    }
    /**
     * Callbacks for the three actions and for checkbox changes; onCbClicked receives the new
     * checked state and is called for every type.
     */
    public interface OnPhoneTrafficEventListener{
        void onContinueClicked();
        void onNeedFreeClicked();
        void onChangeClicked();
        void onCbClicked(boolean isChecked);
    }
}
