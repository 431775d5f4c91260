/*
 * Turns background data pushes into main-thread UI actions for balance and queue events. refresh
 * passes only code 2 to doReceiveMsg, which posts one Runnable to a main-looper handler and walks
 * the map by key. Exhausted-balance and timeout-logout entries show a recharge dialog whose
 * confirm exits the server. Insufficient-balance entries show a dialog whose confirm calls
 * insufficientBalance, and queue-push entries go to queueEnd. The keys and bean types match what
 * CloudPcWebsocketHandleStub.handleWebsocketMsg puts into its result map.
 */
package com.lornelia.pelritec.core.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;

import java.util.HashMap;
import java.util.Map;

import app.session.dialog.ConfirmCallback2;
import app.session.dialog.RechargeDialog;

import org.greenrobot.eventbus.EventBus;

public class BackgroundDataObserverImp implements BackgroundDataObserver {


    /**
     * Owner of the dialogs; when null, both dialog cases are skipped, but queue pushes are still
     * forwarded.
     */
    private Context mContext;
    /**
     * Bound to the main looper, and set by both constructors.
     */
    private Handler mHandler;

    /**
     * Nothing is prepared before a refresh; all work happens in refresh.
     */
    @Override
    public void preRefresh(int what) {

    }

    @Override
    public void refresh(int what, HashMap<String, Object> value) {
        // Only code 2 is acted on; every other code is ignored.
        switch (what) {
            case 2://消息
                doReceiveMsg(value);
                break;
        }
    }

    private void doReceiveMsg(HashMap<String, Object> value) {
        // A null or empty map returns before anything is posted, so no empty Runnable reaches the
        // main thread.
        if(value == null || value.isEmpty()) {
            return;
        }
        value.toString();
        // The map is read when the Runnable runs on the main thread, not at the time of this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each entry is handled on its own, so a map holding both an exhausted and an
                // insufficient entry would open two dialogs; unknown keys match no case and are
                // skipped.
                for (Map.Entry<String, Object> entry : value.entrySet()) {
                    System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                    String key = entry.getKey();
                    switch (key) {
                        case CloudPcWebsocketHandleStub.TYPE_EXHAUSTED_BALANCE_MESSAGE://余额用尽
                        case CloudPcWebsocketHandleStub.TYPE_CLI_TIMEOUT_LOGOUT:
                            // Unchecked cast: a value that is not a DataBean throws
                            // ClassCastException inside the Runnable, where nothing catches it.
                            DataBean<DataBean.MsgBean> exhaustedBalanceMessgaeBean = (DataBean<DataBean.MsgBean>) entry.getValue();
                            if (exhaustedBalanceMessgaeBean != null && exhaustedBalanceMessgaeBean.getData() != null && mContext != null) {
                                // Confirm always calls autoExitServer; the ExitServerEvent is sent
                                // through d only when the context is a PelriTecActivity.
                                RechargeDialog rechargeDialog = new RechargeDialog(mContext, new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        DLInteractiveApp.getInstance()
                                                .autoExitServer();
                                        if (mContext instanceof PelriTecActivity) {
                                            EventBus.getDefault().post(new ExitServerEvent());
                                        }
                                    }
                                });
                                // Only the dialog setup is guarded, so a failure here is printed
                                // and the loop goes on to the next entry.
                                try {
                                    // The dialog cannot be cancelled and its cancel button is
                                    // hidden, so the confirm action is the only way out.
                                    rechargeDialog.setCancelable(false);
                                    rechargeDialog.setNoTitle();
                                    rechargeDialog.showRecharge(exhaustedBalanceMessgaeBean.getData().getMessage(), "",
                                            "OK");
                                    rechargeDialog.showCancelButton(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case CloudPcWebsocketHandleStub.TYPE_INSUFFICIENT_BALANCE_MESSAGE://余额不足

                            // Same null checks as above, but this dialog keeps its cancel button,
                            // and confirm calls insufficientBalance instead of exiting.
                            DataBean<DataBean.MsgBean> insufficientBalanceMessgaeBean = (DataBean<DataBean.MsgBean>) entry.getValue();
                            if (insufficientBalanceMessgaeBean != null && insufficientBalanceMessgaeBean.getData() != null && mContext != null) {
                                RechargeDialog rechargeDialog = new RechargeDialog(mContext, new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        DLInteractiveApp.getInstance()
                                                .insufficientBalance();
                                    }
                                });
                                try {
                                    rechargeDialog.setCancelable(false);
                                    rechargeDialog.setNoTitle();
                                    int type = PelriTecActivity.DEFAULT_VALUE;
                                    rechargeDialog.showRecharge(insufficientBalanceMessgaeBean.getData().getMessage(),
                                            "Countinue", "Top-up");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case CloudPcWebsocketHandleStub.TYPE_QUEUE_PUSH://排队状态推送接口
                            // Needs no context: the queue data goes straight to queueEnd when both
                            // the bean and its data are present.
                            DataBean<DataBean.QueueInfoWsBean> QueueCheckBean = (DataBean<DataBean.QueueInfoWsBean>) entry.getValue();
                            if (QueueCheckBean != null && QueueCheckBean.getData() != null) {
                                DLInteractiveApp.getInstance()
                                        .queueEnd(QueueCheckBean.getData());
                            }

                            break;
                    }

                }
            }
        });


    }


    /**
     * The handler takes the main looper explicitly, so posts land on the UI thread whatever thread
     * builds this object.
     */
    public BackgroundDataObserverImp(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Leaves mContext null.
     */
    public BackgroundDataObserverImp() {
        mHandler = new Handler(Looper.getMainLooper());
    }
}
