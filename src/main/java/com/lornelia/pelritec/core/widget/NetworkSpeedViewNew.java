package com.lornelia.pelritec.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.Tool;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedViewNew extends FrameLayout {

    public LinearLayout mSpeedLayout;
    /**
     * View of network speed icon
     */
    public ImageView mImgNetworkSpeedBg;
    /**
     * View of network speed shine icon
     */
    public ImageView mImgShineBg;
    /**
     * View of text of network speed
     */
    public TextView mTvNetSpeed;
    public TextView mTvNetSpeedUnit;
    /**
     * View of text of network delay
     */
    public TextView mTvNetDelay;
    public TextView mTvNetDelayUnit;
    /**
     * Data format of network speed, with two decimals
     */
    public final DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    /**
     * ID of normal pressed icon of network speed
     */
    public int noramalPressedRes = -1;
    /**
     * ID of normal transparent icon of network speed
     */
    public int normalTransparentRes;

    public int normalTransparentNewRes = -1;
    public int noramalPressedNewRes = -1;

    /**
     * ID of warning transparent icon of network speed
     */
    public int warningTransparentRes = -1;
    /**
     * ID of warning pressed icon of network speed
     */
    public int wariningPressedRes = -1;
    /**
     * Number of remaining refreshes that show the warning icon
     */
    public int mTipCount;
    public int mNetDelay;
    /**
     *A tag used to identify if a downcounter is running
     */
    public boolean mIsCountDownTimerRunning;

    public ObjectAnimator shineObjectAnimator;
    /**
     * UID of the app, -1 when it cannot be obtained
     */
    public int uid;
    /**
     *Object of Timer
     */
    public Timer mTimer;
    public MyCountDownTimer mMyCountDownTimer;
    public long rxtxTotal;
    /**
     * Lock used when updating the background icon
     */
    public static final Object mCountDownLock = new Object();

    public OnNetworkInfoListener mListener;

    public boolean isSupportHevc;

    /**
     * When set, the pressed background is shown
     */
    public static boolean isShowNetworkSpeedShine;

    public NetworkSpeedViewNew(@NonNull Context context) {
        this(context, null);
    }

    public NetworkSpeedViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkSpeedViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        init(context);
    }

    public final void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dl_network_speed_view, this, true);
        mSpeedLayout = rootView.findViewById(R.id.dl_network_speed_id_layout);
        mImgNetworkSpeedBg = rootView.findViewById(R.id.img_network_speed_bg);
        mImgShineBg = rootView.findViewById(R.id.dl_network_speed_id_shine_bg);
        mTvNetSpeed = rootView.findViewById(R.id.dl_network_speed_id_netspeed);
        mTvNetSpeedUnit = rootView.findViewById(R.id.dl_network_speed_id_netspeed_unit);
        mTvNetDelay = rootView.findViewById(R.id.dl_network_speed_id_netdelay);
        mTvNetDelayUnit = rootView.findViewById(R.id.dl_network_speed_id_netdelay_unit);

        // The background image takes the speed layout's params, widened to 76 dp when IS_ZSWK is
        // set and 70 dp otherwise, so the icon spans the text block.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSpeedLayout.getLayoutParams();
        if (ConstantData.IS_ZSWK) {
            params.width = CommonUtils.dip2px(getContext(), 76);
        } else {
            params.width = CommonUtils.dip2px(getContext(), 70);
        }
        mImgNetworkSpeedBg.setLayoutParams(params);
    }

    public void init(Context context) {
        try {
            // -1 makes updateNetworkSpeedView fall back to device-wide traffic counters instead of
            // this app's.
            uid = context.getApplicationInfo().uid;
        } catch (Exception e) {
            uid = -1;
        }

        setFocusable(false);


        // Every branch assigns all six icon ids. Only the final default branch uses different
        // drawables for the "New" and warning variants; the others reuse one transparent and one
        // pressed drawable.
        if (ConstantData.IS_ZSWK) {
            normalTransparentRes = R.drawable.dl_zswk_float_menu_normal_transparent;
            noramalPressedRes = R.drawable.dl_zswk_float_menu_normal_press;
            normalTransparentNewRes = R.drawable.dl_zswk_float_menu_normal_transparent;
            noramalPressedNewRes = R.drawable.dl_zswk_float_menu_normal_press;
            warningTransparentRes = R.drawable.dl_zswk_float_menu_normal_transparent;
            wariningPressedRes = R.drawable.dl_zswk_float_menu_normal_press;
        } else {
            if (PelriTecActivity.IS_VB) {
                normalTransparentRes = R.drawable.dl_float_menu_vestbag_un_press;
                noramalPressedRes = R.drawable.dl_float_menu_vestbang_press;
                normalTransparentNewRes = R.drawable.dl_float_menu_vestbag_un_press;
                noramalPressedNewRes = R.drawable.dl_float_menu_vestbang_press;
                warningTransparentRes = R.drawable.dl_float_menu_vestbag_un_press;
                wariningPressedRes = R.drawable.dl_float_menu_vestbang_press;
            } else if ((Tool.mGStreamApp != null
                    && Tool.mGStreamApp.getPlatformType() == 3)) { //Quariza
                normalTransparentRes = R.drawable.dl_float_menu_quariza_un_press;
                noramalPressedRes = R.drawable.dl_float_menu_quariza_press;
                normalTransparentNewRes = R.drawable.dl_float_menu_quariza_un_press;
                noramalPressedNewRes = R.drawable.dl_float_menu_quariza_press;
                warningTransparentRes = R.drawable.dl_float_menu_quariza_un_press;
                wariningPressedRes = R.drawable.dl_float_menu_quariza_press;
            } else if ((Tool.mGStreamApp != null
                    && Tool.mGStreamApp.getPlatformType() == 2)) { //Elliosis
                normalTransparentRes = R.drawable.dl_float_menu_eliosis_hunt_un_press;
                noramalPressedRes = R.drawable.dl_float_menu_eliosis_hunt_press;
                normalTransparentNewRes = R.drawable.dl_float_menu_eliosis_hunt_un_press;
                noramalPressedNewRes = R.drawable.dl_float_menu_eliosis_hunt_press;
                warningTransparentRes = R.drawable.dl_float_menu_eliosis_hunt_un_press;
                wariningPressedRes = R.drawable.dl_float_menu_eliosis_hunt_press;
            } else if((Tool.mGStreamApp != null
                    && Tool.mGStreamApp.getPlatformType() == 1)) {
                normalTransparentRes = R.drawable.dl_float_menu_quariza_un_press;
                noramalPressedRes = R.drawable.dl_float_menu_quariza_press;
                normalTransparentNewRes = R.drawable.dl_float_menu_quariza_un_press;
                noramalPressedNewRes = R.drawable.dl_float_menu_quariza_press;
                warningTransparentRes = R.drawable.dl_float_menu_quariza_un_press;
                wariningPressedRes = R.drawable.dl_float_menu_quariza_press;
            } else {
                normalTransparentRes = R.drawable.dl_float_menu_normal_transparent;
                noramalPressedRes = R.drawable.dl_float_menu_normal_press;
                normalTransparentNewRes = R.drawable.dl_float_menu_normal_transparent_new;
                noramalPressedNewRes = R.drawable.dl_float_menu_normal_press_new;
                warningTransparentRes = R.drawable.dl_float_menu_warring_transparent;
                wariningPressedRes = R.drawable.dl_float_menu_warring_press;
            }
        }


        // The delay text is shown unless the preference has been stored as false.
        if (SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true)) {
            mTvNetDelay.setVisibility(VISIBLE);
            mTvNetDelayUnit.setVisibility(VISIBLE);
        } else {
            mTvNetDelay.setVisibility(GONE);
            mTvNetDelayUnit.setVisibility(GONE);
        }
    }


    public void showShine() {
        mImgShineBg.setVisibility(View.VISIBLE);
        DLImageLoader.getInstance().displayImage(mImgShineBg, R.drawable.dl_netspeed_view_shine);
        mImgShineBg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Built once and reused. It animates the image level of mImgShineBg from 1 to 30 every
        // second and restarts until dismissShine cancels it.
        if (shineObjectAnimator == null) {
            shineObjectAnimator = ObjectAnimator.ofInt(mImgShineBg, "imageLevel", 1, 30);
            shineObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shineObjectAnimator.setInterpolator(new LinearInterpolator());
            shineObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            shineObjectAnimator.setDuration(1000);
        }
        shineObjectAnimator.start();
    }


    public void dismissShine() {
        if (shineObjectAnimator != null) {
            shineObjectAnimator.cancel();
        }
        mImgShineBg.setVisibility(View.GONE);
    }

    /**
     *Set poor network signals
     */
    public void setPoorNetworkConnect() {
        // updateNetworkSpeedView consumes one count per refresh, so the warning icon stays for the
        // next three refreshes, about 6 s at the 2 s period.
        mTipCount = 3;
    }

    /**
     *Setting network Delay
     */
    public synchronized void setNetworkDealy(int networkDelay) {
        // A zero delay is ignored and the last non-zero value is kept.
        if (0 == networkDelay) return;
        mNetDelay = networkDelay;
    }

    public void setSupportHevc(boolean supportHevc) {
        this.isSupportHevc = supportHevc;
        updateNetworkSpeedView();
    }

    /**
     * Only valid while attached: mMyCountDownTimer is created in onAttachedToWindow and set to
     * null in onDetachedFromWindow. Restarting opens a new 10 s window in which the pressed icon
     * is shown.
     */
    public void startCountDownTimer() {
        mIsCountDownTimerRunning = true;
        mMyCountDownTimer.cancel();
        mMyCountDownTimer.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTimer = new Timer();
        // TimerTask runs on a background thread, so the refresh is posted to the UI thread. It
        // starts at once and then repeats every 2000 ms; the divisor in updateNetworkSpeedView
        // assumes this period.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(() -> updateNetworkSpeedView());
            }
        }, 0, 2000);

        // Runs 10 s with 1 s ticks. The pressed icon is shown until it finishes.
        mMyCountDownTimer = new MyCountDownTimer(10 * 1000, 1 * 1000);
        mMyCountDownTimer.start();
    }

    public void setPressedBg() {
        // Skipped while the pressed icon id still holds its initial -1.
        if (-1 != noramalPressedRes) {
            if (isSupportHevc)
                DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, noramalPressedRes);
            else
                DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, noramalPressedNewRes);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The position is saved as strings on every detach.
        SPController.getInstance().setStringValue("key_network_speedview_position_x", String.valueOf(getX()));
        SPController.getInstance().setStringValue("key_network_speedview_position_y", String.valueOf(getY()));
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = null;
        }
        mSpeedLayout.setBackgroundResource(0);
    }

    /**
     * Keeps mIsCountDownTimerRunning true during the countdown and clears it when the countdown
     * finishes.
     */
    public class MyCountDownTimer extends CountDownTimer {


        /**
         * @param millisInFuture    the total time for COUNTDOWN, in millisecond
         * @param countDownInterval time interval of downcounter task
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mIsCountDownTimerRunning = true;
        }

        @Override
        public void onFinish() {
            mIsCountDownTimerRunning = false;
        }
    }

    /**
     *Refresh Network
     */
    public final void updateNetworkSpeedView() {
        // rx is the combined received and sent byte count, either for this uid or for the whole
        // device.
        long rx;
        if (-1 != uid) {
            rx = TrafficStats.getUidRxBytes(uid);
            rx += TrafficStats.getUidTxBytes(uid);
        } else {
            rx = TrafficStats.getTotalRxBytes();
            rx += TrafficStats.getTotalTxBytes();
        }
        // Bytes per second over the 2000 ms timer period. For example, a delta of 4,000,000 bytes
        // gives 2,000,000 B/s, which is shown as 1.91 M/s.
        double netSpeed = (rx - rxtxTotal) * 1000 / 2000.0;
        // Updated even when the delta is negative, so the next sample measures from this reading.
        rxtxTotal = rx;

        // A negative delta, when the counter reads lower than the previous sample, is not
        // displayed.
        if (netSpeed >= 0) {
            showSpeedNew(netSpeed);
        }

        if (mTipCount > 0) {
            mTipCount--;
            updateNormalOrWarning(true);
        } else {
            updateNormalOrWarning(false);
        }
    }

    /**
     *Update Normal or Warning status
     */
    public final void updateNormalOrWarning(boolean urgentWarning) {
        // The lock covers only queueing the update; the posted block runs later on the UI thread.
        synchronized (mCountDownLock) {
            post(() -> {
                // The pressed variant is used while the countdown runs or the static flag is set.
                // In both variants, the warning icon is used when the delay exceeds 100 ms or a
                // poor-network count is pending.
                if (mIsCountDownTimerRunning || isShowNetworkSpeedShine) {//This time is also pressed
                    if (mNetDelay <= 100 && !urgentWarning) {//Not too much Delay, show origin icon
                        // HEVC support picks the original icons, otherwise the "New" variants.
                        if (isSupportHevc)
                            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, noramalPressedRes);
                        else
                            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, noramalPressedNewRes);
                    } else {
                        DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, wariningPressedRes);
                    }
                } else { //This time is not pressed
                    if (mNetDelay <= 100 && !urgentWarning) {//Not too much Delay, show origin icon
                        if (isSupportHevc)
                            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, normalTransparentRes);
                        else
                            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, normalTransparentNewRes);
                    } else {
                        DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, warningTransparentRes);
                    }
                }
                mTvNetDelay.setTextColor(Color.WHITE);
                mTvNetDelayUnit.setTextColor(Color.parseColor("#989898"));
                showNetDelayNew(mNetDelay);
            });
        }
    }

    /**
     *Format network speed with its unit
     */
    public final String showSpeed(double itemSpeed) {
        String showSpeed;
        // At or above 1 MiB/s, shows two decimals in M/s. Below that, shows whole KiB truncated:
        // 1500 B/s gives "1 K/s" and 3,145,728 B/s gives "3.00 M/s".
        if (itemSpeed >= 1024 * 1024) {
            showSpeed = showFloatFormat.format(itemSpeed / (1024 * 1024)) + " M/s";
        } else {
            showSpeed = ((int) (itemSpeed / 1024)) + " K/s";
        }
        return showSpeed;
    }

    /**
     * Same thresholds as showSpeed, but the number and unit go to separate views. The listener
     * gets the combined string and the speed truncated to whole bytes per second.
     */
    public final void showSpeedNew(double itemSpeed) {
        if (itemSpeed >= 1024 * 1024) {
            mTvNetSpeed.setText(showFloatFormat.format(itemSpeed / (1024 * 1024)));
            mTvNetSpeedUnit.setText(" M/s");
        } else {
            mTvNetSpeed.setText(((int) (itemSpeed / 1024)) + "");
            mTvNetSpeedUnit.setText(" K/s");
        }

        if (mListener != null)
            mListener.refreshNetworkSpeed(showSpeed(itemSpeed), (int) itemSpeed);
    }

    /**
     *Format network Delay with its unit
     */
    public String showNetDelay(int netDelay) {
        String showDelay;
        // At or above 1000 ms, the delay is shown in seconds with two decimals, e.g. 1500 gives
        // "1.50 s". Below that it is shown as whole milliseconds.
        if (netDelay >= 1000) {
            showDelay = showFloatFormat.format(netDelay / 1000.0) + " s    ";
        } else {
            showDelay = netDelay + " ms ";
        }
        return showDelay;
    }

    public final void showNetDelayNew(int netDelay) {
        if (netDelay >= 1000) {
            mTvNetDelay.setText(showFloatFormat.format(netDelay / 1000.0));
            mTvNetDelayUnit.setText(" s    ");
        } else {
            mTvNetDelay.setText(netDelay + "");
            mTvNetDelayUnit.setText(" ms ");
        }
        if (this.mListener != null)
            mListener.refreshNetworkDelay(showNetDelay(netDelay), netDelay);
    }

    public void setNetSpeedDefaultImg() {
        if (isSupportHevc)
            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, normalTransparentRes);
        else
            DLImageLoader.getInstance().displayImage(mImgNetworkSpeedBg, normalTransparentNewRes);
    }

    public void setOnNetworkInfoListener(OnNetworkInfoListener l) {
        mListener = l;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnNetworkInfoListener {

        void refreshNetworkSpeed(String speedUnit, int speed);

        void refreshNetworkDelay(String delayUnit, int delay);
    }
}
