/*
 * Runs the actions a keyboard screen offers on one KeyboardInfo: liking or stepping on it,
 * collecting it, applying it, loading its details and key layout, and sending a deletion analytics
 * event. Each action method calls the KeyboardRequestManager singleton with
 * DisplayConfig.lastError and one of the listener fields, and those listeners push results back
 * into the KeyboardActionView. init() must run before any request method, because it registers the
 * presenter on the default EventBus and creates every listener; until then the listener fields are
 * null. release() unregisters the presenter and passes each listener's toString() to
 * cancelRequest. applyKeyboard, loadKeyboardInfo and loadKeysInfo call view.showLoading() first
 * and rely on the matching listener to call hideLoading().
 */
package app.keyboard.presenter;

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
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import app.keyboard.network.KeyboardRequestManager;

import app.config.DisplayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keyboard.event2.SelectionState;
import app.keyboard.event2.KeyboardProfile;

import app.callback.StringCallback;
import app.callback.LikeStepCallback;
import app.callback.MessageCallback;
import app.callback.ApiResponseCallback;
import app.callback.KeyboardInfoCallback;

import ue.KeyboardActionView;

public class KeyboardActionPresenter  {

    /**
     * Used to build the prompt dialog and as the package for the explicit purchase broadcast.
     */
    public Context context;

    /**
     * Target of every listener callback, so all request results end up here.
     */
    public KeyboardActionView view;

    /**
     * The listener fields stay null until init() assigns them. A request method hands each one to
     * the manager, and release() later uses it to cancel the request.
     */
    public MessageCallback cancelListener;

    public LikeStepCallback likeListener;

    public StringCallback collectListener;

    public OnMyKeyboardListListener myKeyboardListener;

    public ApiResponseCallback deleteListener;

    public KeyboardInfoCallback keyboardInfoListener;

    public OnGetKeysInfoListener keysInfoListener;

    /**
     * Only stores its arguments; nothing is registered here, so init() must follow before any
     * request.
     */
    public KeyboardActionPresenter(Context context, KeyboardActionView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 弹出确认框，确认后再次发送点赞/踩请求
     */
    public final void showConfirmDialog(final String keyboardId, final int step, final int likeCount, final String message) {
        // Reached from likeListener.onLikeCountChanged with the server's message. Confirming
        // resends the same keyboardId, step and likeCount with isToast true, so the second request
        // differs from the first only in that flag. Cancelling sends nothing.
        PromptDialog d = new PromptDialog(context);
        d.setContentText(message);
        d.showCancelButton(true);
        d.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                sendLikeOrStep(keyboardId, step, likeCount, true);
                d.dismissWithAnimation();
            }
        });
        d.show();
        d.setNoTitle();
    }

    /**
     * 跳转到键盘购买页面
     */
    public void openBuyKeyboardPage() {
        // setComponent makes this an explicit broadcast, delivered only to the named receiver
        // class in the context's own package, with the purchase address as an extra.
        Intent intent = new Intent("com.lornelia.pelritec.KEY_ACTION_OPEN_URL");
        intent.putExtra("com.lornelia.pelritec.KEY_ACTION_OPEN_URL_ADDRESS", BaseApi.BUY_KEYBOARD_ADDRESS);
        intent.setComponent(new ComponentName(context, "com.quariza.cloudgames.community.components.AppBroadCastReceiver"));
        context.sendBroadcast(intent);
    }

    /**
     * 收藏或者取消收藏指定键盘
     */
    public void toggleCollect(KeyboardInfo keyboardinfo) {
        // Only is_collect == 1 yields "cancel"; 0 or any other value yields "add". For example, a
        // keyboard with is_collect 1 sends "cancel", and collectListener then calls
        // view.onCollectChanged.
        String collect = keyboardinfo.getIs_collect() != 0 && keyboardinfo.getIs_collect() == 1 ? "cancel" : "add";
        // key_id + "" turns the numeric id into the string the manager expects.
        KeyboardRequestManager.getInstance().collectKeyboard(DisplayConfig.lastError, keyboardinfo.getKey_id() + "", collect, collectListener);
    }

    /**
     * 应用键盘
     */
    public void applyKeyboard(KeyboardInfo keyboardinfo, String appPackageName) {
        // Returning before showLoading keeps a null keyboard from leaving a loading indicator that
        // no callback would hide.
        if (keyboardinfo == null) {
            return;
        }
        view.showLoading();
        // A null author name is sent as "". The result goes to deleteListener, whose success path
        // hides loading and calls view.onKeyboardDeleted.
        KeyboardRequestManager.getInstance().uploadKeyboard(
                keyboardinfo == null ? 0 : keyboardinfo.getKeyboard_type(),
                DisplayConfig.lastError,
                keyboardinfo.getAuthorname() == null ? "" : keyboardinfo.getAuthorname(), "",
                ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT,
                keyboardinfo.getKey_name(), "", "", "", keyboardinfo.getKey_id() + "", appPackageName, false, deleteListener);
    }

    /**
     * 请求键盘详情
     */
    public void loadKeyboardInfo(KeyboardInfo keyboardinfo) {
        // There is no null guard here, unlike applyKeyboard, so callers must pass a non-null
        // keyboardinfo. A non-null reply is shown through view.showKeyboardInfo.
        view.showLoading();
        KeyboardRequestManager.getInstance().getKeyboardInfo(DisplayConfig.lastError, keyboardinfo.getKey_id() + "", keyboardInfoListener);
    }

    /**
     * 选中项变化时通知界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelected(SelectionState selected) {
        // EventBus delivers SelectionState events here on the main thread, so the view can be
        // touched directly.
        view.onSelectedChanged(selected.getPosition(), selected.getItem());
    }

    /**
     * 获取键盘按键配置
     */
    public void loadKeysInfo(KeyboardInfo keyboardinfo, int mViewType, final String appPackageName) {
        // Same guard as applyKeyboard: a null keyboard returns before the loading indicator is
        // shown.
        if (keyboardinfo == null) {
            return;
        }
        view.showLoading();
        // mViewType and appPackageName travel with the request and come back unchanged in
        // keysInfoListener.onSuccess.
        KeyboardRequestManager.getInstance().getKeysInfo(DisplayConfig.lastError, keyboardinfo, mViewType, appPackageName, keysInfoListener);
    }

    /**
     * 请求个人键盘列表
     */
    public void loadMyKeyboardList(int page) {
        // The response only ever sets view.setHasMyKeyboards(true) when the list is non-empty.
        KeyboardRequestManager.getInstance().getMyKeyboardList(DisplayConfig.lastError, page + "", myKeyboardListener);
    }

    /**
     * 点赞或踩指定键盘
     */
    public void toggleLikeOrStep(KeyboardInfo keyboardinfo, int mViewType) {
        // Example: mViewType 1 with is_like 1 gives likeCount 2, and with is_like 0 gives 1. Type
        // 2 reads is_cai the same way. Any other type leaves likeCount 0 and still sends the
        // request.
        int likeCount = 0;
        switch (mViewType) {
            case 1: // 赞
                likeCount = keyboardinfo.getIs_like() != 1 ? 1 : 2;
                break;
            case 2: // 踩
                likeCount = keyboardinfo.getIs_cai() != 1 ? 1 : 2;
                break;
        }
        // The first attempt uses isToast false; only the confirm-dialog resend uses true.
        sendLikeOrStep(keyboardinfo.getKey_id() + "", mViewType, likeCount, false);
    }

    /**
     * 点赞/踩
     */
    public void sendLikeOrStep(String keyboardId, int step, int likeCount, boolean isToast) {
        // Every like or step request, first attempt or confirmed resend, goes through here with
        // likeListener.
        KeyboardRequestManager.getInstance().likeKeyboard(DisplayConfig.lastError, keyboardId, step, likeCount, isToast, likeListener);
    }

    /**
     * 创建订阅者/初始化监听事件
     */
    public void init() {
        // Registration comes first so SelectionState events reach getSelected. Calling init()
        // twice without release() makes EventBus throw, because the subscriber is already
        // registered.
        EventBus.getDefault().register(this);
        // Both callbacks are empty, so the result of cancelCollect's request is dropped.
        cancelListener = new MessageCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        };
        // 点赞或者踩的监听器
        likeListener = new LikeStepCallback() {
            @Override
            public void onLikeCountChanged(int code, String keyboardId, int step, int likeCount, String message) {
                // The server reply carries a message that the user must confirm, which leads to
                // the second request with isToast true.
                showConfirmDialog(keyboardId, step, likeCount, message);
            }

            @Override
            public void onStatusChanged(LikeOrStepStatus liked, String message) {
                // Pushes the new like or step state to the view and always shows the server
                // message.
                view.onLikeOrStepStatus(liked);
                view.showToast(message);
            }

            @Override
            public void onStepChanged(int step, int likeCount, boolean isToast, String message) {
                view.onLikeOrStepChanged(step, likeCount, isToast);
                view.showToast(message);
            }

            @Override
            public void onFailure(String errorMessage) {
                view.showToast(errorMessage);
            }
        };
        // 收藏某个键盘的监听器
        collectListener = new StringCallback() {
            @Override
            public void onSuccess(String data) {
                view.onCollectChanged();
                view.showToast(TextUtils.isEmpty(data) ? "" : data);
            }

            @Override
            public void onFailure(String errorMessage) {
                view.showToast(errorMessage);
            }
        };
        // 从个人键盘列表拿键盘之后的操作
        myKeyboardListener = new OnMyKeyboardListListener() {

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos) {
                // Only a non-empty list changes the flag; null or empty results never set it back
                // to false.
                if (infos != null && infos.size() > 0) {
                    view.setHasMyKeyboards(true);
                }
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos, int count) {
                if (infos != null && infos.size() > 0) {
                    view.setHasMyKeyboards(true);
                }

            }

            @Override
            public void onKeyboardListFaile(String message) {
                view.showToast(TextUtils.isEmpty(message) ? "" : message);
            }
        };
        // 删除键盘的监听器
        deleteListener = new ApiResponseCallback() {

            @Override
            public void onSuccess(ApiResponse response, String host, String port, KeyboardProfile keyboardProfile) {
                view.hideLoading();
                view.onKeyboardDeleted();
                view.showToast("del success");
            }

            @Override
            public void onFailure(String errorMessage) {
                view.hideLoading();
                view.showToast(errorMessage);
            }
        };
        // 获取键盘详情的监听器
        keyboardInfoListener = new KeyboardInfoCallback() {

            @Override
            public void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo) {
                view.hideLoading();
                // Loading is hidden even when the reply is null; a null reply simply shows
                // nothing.
                if (keyboardInfo != null) {
                    view.showKeyboardInfo(keyboardInfo);
                }
            }
        };

        // 拉取按键配置的监听器
        keysInfoListener = new OnGetKeysInfoListener() {
            @Override
            public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardinfo, int mViewType, String appPackageName) {
                view.hideLoading();
                // Copies keyboard_type from the requested keyboard onto the loaded key data. The
                // view is still called when either is null.
                if (keyboardinfo != null && keysInfo != null) {
                    keysInfo.setKeyboard_type(keyboardinfo.getKeyboard_type());
                }
                view.onKeysInfoLoaded(keyboardinfo, keysInfo, mViewType, appPackageName);
            }

            @Override
            public void onFail(boolean showMsg, String message, int code) {
                view.hideLoading();
                if (showMsg) {
                    // Only when showMsg is true: error code 10001 shows the localized
                    // dl_gkeyboard_has_deleted string, and any other code shows the server
                    // message.
                    view.showToast(code == 10001 ? AppInfo.getContext().getString(R.string.dl_gkeyboard_has_deleted) : message);
                }
            }
        };

    }
    /**
     * 销毁事件
     */
    public void release() {
        // Unregistering first stops SelectionState delivery before the listeners are cancelled.
        EventBus.getDefault().unregister(this);
        // The null checks let release() run safely even if init() never did. The fields are not
        // cleared, so the same listeners stay assigned afterwards.
        if (cancelListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(cancelListener.toString());
        }
        if (likeListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(likeListener.toString());
        }
        if (collectListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(collectListener.toString());
        }
        if (myKeyboardListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(myKeyboardListener.toString());
        }
        if (deleteListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(deleteListener.toString());
        }
        if (keyboardInfoListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(keyboardInfoListener.toString());
        }
        if (keysInfoListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(keysInfoListener.toString());
        }

    }

    public void cancelCollect(KeyboardInfo keyboardinfo) {
        // Sends recordUseNum for the keyboard's id with cancelListener, whose empty callbacks
        // ignore success and failure alike.
        KeyboardRequestManager.getInstance().recordUseNum(DisplayConfig.lastError, keyboardinfo.getKey_id() + "", cancelListener);
    }

    /**
     * 上报从键盘列表删除的位置
     */
    public void reportDeletePosition(String action) {
        // The map key and event name are sent exactly as written. The action string is passed
        // through unchanged as the only attribute.
        Map<String, Object> area = new HashMap<String, Object>();
        area.put("eyboard_del_position", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", area);
    }
}
