/*
 * Decides when to ask an acceleration SDK to speed up the stream to one host, and whether
 * acceleration is still active for that host. A caller runs init with the activity, host, VIP and
 * metered-network flags and a listener, then feeds packet-loss readings to notifyLossRate. Enough
 * high-loss readings in a window lead to doStartAccelerate, which sends the request. The success
 * callback stores the ticket and a timestamp in SPController under keys suffixed by the host.
 * isAccelerating() and limitBitrate read that timestamp to treat acceleration as active for 30
 * minutes, and one shared singleton holds all this state.
 */
package com.lornelia.base.communication.accelerate;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.huawei.saott.AccelerationCallBack;
import com.huawei.saott.AccelerationSDK;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * @name AccelerateTools
 * @desc 调用该工具之前需要用 {@link CommonUtils#needAccelerate(android.content.Context)} 判断是否需要加速
 */
public class AccelerateTools {

    /**
     * mLossCount and startLossTimestamp form the loss-counting window used by notifyLossRate; the
     * timestamp is set only when a high-loss reading arrives while the count is zero.
     */
    public int mLossCount = 0;
    public long startLossTimestamp;
    public OnAccelerateListener mListener;
    public Activity mActivity;

    public String mHost;
    public String mTicket;

    public boolean mIsVip;
    public boolean mIsMeter;

    /**
     * 当前应用开启加速的次数，达到2次后不再发起加速
     */
    public int mCurrentAccelerate = 0;

    /**
     * True while a start request is pending. The isAccelerating() method is separate: it reads the
     * stored timestamp, not this field.
     */
    public boolean isAccelerating = false;

    /**
     * Holds the bitrate most recently passed to limitBitrate, before any cap.
     */
    public int mLastBitrate;

    /**
     * Created once by initListener and reused on later calls, so each request gets the same
     * callback instance.
     */
    public AccelerationCallBack mAccelerateCallback;
    public AccelerationCallBack mQueryCallback;
    public AccelerationCallBack mStopAccelerateCallback;


    /**
     * The nested holder class builds INSTANCE when it is first used, which happens on the first
     * getInstance call.
     */
    public abstract static class AccelerateToolsHolder {
        public static final AccelerateTools INSTANCE = new AccelerateTools();
    }

    public static AccelerateTools getInstance() {
        return AccelerateToolsHolder.INSTANCE;
    }

    /**
     * 初始化参数
     *
     * @param activity 当前Activity实例
     * @param host     流连接IP
     * @param isVip    用户是否是VIP
     * @param isMeter  当前网络是否是走基站流量
     * @param listener 加速回调
     */
    public void init(Activity activity, String host, boolean isVip, boolean isMeter, OnAccelerateListener listener) {
        GSLog.info("AccelerateTools init host = " + host + " ,isVip = " + isVip + " isMeter = " + isMeter);
        mActivity = activity;
        mHost = host;
        mIsVip = isVip;
        mIsMeter = isMeter;
        mListener = listener;
        // Resetting here lets each new session make up to two start requests again.
        mCurrentAccelerate = 0;
        initListener();
        // If a request for this host succeeded less than 30 minutes ago, the tip is shown at once
        // without a new request.
        if (isAccelerating() && mListener != null) {
            mListener.showTip();
            GSLog.info("AccelerateTools showTip 0");
        }
    }

    public void setIsMeter(boolean isMeter) {
        mIsMeter = isMeter;
        GSLog.info("AccelerateTools setIsMeter = " + isMeter);
    }

    public final void initListener() {
        if (mAccelerateCallback == null) {
            mAccelerateCallback = new AccelerationCallBack() {
                @Override
                public void onSuccess(int i, String s) {
                    GSLog.info("AccelerateTools startAcceleration onSuccess i = " + i + " ,s = " + s);
                    isAccelerating = false;
                    // A request counts as successful only when the code is 0 and a non-empty
                    // ticket comes back; any other reply reports false to the listener.
                    if (i == 0 && !TextUtils.isEmpty(s)) {
                        GSLog.info("AccelerateTools onSuccess true ");
                        mTicket = s;
                        // 先粗略的用30min失效来计时
                        SPController.getInstance().setStringValue("key_last_accelerate_ticket" + mHost, s);
                        SPController.getInstance().setStringValue("key_last_accelerate_timestamp" + mHost, System.currentTimeMillis() + "");
                        if (mListener != null) {
                            mListener.onResult(true);
                            mListener.showTip();
                            GSLog.info("AccelerateTools showTip 1");
                        }
                    } else {
                        GSLog.info("AccelerateTools onSuccess false ");
                        if (mListener != null)
                            mListener.onResult(false);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    GSLog.info("AccelerateTools startAcceleration onFail i = " + i + " ,s = " + s);
                    isAccelerating = false;
                    if (mListener != null)
                        mListener.onResult(false);
                }
            };
        }
        // The query and stop callbacks only log the result and change no state.
        if (mQueryCallback == null) {
            mQueryCallback = new AccelerationCallBack() {
                @Override
                public void onSuccess(int i, String s) {
                    GSLog.info("AccelerateTools queryAcceleration onSuccess i = " + i + " ,s = " + s);
                }

                @Override
                public void onFail(int i, String s) {
                    GSLog.info("AccelerateTools queryAcceleration onFail i = " + i + " ,s = " + s);
                }
            };
        }
        if (mStopAccelerateCallback == null) {
            mStopAccelerateCallback = new AccelerationCallBack() {
                @Override
                public void onSuccess(int i, String s) {
                    GSLog.info("AccelerateTools stopAcceleration onSuccess i = " + i + " ,s = " + s);
                }

                @Override
                public void onFail(int i, String s) {
                    GSLog.info("AccelerateTools stopAcceleration onFail i = " + i + " ,s = " + s);
                }
            };
        }
    }


    //判断是否开启加速
    public void notifyLossRate(float loss) {
        // Loss is tracked only for VIP users on a metered network; otherwise the reading is
        // ignored.
        if (!mIsVip || !mIsMeter) {
            return;
        }
        // A reading of 7.0 or more counts as high loss, and the first one opens the window.
        if (loss >= 7.0f) {
            if (mLossCount == 0) {
                startLossTimestamp = System.currentTimeMillis();
            }
            mLossCount++;
        }
        //从第一次高丢包开始超过8秒后，统计期间高丢包次数达到5次则开启加速
        if (System.currentTimeMillis() - startLossTimestamp > 8000) {
            if (mLossCount >= 5) {
                doStartAccelerate();
            }
            mLossCount = 0;
        }
    }


    //加速
    public final void doStartAccelerate() {
        GSLog.info("AccelerateTools doAccelerate mHost = " + mHost);
        //判断是否开启加速
        if (isAccelerating() || isAccelerating || mCurrentAccelerate >= 2) {
            GSLog.info("AccelerateTools doAccelerate 0");
            return;
        }
        if (mListener != null) {
            mListener.doAccelerate();
        }
        // Set before the SDK call so further loss reports do not send duplicate requests while one
        // is pending; after release no call is made, so nothing would clear it.
        isAccelerating = null != mActivity;
        // Builds one flow with the host as destination, wraps it in one media component, and puts
        // that component in the list the SDK call takes.
        FlowProperty flowProperty = new FlowProperty();
        flowProperty.setDestinationIPAddress(mHost);
        flowProperty.setDirection(2);
        GSLog.info("AccelerateTools doAccelerate 1 " + flowProperty.getDestinationIPAddress());
        MediaComponent component = new MediaComponent();
        ArrayList<FlowProperty> flowProperties = new ArrayList<>(1);
        flowProperties.add(flowProperty);
        GSLog.info("AccelerateTools doAccelerate 2");
        component.setFlowProperties(flowProperties);
        component.setType(1003);
        ArrayList<MediaComponent> mediaComponentList = new ArrayList<>();
        mediaComponentList.add(component);
        GSLog.info("AccelerateTools doAccelerate 3");
        if (null != mActivity) {
            AccelerationSDK.getInstance().startAcceleration(mActivity, "YOUR_CLOUD_ID", "YOUR_CLOUD_KEY", "com.lornelia.cloud", true, mediaComponentList, mAccelerateCallback);
        }
        GSLog.info("AccelerateTools doAccelerate 4");
        // The count rises even when no SDK call was made, so a released tool still uses up its two
        // attempts.
        mCurrentAccelerate++;
    }

    public int getLastChangeBitrate() {
        return mLastBitrate;
    }

    /**
     * 加速中时限制码率上限为6000
     *
     * @return 返回限制后的码率
     */
    public int limitBitrate(int bitrate) {
        mLastBitrate = bitrate;
        // While acceleration is active the bitrate is capped: 8000 returns 6000 and 4000 returns
        // 4000.
        if (isAccelerating()) {
            return Math.min(bitrate, 6000);
        } else {
            return bitrate;
        }
    }

    public boolean isAccelerating() {
        // When acceleration is not needed in this app context, the result is always false,
        // whatever is stored.
        if (!CommonUtils.needAccelerate(AppInfo.getContext())) {
            return false;
        }
        String lastTimestamp = SPController.getInstance().getString("key_last_accelerate_timestamp" + mHost, "");
        if (!TextUtils.isEmpty(lastTimestamp)) {
            long timestamp = Long.parseLong(lastTimestamp);
            // 30 * 60 * 1000 is 1,800,000 ms. A timestamp stored 20 minutes ago gives true, and
            // one stored 31 minutes ago gives false.
            if (System.currentTimeMillis() - timestamp < 30 * 60 * 1000) {
                return true;
            }
        }
        return false;
    }
    public void release(){
        // Only the activity is dropped; host, flags, listener and counters keep their values until
        // the next init.
        mActivity = null;
    }

    /**
     * doAccelerate is called before a request is sent, onResult when the SDK answers, and showTip
     * after a successful request or when init finds acceleration still active.
     */
    public interface OnAccelerateListener {
        /**
         * 返回加速结果
         *
         * @param originReqResult 根据请求是否成功加速返回结果
         */
        void onResult(boolean originReqResult);

        void showTip();

        void doAccelerate();
    }
}
