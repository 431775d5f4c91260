/*
 * Inflates a usage-information panel for the setting menu, looks up its text views and click
 * targets, and reads the "key_is_sdk" preference once. startTimer and stopTimer schedule a
 * QueueRunnable built with this layer to run once a second on a daemon Timer. Clicks are sent
 * through the listener, which must be a SettingMenuLayout whose settingMenuListener is a
 * SettingMenuActions. Detaching stops the timer and cancels SiteApi requests tagged with the
 * UseInfoRequest's string.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The public view and state fields are read and written directly by the methods below; nothing
 * copies them, so whatever was set last on the UI thread is what a later click or timer tick sees.
 */
public class UseInformationLayer extends LinearLayout implements View.OnClickListener {
    public TextView mTvUseInformationTime;
    public TextView mTvUseInformationConsumption;
    public TextView mTvUseInformationRemaining;
    public TextView mTvGoToRecharge;
    public RelativeLayout mRlUseInformation;
    public TextView mTvUseInformationTitle;
    public TextView mTvPromotionPeriod;
    public TextView mTvAnliangPrice;
    public LinearLayout mLlAnliangLayout;
    public UserInformationListener mListener;
    public OnGetSessionUserInfoListener mOnGetSessionUserInfoListener;
    public Timer mTimer;
    public TimerTask mTimerTask;
    /**
     * Set only when a response has time slot status 1 outside the discount slot, so it keeps the
     * previous value (or null) otherwise.
     */
    public String mDiscountPeriodMsg;
    /**
     * Set only while a discount slot is active; later responses outside the slot leave the old
     * message in place.
     */
    public String mToAnliangMsg;
    public boolean mIsSDK;
    /**
     * False until the first successful response reaches resetDiscountPeriod, and then true only
     * when the cancel status is 1.
     */
    public boolean mIsCanCancel;
    //标志位
    public boolean pending = false;

    public static final int DEFAULT_STATE = 0;

    /**
     * Every constructor calls init, so the panel is built the same way from code or from XML.
     */
    public UseInformationLayer(Context context) {
        super(context);
        init(context);
    }

    public UseInformationLayer(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UseInformationLayer(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(final Context context) {
        // Inflating into this view has to come first, because the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dl_layout_use_information, this);
        mRlUseInformation = findViewById(R.id.rl_use_infomation);
        mTvUseInformationTitle = findViewById(R.id.tv_use_information_title);
        // Read once here, so later changes to the preference are not seen by this instance.
        mIsSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
        mTvUseInformationTime = findViewById(R.id.tv_use_information_time);
        mTvUseInformationConsumption = findViewById(R.id.tv_use_information_consumption);
        mTvUseInformationRemaining = findViewById(R.id.tv_use_information_remaining);
        mTvGoToRecharge = findViewById(R.id.tv_go_to_recharge);
        mTvPromotionPeriod = findViewById(R.id.tv_promotion_period);
        mTvAnliangPrice = findViewById(R.id.tv_anliang_price);
        mLlAnliangLayout = findViewById(R.id.ll_anliang_layout);

        // This layer is the single click listener for all three views, and onClick tells them
        // apart by reference.
        mTvGoToRecharge.setOnClickListener(this);
        mTvPromotionPeriod.setOnClickListener(this);
        mLlAnliangLayout.setOnClickListener(this);

        // The object's toString is also the tag that onDetachedFromWindow uses to cancel SiteApi
        // requests, so requests must be issued with this same instance for that cancel to reach
        // them.
        mOnGetSessionUserInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes res) {
                // Any null level or failed result shows the busy toast and leaves every view as it
                // was. The onlinetime check matters because resetDiscountPeriod dereferences it
                // without checking.
                if (null == res || !res.isSuccess() || null == res.getData() || null == res.getData().getOnlinetime()) {
                    ToastUtil.getInstance().show(getContext().getString(R.string.dl_the_server_is_busy));
                    return;
                }

                //服务器参数控制是否使用云豆时分享币种&SDK模式，则显示分享币信息
                boolean whether__internalrecharge = SPController.getInstance().getBooleanValue("key_whether__internalrecharge", true);
                //支付分享比例
                int scale = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 1);
                if (whether__internalrecharge) {
                    mTvUseInformationConsumption.setText(String.format(context.getString(R.string.dl_use_information_consumption_format), res.getData().getUsedMoney() + "", context.getResources().getString(R.string.dl_cloud_beans)));
                    mTvAnliangPrice.setText(res.getData().getAnliang_price() + String.format(context.getString(R.string.dl_per_hour), context.getResources().getString(R.string.dl_cloud_beans)));
                } else {
                    //使用合作商的货币单位
                    mTvUseInformationConsumption.setText(String.format(context.getString(R.string.dl_use_information_consumption_format), res.getData().getUsedMoney() * scale + "", SPController.getInstance().getString("key_sdk_payment_currency", "")));
                    mTvAnliangPrice.setText(res.getData().getAnliang_price() * scale + String.format(context.getString(R.string.dl_per_hour), SPController.getInstance().getString("key_sdk_payment_currency", "")));
                }
                //不使用云豆时隐藏云豆信息
                if (whether__internalrecharge) {
                    mTvGoToRecharge.setVisibility(VISIBLE);
                    mTvUseInformationRemaining.setVisibility(VISIBLE);
                    // A missing balance is written back into the response as "0", so the remaining
                    // text reads 0 instead of the word null.
                    if (null == res.getData().getYundouAmount()) {
                        res.getData().setYundouAmount("0");
                    }
                    mTvUseInformationRemaining.setText(String.format(context.getString(R.string.dl_use_information_remaining_cloud_beans_format), res.getData().getYundouAmount(), context.getResources().getString(R.string.dl_cloud_beans)));
                } else {
                    mTvGoToRecharge.setVisibility(GONE);
                    mTvUseInformationRemaining.setVisibility(GONE);
                }
                // Runs last because it overrides the consumption text size, colour and visibility
                // that the lines above leave untouched.
                resetDiscountPeriod(res);
            }

            @Override
            public void onGetSessionUserInfoFailed(DLFailLog failLog) {
                ToastUtil.getInstance().show(getContext().getString(R.string.dl_exception_msg_net_error));
            }
        };
    }

    /**
     * Needs res.getData() and its onlinetime to be non-null, which the success callback checks
     * first. Time slot status 0, or any response inside the discount slot, takes the first branch.
     * Status 1 outside the slot takes the second. Any other status changes only the anliang row
     * and the consumption style, and leaves the title, time and timer as they were.
     */
    public final void resetDiscountPeriod(final SessionUserInfoRes res) {

        boolean isDiscountPeriod = (res.getData().getOnlinetime().getTime_slot_in() == 1);//优惠时段开启状态
        boolean isToAnLiang = (res.getData().getSwitch_anliang_status() == 1);//暗亮开关状态，1表示开启，其他表示关闭
        mIsCanCancel = (res.getData().getCancel_status() == 1);

        mLlAnliangLayout.setVisibility(isToAnLiang ? VISIBLE : GONE);
        // Size and colour are reset on every call because the discount branch below shrinks the
        // text to 4sp and makes it transparent. Without this reset, a later normal response would
        // keep the text hidden.
        mTvUseInformationConsumption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mTvUseInformationConsumption.setTextColor(Color.parseColor("#cbddfe"));

        if (res.getData().getTimeSlotStatus() == 0 || isDiscountPeriod ) {
            String onLineTime = res.getData().getOnlinetime().getValue();
            if (isDiscountPeriod) {//此优惠时段
                // The time view now holds a start/end range and not a counter. A running tick
                // would fail to parse that text as three numeric fields, read it as 0, and
                // overwrite it with 00:00:01.
                stopTheTimer();//先停止秒数
                mTvUseInformationTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (!TextUtils.isEmpty(onLineTime)) {
                    // For example, "10:00-12:00" becomes "10:00 " plus the start string, a line
                    // break, then "12:00 " plus the end string. Empty text, or text without a
                    // dash, leaves the previous time text in place.
                    String[] split = onLineTime.split("-");
                    if (split.length >= 2) {
                        String start = split[0];
                        String end = split[1];
                        String first = start + " " + getContext().getString(R.string.dl_start) + "\n";
                        String second = end + " " + getContext().getString(R.string.dl_end);
                        onLineTime = first + second;
                        mTvUseInformationTime.setText(onLineTime);
                    }
                }
                mToAnliangMsg = res.getData().getSwitch_anliang_msg();

            } else {
                // Status 0 outside a slot shows a live counter that starts from the server's
                // value. If that value is empty, no timer starts and the old text stays.
                mTvUseInformationTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                if (!TextUtils.isEmpty(onLineTime)) {
                    mTvUseInformationTime.setText(onLineTime);
                    startTheTimer();
                }
            }

            // In both sub-cases of this branch the promotion entry is disabled as well as hidden,
            // so it cannot receive clicks.
            mTvPromotionPeriod.setEnabled(false);
            mTvPromotionPeriod.setVisibility(GONE);
            // INVISIBLE keeps the consumption line's space in the layout. The transparent colour
            // and 4sp size below then make that space small and blank.
            mTvUseInformationConsumption.setVisibility(isDiscountPeriod ? INVISIBLE : VISIBLE);
            //此优惠时段不显示本时段在线总时长提示语
            if (isDiscountPeriod){
               mTvUseInformationConsumption.setTextColor(Color.TRANSPARENT);
               mTvUseInformationConsumption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4);
            }
            mTvUseInformationTitle.setText(isDiscountPeriod ? R.string.dl_promption_period : R.string.dl_online_time);
            mRlUseInformation.setBackgroundResource(isDiscountPeriod ? R.drawable.dl_use_information_promotion_period_bg : R.drawable.dl_use_information_bg);

        } else if (res.getData().getTimeSlotStatus() == 1) {
            mTvUseInformationTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mRlUseInformation.setBackgroundResource(R.drawable.dl_use_information_bg);
            mTvUseInformationTitle.setText(R.string.dl_online_time);

            String onLineTime = res.getData().getOnlinetime().getValue();
            if (!TextUtils.isEmpty(onLineTime)) {
                mTvUseInformationTime.setText(onLineTime);
                startTheTimer();
            }

            mRlUseInformation.setBackgroundResource(R.drawable.dl_use_information_bg);
            mTvUseInformationConsumption.setVisibility(VISIBLE);
            mTvUseInformationTitle.setText(R.string.dl_online_time);
            mTvUseInformationTime.setVisibility(VISIBLE);
            mDiscountPeriodMsg = res.getData().getTimeSlotMsg();
            mTvPromotionPeriod.setEnabled(true);
            mTvPromotionPeriod.setVisibility(VISIBLE);
        }
    }

    /**
     * The counter's only state is the displayed text. Each tick parses it, adds one second and
     * writes it back, so "00:59:59" becomes "01:00:00". The delay of 0 makes the first increment
     * happen at once. The Timer thread posts to the view because view text must be changed on the
     * UI thread. Stopping first keeps at most one timer per instance.
     */
    public synchronized void startTheTimer() {
        stopTheTimer();
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTvUseInformationTime.post(new Runnable() {
                    @Override
                    public void run() {
                        // Text that is not in h:m:s form parses as 0, so the next value shown is
                        // 00:00:01.
                        long formatToSecond = formatToSecond(mTvUseInformationTime.getText().toString());
                        mTvUseInformationTime.setText(formatToTime(formatToSecond + 1));
                    }
                });
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Same once-a-second tick as startTheTimer; repeated calls leave only one timer running.
     */
    public synchronized void startTimer() {
        startTheTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the reference is cleared and startTimer
     * always creates a new one.
     */
    public synchronized void stopTimer() {
        stopTheTimer();
    }

    /**
     * Both references are nulled after cancelling, so repeated calls do nothing and are safe on a
     * layer that never started a timer.
     */
    public synchronized void stopTheTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Nothing happens with no listener. A SettingMenuLayout listener has the clicks carried out
     * through its settingMenuListener (a SettingMenuActions); any other listener gets the
     * OnUserInformationListener calls.
     */
    @Override
    public void onClick(View v) {
        if (null != mListener) {
            if (mListener instanceof SettingMenuLayout) {
                // The cast below throws ClassCastException if this listener is not a
                // SettingMenuActions.
                SettingMenuListener menuListener = ((SettingMenuLayout) mListener).settingMenuListener;
                if (menuListener == null) {
                    return;
                }
                // Compared by reference, so only these exact view instances match. Clicks on any
                // other view fall through to the return.
                if (v == mTvGoToRecharge) {
                    ((SettingMenuActions) menuListener).recharge();
                } else if (v == mTvPromotionPeriod) {
                    ((SettingMenuActions) menuListener).controller.getGameView().closeSettingMenu();
                    ((SettingMenuActions) menuListener).controller.getGameView().showDiscountPeriod(mDiscountPeriodMsg, 2);
                } else if (v == mLlAnliangLayout) {
                    ((SettingMenuActions) menuListener).controller.getGameView().closeSettingMenu();
                    // The anliang entry uses its own tip with mode 1, where the promotion entry
                    // uses mode 2.
                    ((SettingMenuActions) menuListener).controller.getGameView().showDiscountPeriod(mToAnliangMsg, 1);
                }
                // Returning here means the OnUserInformationListener cast below is only reached
                // for listeners that are not a SettingMenuLayout.
                return;
            }
            // A listener that is neither a SettingMenuLayout nor an OnUserInformationListener
            // makes this cast throw ClassCastException on the first click.
            OnUserInformationListener listener = (OnUserInformationListener) mListener;
            if (v.equals(mTvGoToRecharge)) {
                listener.onClickedRecharge();
            } else if (v.equals(mTvPromotionPeriod)) {
                //显示提示内容
                if (mIsSDK) {
                    listener.onClickedPromotionPeriod(mDiscountPeriodMsg);
                } else {
                    listener.onClickedPromotionPeriod(mDiscountPeriodMsg);
                }
            } else if (v.equals(mLlAnliangLayout)) {
                listener.onClickedToAnliang(mToAnliangMsg);
            }
        }
    }

    /**
     * Reads "a:b:c" as hours, minutes and seconds, with the first field not wrapped. For
     * example "01:02:03" gives 1*3600 + 2*60 + 3 = 3723. Empty text, text without a colon, fewer
     * than three fields or non-numeric parts all return 0.
     */
    public final long formatToSecond(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return 0;
        }
        try {
            String[] split = time.split(":");
            int day = Integer.parseInt(split[0]);
            int hour = Integer.parseInt(split[1]);
            int minute = Integer.parseInt(split[2]);
            // The int result is returned as a long. Together with formatToTime it forms a round
            // trip: 3723 formats back to "01:02:03".
            return day * 60 * 60 + hour * 60 + minute;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits the value into hours, minutes and seconds, with no day carry. For example 3724 gives
     * 1 hour, 2 minutes and 4 seconds, so "01:02:04". 360000 gives "100:00:00", because %02d sets
     * only a minimum width. The fixed locale keeps the output independent of the device locale.
     */
    public final String formatToTime(Long time) {
        int second = time.intValue();
        int minute = 0;
        int hour = 0;
        // Values under 60 skip both divisions and show as "00:00:ss".
        if (time >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the timer here stops any more posts to a view that is no longer in a window.
        // The null check together with the nulling makes a second detach skip the cancel.
        super.onDetachedFromWindow();
        stopTheTimer();
        if (null != mOnGetSessionUserInfoListener) {
            SiteApi.getInstance().cancelRequestByTag(mOnGetSessionUserInfoListener.toString());
            mOnGetSessionUserInfoListener = null;
        }
    }

    /**
     * The methods receive the stored discount and anliang messages, which can be null if no
     * matching response has arrived yet.
     */
    public interface OnUserInformationListener extends UserInformationListener {
        void onClickedPromotionPeriod(String msg);

        void onClickedRecharge();

        void onClickedToAnliang(String msg);
    }

    /**
     * Reflects only the most recent response that reached resetDiscountPeriod.
     */
    public boolean isCanCancel() {
        return mIsCanCancel;
    }

    /**
     * Accepts any UserInformationListener. onClick still needs it to be either a SettingMenuLayout
     * or an OnUserInformationListener, and null turns clicks into no-ops.
     */
    public void setOnUserInformationListener(UserInformationListener listener) {
        mListener = listener;
    }
}
