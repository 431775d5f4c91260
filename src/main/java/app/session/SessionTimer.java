/*
 * Fetches session user info from the site API, turns the server's online time into a seconds
 * counter, and pushes a formatted elapsed time to the MenuActionListener once a second. The
 * constructor builds sessionListener, which requestSessionInfo passes with each request. A valid
 * response reaches applySessionInfo, which stores status flags and messages, reports the time and
 * a status tab, then starts or stops the timer. The timer task and applySessionInfo share
 * onlineTimeS and onlineTime under the instance lock. cancelRequest stops the timer and cancels
 * requests tagged with the listener's string.
 */
package app.session;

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

/**
 * Fetches the session user info and keeps the online time counter updated.
 */
public class SessionTimer {

    public final Context context;
    public final MenuActionListener menuActionListener;
    /**
     * Text shown to the listener: the server's raw value in time-slot mode, otherwise
     * formatDuration of onlineTimeS.
     */
    public String onlineTime;
    public String timeSlotMsg;
    public String switchMsg;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Elapsed online seconds, set from the server and incremented by the timer task, always under
     * the instance lock.
     */
    public long onlineTimeS;
    public boolean isTimeSlot;
    public boolean switchStatus;
    public boolean cancelStatus;
    public boolean timeSlotStatus;

    public SessionTimer(Context mContext, MenuActionListener menuActionListener) {
        this.context = mContext;
        this.menuActionListener = menuActionListener;
        initListener();
    }

    /**
     * Expects "H:M:S"; empty or colon-free input, non-numeric parts or fewer than three parts (the
     * index error is caught) give 0, and parts after the third are ignored. Example: "01:02:03"
     * gives 1*3600 + 2*60 + 3 = 3723.
     */
    public final long parseTime(String onlineTime) {

        long totalTime = 0;

        if (TextUtils.isEmpty(onlineTime)) {
            return totalTime;
        }

        if (!onlineTime.contains(":")) {
            return totalTime;
        }

        try {
            String[] split = onlineTime.split(":");

            int hours = Integer.parseInt(split[0]);
            int minutes = Integer.parseInt(split[1]);
            int seconds = Integer.parseInt(split[2]);

            totalTime = hours * 3600 + minutes * 60 + seconds;
        } catch (Exception e) {
            return 0L;
        }

        return totalTime;
    }

    /**
     * Splits seconds into hours, minutes and seconds. Up to 99 hours it gives zero-padded
     * HH:MM:SS, e.g. 3723 gives "01:02:03". From 100 hours it gives days and leftover hours with
     * resource suffixes, e.g. 360000 s = 100 h gives 4 days and 100 - 96 = 4 hours.
     */
    public final String formatDuration(Long timeSeconds) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = timeSeconds.intValue();
        if (timeSeconds >= 60) {
            minute = second / 60;
            second %= 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute %= 60;
        }
        if (hour <= 99) {
            //小时不超过99 前面补0
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        } else {
            //小时超过99
            int day = hour / 24;
            int remainingHours = hour - (day * 24);
            remainingHours %= 24;
            String str =
                    day + AppInfo.getContext().getString(R.string.dl_day) + ' ' + remainingHours
                            + AppInfo.getContext().getString(R.string.dl_hour);
            return str;
        }

    }

    public OnGetSessionUserInfoListener sessionListener;

    public final void initListener() {

        // A response missing success, data or online time is rejected with a busy toast, so
        // applySessionInfo may assume all of these are present.
        sessionListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes sessionUserInfoRes) {
                if (sessionUserInfoRes == null
                        || !sessionUserInfoRes.isSuccess()
                        || sessionUserInfoRes.getData() == null
                        || sessionUserInfoRes.getData().getOnlinetime() == null) {
                    ToastUtil.getInstance().show(context.getString(R.string.dl_the_server_is_busy));
                    return;
                }

                applySessionInfo(sessionUserInfoRes);
            }

            @Override
            public void onGetSessionUserInfoFailed(DLFailLog dlFailLog) {
                ToastUtil.getInstance().show(context.getString(R.string.dl_exception_msg_net_error));
            }
        };
    }

    public final void applySessionInfo(SessionUserInfoRes sessionUserInfoRes) {

        // Each flag is true only when the server sends exactly 1.
        isTimeSlot = sessionUserInfoRes.getData().getOnlinetime().getTime_slot_in() == 1;
        switchStatus = sessionUserInfoRes.getData().getSwitch_anliang_status() == 1;
        cancelStatus = sessionUserInfoRes.getData().getCancel_status() == 1;
        timeSlotStatus = sessionUserInfoRes.getData().getTimeSlotStatus() == 1;

        // In time-slot mode the server string is shown unparsed and onlineTimeS keeps its old
        // value. Otherwise parsing and formatting happen under the lock so a running timer tick
        // cannot interleave.
        if (isTimeSlot) {
            onlineTime = sessionUserInfoRes.getData().getOnlinetime().getValue();
        } else {
            synchronized (this) {
                onlineTimeS = parseTime(sessionUserInfoRes.getData().getOnlinetime().getValue());
                onlineTime = formatDuration(onlineTimeS);
            }
        }

        menuActionListener.updateOnlineTime(onlineTime);

        // Tab choice: time-slot status gives 2, else switch status gives 3, else 1.
        int statusTab;
        if (timeSlotStatus) {
            statusTab = 2;
        } else {
            if (switchStatus) {
                statusTab = 3;
            } else {
                statusTab = 1;
            }
        }
        menuActionListener.updateSessionStatus(isTimeSlot, statusTab);

        //时间锁开关
        if (timeSlotStatus && !isTimeSlot) {
            // Both start paths run only when isTimeSlot is false, where onlineTime came from
            // formatDuration and is never empty, so the timer runs exactly when isTimeSlot is
            // false.
            if (!TextUtils.isEmpty(onlineTime)) {
                startTimer();
            }

            timeSlotMsg = sessionUserInfoRes.getData().getTimeSlotMsg();
        } else {
            if (isTimeSlot) {
                stopTimer();
            } else if (!TextUtils.isEmpty(onlineTime)) {
                startTimer();
            }

            switchMsg = sessionUserInfoRes.getData().getSwitch_anliang_msg();
        }
    }

    /**
     * 开始计时
     */
    public final synchronized void startTimer() {
        // Any earlier timer is stopped first, so repeated responses never leave two tasks
        // incrementing the counter.
        stopTimer();

        // A daemon Timer with zero initial delay, so the first tick adds one second immediately
        // after the server value is applied.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                String current;
                synchronized (SessionTimer.this) {
                    onlineTimeS++;

                    onlineTime = formatDuration(onlineTimeS);
                    current = onlineTime;
                }
                // The value is copied under the lock and the listener is called outside it, so the
                // callback never runs while holding the lock.
                menuActionListener.updateOnlineTime(current);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Gets time slot msg.
     *
     * @return the time slot msg
     */
    public String getTimeSlotMessage() {
        return timeSlotMsg;
    }

    /**
     * Gets switch msg.
     *
     * @return the switch msg
     */
    public String getSwitchMessage() {
        return switchMsg;
    }

    public void requestSessionInfo(GStreamApp gStreamApp) {
        // The version code is sent as a string and the rent-number flag as "1" or "0".
        SiteApi.getInstance()
                .getSessionUserInfo(String.valueOf(AppInfo.getVersionCode()),
                        gStreamApp.getCid(),
                        gStreamApp.getcType(),
                        gStreamApp.isRentNumber() ? "1" : "0",
                        gStreamApp.getTourists(),
                        sessionListener);
    }

    public boolean isCanceled() {
        return cancelStatus;
    }

    public boolean isSwitchOn() {
        return switchStatus;
    }

    public boolean isTimeSlotActive() {
        return timeSlotStatus;
    }

    public void cancelRequest() {
        stopTimer();
        // Requests are tagged by the listener's toString, so this cancels only requests made with
        // this instance's listener.
        if (sessionListener != null) SiteApi.getInstance().cancelRequestByTag(sessionListener.toString());
    }

    /**
     * 结束计时
     */
    public synchronized void stopTimer() {
        // Nulling both fields makes repeat calls do nothing and lets startTimer begin from a clean
        // state.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
