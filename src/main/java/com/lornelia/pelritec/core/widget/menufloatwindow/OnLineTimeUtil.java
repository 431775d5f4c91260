/*
 * Keeps the session's online-time display and its discount and anliang switch flags in step with
 * the server. getUserInfo sends the request with the listener built in the constructor. A valid
 * reply goes to resetDiscountPeriod, which stores the flags, pushes the time text and a forward
 * type to OnViewLogicJumpListener, and starts or stops a one-second timer. Each timer tick adds
 * one to mOnLineTimeSeconds and pushes a newly formatted string. Timer state is changed under the
 * instance lock, and release stops the timer and asks SiteApi to cancel requests tagged with the
 * listener's toString().
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.utils.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OnLineTimeUtil {

    public final Context context;

    /**
     * 计时工具
     */
    public Timer mTimer;

    /**
     * 时间的秒
     */
    public long mOnLineTimeSeconds;

    /**
     * 已在线总时长
     */
    public String mOnLineTime;

    /**
     * 定时器
     */
    public TimerTask mTimerTask;

    /**
     * 当前会话是否处于折扣时段
     */
    public boolean mIsDiscount;

    /**
     * 是否可以切换安量
     */
    public boolean mIsCanSwitchAnliang;

    /**
     * 是否显示取消按钮
     */
    public boolean mIsCanCancel;
    /**
     * 是否可以切换折扣
     */
    public boolean mIsCanSwitchDiscount;
    /**
     * 对应处于折扣等状态时 在线时长右下角的文案提示语
     */
    public String mDiscountPeriodMsg;
    /**
     * 对应可跳转到安量状态时 文案提示语
     */
    public String mToAnliangMsg;
    public final OnViewLogicJumpListener mOnViewLogicJumpListener;
    public OnGetSessionUserInfoListener mOnGetSessionUserInfoListener;

    public OnLineTimeUtil(Context context, OnViewLogicJumpListener onViewLogicJumpListener) {
        this.context = context;
        this.mOnViewLogicJumpListener = onViewLogicJumpListener;
        // initListener runs here so the listener exists before any getUserInfo call; otherwise
        // getUserInfo would hand SiteApi a null listener.
        initListener();
    }

    /**
     * 获取用户信息接口
     */
    public void getUserInfo(GStreamApp app) {
        String versionCode = String.valueOf(AppInfo.getVersionCode());
        SiteApi.getInstance().getSessionUserInfo(versionCode,
                app.getCid(), app.getcType(), app.isRentNumber() ? "1" : "0", app.getTourists(), mOnGetSessionUserInfoListener);
    }

    public final void initListener() {
        mOnGetSessionUserInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes loginRes) {
                // A reply that failed, or lacks data or online time, only shows the busy toast. A
                // network failure shows a different toast. Neither path changes the flags or the
                // timer.
                if (!(loginRes != null && loginRes.isSuccess() && loginRes.getData() != null && loginRes.getData().getOnlinetime() != null)) {
                    ToastUtil.getInstance().show(context.getString(R.string.dl_the_server_is_busy));
                    return;
                }
                resetDiscountPeriod(loginRes);
            }

            @Override
            public void onGetSessionUserInfoFailed(DLFailLog failLog) {
                ToastUtil.getInstance().show(context.getString(R.string.dl_exception_msg_net_error));
            }
        };
    }

    /**
     * 重置对应的时间展示
     */
    public final synchronized void resetDiscountPeriod(SessionUserInfoRes loginRes) {
        // Each flag is true only when its server field is exactly 1.
        mIsDiscount = loginRes.getData().getOnlinetime().getTime_slot_in() == 1;
        mIsCanSwitchAnliang = loginRes.getData().getSwitch_anliang_status() == 1;
        mIsCanCancel = loginRes.getData().getCancel_status() == 1;
        mIsCanSwitchDiscount = loginRes.getData().getTimeSlotStatus() == 1;
        // During a discount, the server's time text is shown as is and mOnLineTimeSeconds is left
        // unchanged. Otherwise the text is parsed as H:M:S and reformatted, so "1:2:3" becomes
        // 3723 seconds and then "01:02:03".
        if (mIsDiscount) {
            mOnLineTime = loginRes.getData().getOnlinetime().getValue();
        } else {
            mOnLineTimeSeconds = formatToSecond(loginRes.getData().getOnlinetime().getValue());
            mOnLineTime = formatToTime(mOnLineTimeSeconds);
        }
        mOnViewLogicJumpListener.setOnLineTime(mOnLineTime);
        // 1 is the default. 2 is chosen when the discount is switchable, and otherwise 3 when
        // anliang is switchable, so the discount wins when both are switchable.
        int forwardType = 1;
        if (mIsCanSwitchDiscount) {
            forwardType = 2;
        } else if (mIsCanSwitchAnliang) {
            forwardType = 3;
        }
        mOnViewLogicJumpListener.updateDiscount(mIsDiscount, forwardType);
        // When in a discount, the timer stops because the shown text is not counted. When not in a
        // discount, it runs whenever the text is non-empty. mToAnliangMsg is refreshed unless the
        // discount is switchable and not active, and mDiscountPeriodMsg only in that case.
        if (!mIsCanSwitchDiscount || mIsDiscount) {
            if (mIsDiscount) {
                stopTheTimer();
            } else {
                if (!TextUtils.isEmpty(mOnLineTime)) {
                    startTheTimer();
                }
            }
            mToAnliangMsg = loginRes.getData().getSwitch_anliang_msg();
        } else {
            if (mIsCanSwitchDiscount) {
                if (!TextUtils.isEmpty(mOnLineTime)) {
                    startTheTimer();
                }
                mDiscountPeriodMsg = loginRes.getData().getTimeSlotMsg();
            }
        }
    }

    /**
     * 启动计时器
     */
    public final synchronized void startTheTimer() {
        // Stopping first keeps at most one Timer alive, and counting resumes from the current
        // mOnLineTimeSeconds. The timer thread is a daemon. The zero delay makes the first tick
        // run at once, so the count goes up by one right after starting.
        stopTheTimer();
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (OnLineTimeUtil.this) {
                    // A task that was already queued or running when a start or stop swapped tasks
                    // sees that it is no longer current and exits without touching the counter.
                    // Holding the same lock makes it wait until that swap has finished.
                    if (mTimerTask != this) {
                        return;
                    }
                    mOnLineTimeSeconds++;
                    mOnLineTime = formatToTime(mOnLineTimeSeconds);
                    // This runs on the Timer's background thread, not the main thread, so the
                    // listener must do its own thread switching for UI work.
                    mOnViewLogicJumpListener.setOnLineTime(mOnLineTime);
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 关闭定时器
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
     * 计时单位转换
     */
    public final String formatToTime(Long mOnLineTimeSeconds) {
        // For example, 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes,
        // which formats as "01:02:05". Above 99 hours only days and hours are shown: 100 hours
        // gives day 4 and hour 4, and minutes and seconds are dropped. The fixed Locale keeps the
        // digit formatting independent of the device language.
        int sc = (int) (mOnLineTimeSeconds + 0);
        int mc = 0;
        int hc = 0;
        if (mOnLineTimeSeconds >= 60) {
            mc = sc / 60;
            sc = sc % 60;
        }

        if (mc >= 60) {
            hc = mc / 60;
            mc = mc % 60;
        }

        if (hc <= 99) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hc, mc, sc);
        } else {
            int day = hc / 24;
            int hour = hc - day * 24;
            return day + AppInfo.getContext().getString(R.string.dl_day) + " " + hour % 24 + AppInfo.getContext().getString(R.string.dl_hour);
        }
    }

    /**
     * 转换为秒数
     */
    public final long formatToSecond(String time) {
        // Input that is empty or has no colon returns 0. Fewer than three parts, such as "12:30",
        // make split[2] throw, and a non-number fails parseInt; both are caught and return 0.
        // Parts after the third are ignored.
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return 0;
        }
        int hc, mc, sc;
        try {
            String[] split = time.split(":");
            hc = Integer.parseInt(split[0]);
            mc = Integer.parseInt(split[1]);
            sc = Integer.parseInt(split[2]);
        } catch (Exception e) {
            return 0;
        }
        // The sum is computed in int and widened to long on return.
        return hc * 3600 + mc * 60 + sc;
    }

    /**
     * 外部判断逻辑
     **/

    public boolean isCanCancel() {
        // These getters return what the last accepted reply set. Before any reply the flags are
        // false and the messages null.
        return mIsCanCancel;
    }

    /**
     * 是否安量可切换
     *
     * @return boolean
     */
    public boolean isCanSwitchAnliang() {
        return mIsCanSwitchAnliang;
    }

    /**
     * 是否折扣可切换
     *
     * @return boolean
     */
    public boolean isCanSwitchDiscount() {
        return mIsCanSwitchDiscount;
    }

    public String getDiscountPeriodMsg() {
        return mDiscountPeriodMsg;
    }

    public String getToAnliangMsg() {
        return mToAnliangMsg;
    }

    /**
     * 释放定时器
     */
    public void release() {
        // 关闭计时器
        stopTheTimer();
        // The tag is the toString() of the same listener instance that getUserInfo passed to
        // SiteApi.
        if (mOnGetSessionUserInfoListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnGetSessionUserInfoListener.toString());
        }
    }
}
