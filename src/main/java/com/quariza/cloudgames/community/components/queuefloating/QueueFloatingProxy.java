/*
 * Holds one shared queue state that drives a floating ball and a queue dialog while the user waits
 * in a server-side queue. checkInQueue and showDialog start a repeating queueInfo poll. Each reply
 * either pushes the current position to the ball or, once the user is out of the queue, schedules
 * a teardown. The flags mServiceIsStarting and mFloatIsShow decide which integer command is sent
 * to FloatingService. postQueueStateEvent broadcasts over RxBus only when the queue state flips,
 * and the queued product is kept under the preference key "queueing_service_bean".
 */
package com.quariza.cloudgames.community.components.queuefloating;

import android.app.Activity;
import android.text.TextUtils;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.components.ActivityLifeCycleManager;
import com.quariza.cloudgames.community.components.ActivityMgr;
import com.quariza.cloudgames.community.components.CommonSubscriber;
import com.quariza.cloudgames.community.components.ConnectionHelper;
import com.quariza.cloudgames.community.components.bean.DurationAndBeanRes;
import com.quariza.cloudgames.community.components.bean.Products;
import com.quariza.cloudgames.community.components.bean.QueueInfoRes;
import com.quariza.cloudgames.community.components.bean.ServiceInfo;
import com.quariza.cloudgames.community.components.callback.ActivityCallbackAdapter;
import com.quariza.cloudgames.community.components.callback.QueueStatusEvent;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.net.Response;
import com.quariza.cloudgames.community.components.net.api.BcApi;
import com.quariza.cloudgames.community.components.net.exception.ApiException;
import com.quariza.cloudgames.community.components.utils.ApiUtil;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.PartnerUtil;
import com.quariza.cloudgames.community.components.utils.RxBus;
import com.quariza.cloudgames.community.components.utils.RxUtil;

import java.util.concurrent.TimeUnit;

import n2.d_2;

import ob.i_2;

import org.jetbrains.annotations.NotNull;

import rb.a_2;

import retrofit2.HttpException;

public class QueueFloatingProxy {
    private a_2 mCompositeDisposable = new a_2();
    private ActivityCallbackAdapter mActivityCallback;
    private boolean mFlicking; // 是否正在闪烁悬浮球


    /**
     * Last known queue position as text, starting at "0". Each path that shows the ball overwrites
     * it, and it is reused when the ball is reopened after the tracked activity stops.
     */
    private String mLastQueueNum = "0";
    /**
     * Set by startInterval and reset only by dismissFloating(true). While it is false,
     * showFloating does nothing and dismissFloating only clears the saved product and stops
     * FloatingService.
     */
    private boolean mServiceIsStarting;
    /**
     * The Activity.toString() of the screen that last got the queue dialog, compared by
     * queueIsCurActivity to tell whether that screen is the current one.
     */
    private String mLastActivityAddress;

    public int mTotalDuration;
    public int mTotalBean;

    public boolean mIsFreeQueue = false;
    private boolean mQueueAssist;
    /**
     * Chooses between command 104 (ball already open) and 102 in showFloating. Every
     * dismissFloating call clears it first.
     */
    private boolean mFloatIsShow;
    public DurationAndBeanRes mDurationAndBeanRes;
    /**
     * Set from outside; showDialog clears it once a dialog is actually shown.
     */
    private boolean mHasClickFloating;
    private BcApi mBcApi;
    /**
     * The last queue state broadcast; postQueueStateEvent compares against it to drop repeated
     * events.
     */
    private boolean mIsQueueing;

    /**
     * Holder idiom: the instance is created when Holder is first loaded, which happens on the
     * first getInstance call.
     */
    public static QueueFloatingProxy getInstance() {
        return Holder.INSTANCE;
    }

    private QueueFloatingProxy() {}

    private static class Holder {
        private static volatile QueueFloatingProxy INSTANCE = new QueueFloatingProxy();
    }

    public void setHasClickFloating(boolean hasClickFloating) {
        this.mHasClickFloating = hasClickFloating;
    }

    /**
     * Stores the values, then fetches totals; the dialog only appears later, in the response
     * callback, and only if the body is non-null.
     */
    public void showQueueDialog(String mLastQueueNum, boolean isQueueAssist, boolean isFreeQueue) {
        this.mQueueAssist = isQueueAssist;
        this.mLastQueueNum = mLastQueueNum;
        this.mIsFreeQueue = isFreeQueue;
        getTotalBeanAndTotalDuration();
    }

    /**
     * Reopens only after an earlier click on the ball, and the inner showQueueDialog also requires
     * polling to be running.
     */
    public void showQueueDialogIfFormBackground() {
        if (mHasClickFloating) {
            showQueueDialog();
        }
    }

    private void getTotalBeanAndTotalDuration() {
        RxUtil.addHttpSubscribe(ApiUtil.INSTANCE.getBcApi().getStatisticalTotal(), new CommonSubscriber<RespResult<DurationAndBeanRes>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(RespResult<DurationAndBeanRes> result) {
                // A null body leaves the totals unchanged and shows no dialog.
                if (result.get() != null) {
                    mDurationAndBeanRes = result.get();
                    showDialog(mDurationAndBeanRes);
                }
            }
        });
    }


    private void showDialog(DurationAndBeanRes statisticalTotal) {
        Activity curActivity = ActivityLifeCycleManager.getInstance().getCurActivity();
        // With no foreground activity it returns early, so mHasClickFloating stays set for a later
        // attempt.
        if (curActivity == null) { return; }
        mHasClickFloating = false;
        // The dialog is initialised only when the current activity differs from the one that last
        // had it.
        if (!queueIsCurActivity(curActivity)) {
            mLastActivityAddress = curActivity.toString();
            initQueueDialog(curActivity);
        }
        registerActivityEvent(curActivity);

        // On the first show this posts queueing=true and starts polling. Later calls skip it
        // because startInterval has set mServiceIsStarting.
        if (!mServiceIsStarting) {
            postQueueStateEvent(true);
            startInterval();
        }

        if (statisticalTotal != null) {
            mTotalBean = statisticalTotal.getTotal_bean();
            mTotalDuration = statisticalTotal.getTotal_duration();
            setQueueNum(mLastQueueNum);
            setDialogQueueAssistStatus(mQueueAssist);
            setDuration(mTotalDuration);
            setBean(mTotalBean);
            // mServiceIsStarting is true by this point, so this sends command 103 instead of
            // ending the queue service.
            dismissFloating(false);
        }
    }

    // 设置辅助余额
    public void setDialogQueueAssistStatus(boolean queueAssist) {
        this.mQueueAssist = queueAssist;
    }

    private void setBean(int totalBean) {
    }

    private void setDuration(int totalDuration) {
    }

    private void initQueueDialog(Activity curActivity) {
    }

    private void registerActivityEvent(Activity curActivity) {
        // Unregistering first keeps only one callback registered at a time.
        if (mActivityCallback != null) { ActivityMgr.INST.unRegisterActivityEvent(mActivityCallback); }

        mActivityCallback = new ActivityCallbackAdapter(curActivity) {
            @Override
            public void onActivityStart(Activity activity) {
            }

            @Override
            public void onActivityStop(Activity activity) {
                // When the tracked activity stops, the ball is reopened with the last known
                // position and a null assist value.
                showFloating(mLastQueueNum,null,true);
            }
        };
        ActivityMgr.INST.registerActivityEvent(mActivityCallback);
    }

    private void setQueueNum(String queueNum) {
        mLastQueueNum = queueNum;
    }

    private boolean queueIsCurActivity(Activity activity) {
        // Equal only when both strings match. A null mLastActivityAddress never matches a real
        // activity, because TextUtils.equals returns false for one null side.
        return TextUtils.equals(activity.toString(), mLastActivityAddress);
    }

    public void showQueueDialog() {
        // Replays the stored position, assist flag and free-queue flag, but only while polling is
        // active.
        if (mServiceIsStarting) { showQueueDialog(mLastQueueNum, mQueueAssist, mIsFreeQueue); }
    }

    public void floatingFlick() {
        LogUtil.d("排队信息", "闪烁了");
        // The flag makes the following teardown skip FloatingService.stop. Trace while polling:
        // 105 is sent, then dismissFloating(true) stops polling, leaves the service running and
        // resets mFlicking to false.
        mFlicking = true;
        if (mServiceIsStarting) {startService(105);}
        dismissFloating();
    }

    /** 显示悬浮球 */
    public void showFloating() { showFloating(mLastQueueNum); }

    /** 显示悬浮球 */
    private void showFloating(String queueNum) { showFloating(queueNum, null, false); }

    public void dismissFloating() { dismissFloating(true); }

    /** 隐藏悬浮球 */
    public void dismissFloating(boolean isExitServe) {
        mFloatIsShow = false;
        // Not polling: the saved product is cleared and the service stopped, with no event posted.
        if (!mServiceIsStarting) {
            LogUtil.d("排队信息", "退出悬浮球");
            saveProductBean(null, false);
            FloatingService.stop();
            return;
        }
        if (isExitServe) {
            LogUtil.d("排队信息", "关闭排队服务");
            // The false event is posted before the flags are reset, so listeners hear the change
            // even though polling is still marked as running at that moment.
            postQueueStateEvent(false);
            mServiceIsStarting = false;
            stopInterval();
            dismissQueueDialog();
            if (!mFlicking) { FloatingService.stop(); }
            ActivityMgr.INST.unRegisterActivityEvent(mActivityCallback);
            mActivityCallback = null;
            mFlicking = false;
        } else {
            // Polling keeps running; only command 103 is sent.
            startService(103);
        }
    }

    public void dismissOnly() {
    }

    public void dismissQueueDialog() {
    }

    private void showFloating(String queueNum, String queueAssist, boolean shouldShow) {
        // Ignored unless polling, so a stopped queue never reopens the ball.
        if (!mServiceIsStarting) { return; }
        mLastQueueNum = queueNum;
        if (mFloatIsShow) {
            startService(104, queueNum);
        } else if (ConnectionHelper.Companion.checkFloatingPermission(MyApp.inst.getApplicationContext())) {
            LogUtil.d("排队信息", "打开悬浮球");
            mFloatIsShow = true;
            startService(102, queueNum, queueAssist);
        }
    }

    public void showFloating(int showFloating) {
        // Sends the caller's command code only when the ball is not already marked shown, and
        // marks it shown.
        if (!mFloatIsShow) {
            mFloatIsShow = true;
            startService(showFloating);
        }
    }

    private void startService(int state) { startService(state, null); }

    private void startService(int state, String tips) { startService(state, tips, null); }

    // state is the command code handed to FloatingService
    private void startService(int state, String tips, String queueAssist) { FloatingService.start(state, tips, queueAssist); }

    private void startInterval() {
        LogUtil.d("排队信息", "开始获取队列");
        // Guards against a second poll subscription; the flag is set before subscribing.
        if (mServiceIsStarting) { return; }
        mServiceIsStarting = true;
        // Each value from i_2.t(10, 10, TimeUnit.SECONDS) is mapped through n to a fresh queueInfo
        // request. The subscription is added to mCompositeDisposable so stopInterval can reach it.
        mCompositeDisposable.c(RxUtil.addHttpSubscribe(i_2
                .t(10,10, TimeUnit.SECONDS)
                .n(tick -> getQueueInfoObservable()),
                new CommonSubscriber<RespResult<QueueInfoRes>>() {
                    @Override
                    public void onError(Throwable t) {
                        // Any error in the poll stream ends the whole queue service.
                        dismissFloating();
                    }

                    @Override
                    public void onNext(RespResult<QueueInfoRes> value) {
                        // Each not-in-queue reply schedules its own delayed close, so several
                        // replies schedule several closes.
                        if (value.isEmpty() || !value.get().getIn_queue()) {
                            LogUtil.d("排队信息", "不在队列");
                            delayCloseQueueService();
                        } else {
                            updateQueueInfo(value.get().getQueue_info());
                        }
                    }
                }));
    }

    private void stopInterval() {
        if (mCompositeDisposable != null) { mCompositeDisposable.d(); }
    }

    /** 延迟关闭队列服务 */
    private void delayCloseQueueService() {
        LogUtil.d("排队信息", "延迟10秒关闭排队服务");
        // After 10 seconds, on the scheduler from RxUtil.rxSchedulerHelper, dismissFloating()
        // runs. The task is added to the same mCompositeDisposable as the poll.
        mCompositeDisposable.c(i_2.K(10, TimeUnit.SECONDS)
                .d(RxUtil.rxSchedulerHelper())
                .F(tick -> dismissFloating()));
    }

    public i_2<Response<QueueInfoRes>> getQueueInfoObservable() {
        // The API is fetched once and then reused, while the partner params are read again for
        // each request.
        if (mBcApi == null) { this.mBcApi = ApiUtil.INSTANCE.getBcApi(); }
        return mBcApi.queueInfo(PartnerUtil.getPartnerParams());
    }

    // 类似心跳的包一直返回最新的排队信息，包括是否在排队
    private void updateQueueInfo(QueueInfoRes.QueueInfoResponse queueInfo) {
        // A null payload is ignored and no event is posted.
        if (queueInfo == null) { return; }
        LogUtil.d("排队信息", "排队数量" + queueInfo.getIndex());
        postQueueStateEvent(true);
        // The ball is updated only when the last activity is not the one holding the dialog.
        // Example: index 3 and vip 1 give showFloating("3", "1", true), which sends 104 with "3"
        // if the ball is open, or 102 with "3" and "1" otherwise.
        if (!queueIsCurActivity(ActivityMgr.INST.getLastActivity())) {
            showFloating(queueInfo.getIndex() + "", queueInfo.getVip() + "",true);
        }
    }

    /**
     * One-shot query used to resume the queue UI. Its subscription also goes into
     * mCompositeDisposable.
     */
    public void checkInQueue() {
        mCompositeDisposable.c(RxUtil.addHttpSubscribe(getQueueInfoObservable(),
                new CommonSubscriber<RespResult<QueueInfoRes>>() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        LogUtil.d("排队信息", "-handleApiException-> " + e.getMessage());
                    }

                    @Override
                    public void handleHttpException(HttpException e) {
                        super.handleHttpException(e);
                        LogUtil.d("排队信息", "-handleHttpException-> " + e.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<QueueInfoRes> value) {
                        // A non-empty reply whose body is null or in the queue starts polling (a
                        // no-op if already running). Any other reply posts false and calls
                        // dismissFloating, which clears the saved product and stops the service
                        // when polling is off.
                        if (!value.isEmpty() && (value.get() == null || value.get().getIn_queue())) {
                            startInterval();
                            updateQueueInfo(value.get().getQueue_info());
                        } else {
                            LogUtil.d("排队信息", "checkInQueue 不在队列");
                            postQueueStateEvent(false);
                            dismissFloating();
                        }
                    }
                }));
    }

    private void postQueueStateEvent(boolean queueing) {
        // The state is recorded before the product check, so with no stored product a later call
        // with the same state still posts nothing.
        if (mIsQueueing == queueing) { return; }
        mIsQueueing = queueing;
        Products service = getQueueingProducts();
        if (service == null) { return; }
        service.setInQueue(queueing);
        RxBus.getDefault().post(new QueueStatusEvent(service));
        // Leaving the queue also erases the stored product.
        if (!queueing) {saveProductBean(null, false); }
    }

    public void saveProductBean(ServiceInfo serviceInfo, boolean showOvernight) {
        // Null clears the key. Otherwise the product is written only when none is stored, so an
        // existing entry is never replaced.
        if (serviceInfo == null) {
            SPUtils.INSTANCE.put("queueing_service_bean","");
            return;
        }
        Products service = getQueueingProducts();
        if (service == null) {
            Products product = new Products();
            product.setShowOvernight(showOvernight);
            // An empty product code falls back to "PRODUCT" plus the id; for example, id 12 gives
            // "PRODUCT12".
            product.setProductcode(TextUtils.isEmpty(serviceInfo.getProductcode()) ? "PRODUCT" + serviceInfo.getProductId() : serviceInfo.getProductcode());
            product.setName(serviceInfo.getName());
            product.setInQueue(true);
            if(serviceInfo.getExtra_configure()!=null) {
                product.setExtra_configure(new Products.ExtraConfigureBean(serviceInfo.getExtra_configure().getTitle_color()));
            }
            product.setPic_service_main(serviceInfo.getPic_service_main());
            SPUtils.INSTANCE.put("queueing_service_bean",d_2.b(product));
            LogUtil.d("排队信息", "saveProductBean " + d_2.b(product));
        }

    }

    public Products getQueueingProducts() {
        // The stored text is read with "" as the default and converted through d_2.a. Callers
        // treat a null result as no stored product.
        return d_2.a( (String) SPUtils.INSTANCE.get("queueing_service_bean",""), Products.class);
    }

    public void getYunBeanDuration() {
        // Same request as getTotalBeanAndTotalDuration, but it only refreshes the totals, without
        // showing the dialog or touching polling.
        RxUtil.addHttpSubscribe(ApiUtil.INSTANCE.getBcApi().getStatisticalTotal(), new CommonSubscriber<RespResult<DurationAndBeanRes>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(RespResult<DurationAndBeanRes> result) {
                if (result.get() != null) {
                    mDurationAndBeanRes = result.get();
                    mTotalDuration = mDurationAndBeanRes.getTotal_duration();
                    mTotalBean = mDurationAndBeanRes.getTotal_bean();
                    setDuration(mTotalDuration);
                    setBean(mTotalBean);
                }
            }
        });
    }
}
