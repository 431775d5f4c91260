package com.lornelia.pelritec.core.widget.virtualkeyboardview.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.BaseApi;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract$IVirtualKeyboardMainFtView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardSelectedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the main virtual-keyboard fragment. It covers like/step, collect, delete, detail
 * and key-content requests, and shows their results through IView. Listeners exist only between
 * onCreate and onDestroy.
 */
public class VirtualKeyboardMainFragmentP {

    //View Layer
    public Constract$IVirtualKeyboardMainFtView IView;
    public Context mContext;

    //上报数量
    public OnRecordUseNumListener recordUseNumListener;
    //点赞或踩
    public OnLikeListener mLikeListener;
    //收藏
    public OnCollectListener mCollectListener;
    //获取我的按键列表
    public OnMyKeyboardListListener mMyKeyboardListListener;
    //删除我的按键
    public OnUploadListener mDelListener;
    //获取按键详情
    public OnGetKeyboardInfoListener mGetKeyboardListener;
    //获取内容详情
    public OnGetKeysInfoListener mOnGetKeysInfoListener;

    public VirtualKeyboardMainFragmentP(Context context, Constract$IVirtualKeyboardMainFtView IView) {
        this.mContext = context;
        this.IView = IView;
    }

    /**
     * 打开购买页
     */
    public void buyKeyboard() {
        // Opens the purchase page by sending a broadcast to one receiver component named by class,
        // not by starting an activity.
        Intent intent = new Intent("com.lornelia.pelritec.KEY_ACTION_OPEN_URL");
        intent.putExtra("com.lornelia.pelritec.KEY_ACTION_OPEN_URL_ADDRESS", BaseApi.BUY_KEYBOARD_ADDRESS);
        intent.setComponent(new ComponentName(mContext, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        mContext.sendBroadcast(intent);
    }

    /**
     * 记录使用次数上报
     */
    public void recordUse(KeyboardInfo keyboardInfo) {
        KeyboardApiHelper.getInstance().recordUse(Constant.dlUserName, keyboardInfo.getKey_id() + "", recordUseNumListener);
    }

    // type: 1 = like, 2 = step; status: 1 = add, 2 = remove
    public void likeOrStepKeyboard(KeyboardInfo info, int type) {
        // Status toggles against the current state. For example, getIs_like() == 1 gives status 2
        // (remove), and any other value gives 1 (add). Any type other than 1 or 2 leaves status 0.
        int status = 0;
        if (type == 1) {
            status = info.getIs_like() != 1 ? 1 : 2;
        } else if (type == 2) {
            status = info.getIs_cai() != 1 ? 1 : 2;
        }
        likeOrStepKeyboard(info.getKey_id() + "", type, status, false);
    }


    /**
     * The first attempt sends is_conflict false. The dialog from onStatusFail resends it with true
     * once the user confirms.
     */
    public void likeOrStepKeyboard(String key_id, int type, int status, boolean is_conflict) {
        KeyboardApiHelper.getInstance().likeOrStepKeyboard(Constant.dlUserName, key_id, type, status, is_conflict, mLikeListener);
    }


    public void getMyKeyboards(int page) {
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName, page + "", mMyKeyboardListListener);
    }


    public void collectKeyboard(KeyboardInfo info) {
        // Only is_collect == 1 yields "cancel". 0 and any unexpected value yield "add".
        String type = (info.getIs_collect() == 0) ? "add" :
                (info.getIs_collect() == 1 ? "cancel" : "add");
        KeyboardApiHelper.getInstance().collectKeyboard(Constant.dlUserName, info.getKey_id() + "", type, mCollectListener);
    }

    public void getKeyboardInfo(KeyboardInfo info) {
        IView.showLoading();
        KeyboardApiHelper.getInstance().getKeyboardInfo(Constant.dlUserName, info.getKey_id() + "",
                mGetKeyboardListener);
    }


    public void delKeyboard(KeyboardInfo info, String key_note) {
        IView.showLoading();
        // Deletion is sent through the upload call with the current content width and height. Its
        // result arrives through mDelListener.
        KeyboardApiHelper.getInstance().uplaodKeyboard(info == null ? 0 : info.getKeyboard_type(), Constant.dlUserName,
                info.getAuthorname() == null ? "" : info.getAuthorname(), "",
                ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT, info.getKey_name(),
                "", "","", info.getKey_id() + "", key_note, false, mDelListener);
    }

    /**
     * Registers on the EventBus and builds every listener. A request made before this passes a
     * null listener, and onDestroy must run to unregister.
     */
    public void onCreate() {

        EventBus.getDefault().register(this);

        // Use-count reporting is fire-and-forget. Success and failure are both ignored.
        recordUseNumListener = new OnRecordUseNumListener() {
            @Override
            public void onSimpleSuccess(String msg) {

            }

            @Override
            public void onSimpleFail(String msg) {

            }
        };

        mLikeListener = new OnLikeListener() {
            @Override
            public void onStatusFail(int type, String key_id, int operation, int operate_status, String msg) {
                // The callback's type argument is not used. Operation becomes the dialog's type
                // and operate_status becomes the resent status.
                showLikeOrNotDialog(key_id, operation, operate_status, msg);
            }

            @Override
            public void onRefreshOnly(LikeOrStepStatus status, String msg) {
                IView.refreshLikeOrStepStatus(status);
                IView.showToast(msg);
            }

            @Override
            public void onSuccess(int type, int status, boolean add, String msg) {
                IView.likeOrStepSuccess(type, status, add);
                IView.showToast(msg);
            }

            @Override
            public void onSimpleFail(String msg) {
                IView.showToast(msg);
            }
        };

        mCollectListener = new OnCollectListener() {
            @Override
            public void onSimpleSuccess(String msg) {
                IView.collectSuccess();
                IView.showToast(msg.isEmpty() ? "" : msg);
            }

            @Override
            public void onSimpleFail(String msg) {
                IView.showToast(msg);
            }
        };

        mMyKeyboardListListener = new OnMyKeyboardListListener() {
            // Switches to the my-keyboards page only when the list has items. A null or empty list
            // does nothing.
            @Override
            public void onKeyboardListSuccess(List beanList) {
                if (beanList != null && beanList.size() > 0) {
                    IView.skipToMyKeyboards(true);
                }
            }

            @Override
            public void onKeyboardListSuccess(List beanList, int pageInfo) {
                if (beanList != null && beanList.size() > 0) {
                    IView.skipToMyKeyboards(true);
                }
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                IView.showToast(TextUtils.isEmpty(msg) ? "" : msg);
            }
        };

        mDelListener = new OnUploadListener() {
            @Override
            public void onUploadSuccess(ApiResponse data, String keyboardType, String keyboardCode, UpLoadKeyboardEvent info) {
                IView.dismisLoading();
                IView.delMyKeyboardSucess();
                IView.showToast("del success");
            }

            @Override
            public void onUploadFaile(String msg) {
                IView.dismisLoading();
                IView.showToast(msg);
            }
        };

        mGetKeyboardListener = new OnGetKeyboardInfoListener() {
            @Override
            public void onGetKeyboardInfoSuccess(KeyboardInfo newInfo) {
                IView.dismisLoading();
                if (newInfo != null)
                    IView.refreshKeyboardInfo(newInfo);
            }
        };

        mOnGetKeysInfoListener = new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo beanList, KeyboardInfo info, int type, String title) {
                IView.dismisLoading();
                if (info != null && beanList != null) {
                    // The keyboard type from info is copied onto the fetched keys before the view
                    // uses or edits them.
                    beanList.setKeyboard_type(info.getKeyboard_type());
                }
                IView.useOrEditKeyboard(info,beanList, type,title);

            }

            @Override
            public void onFail(boolean isStop, String msg, int code) {

                // A toast is shown only when isStop is true. Otherwise the failure is silent apart
                // from hiding loading.
                IView.dismisLoading();
                // 10001: the keyboard has been deleted
                if (isStop)
                    IView.showToast(code == 10001 ? AppInfo.getContext().
                            getString(R.string.dl_gkeyboard_has_deleted) : msg);
            }
        };
    }

    public void getKeysInfo(KeyboardInfo info, int type, String title) {

        // A null info returns before showLoading, so no loading indicator is left open.
        if (info == null) {
            return;
        }

        IView.showLoading();
        KeyboardApiHelper.getInstance().getKeysInfo(Constant.dlUserName,
                info, type, title, mOnGetKeysInfoListener);
    }

    /**
     * 单独统计
     */
    public void trackDelVKeyboardSuccess(String position) {
        Map<String, Object> map = new HashMap<>();
        map.put("eyboard_del_position", position);
        // The event name and map key are sent as written. Analytics that group on them depend on
        // the exact strings.
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelected(KeyboardSelectedEvent event) {
        IView.doSelectedTask(event.getPosition(), event.getSelectedKeyboard());
    }

    /**
     * On confirm, the same like/step request is resent with is_conflict true. Cancel sends
     * nothing.
     */
    public final void showLikeOrNotDialog(String key_id, int type, int operation, String msg) {
        final PromptDialog tipDlg = new PromptDialog(mContext);
        tipDlg.setContentText(msg);
        tipDlg.showCancelButton(true);
        tipDlg.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                likeOrStepKeyboard(key_id, type, operation, true);
                tipDlg.dismissWithAnimation();
            }
        });
        tipDlg.show();
        tipDlg.setNoTitle();
    }


    /**
     * Unregisters from the EventBus and cancels pending requests by each listener's toString()
     * tag. The listener fields are kept.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (recordUseNumListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(recordUseNumListener.toString());
        }
        if (mLikeListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mLikeListener.toString());
        }
        if (mCollectListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mCollectListener.toString());
        }
        if (mMyKeyboardListListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mMyKeyboardListListener.toString());
        }
        if (mDelListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mDelListener.toString());
        }
        if (mGetKeyboardListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mGetKeyboardListener.toString());
        }
        if (mOnGetKeysInfoListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mOnGetKeysInfoListener.toString());
        }
    }
}
