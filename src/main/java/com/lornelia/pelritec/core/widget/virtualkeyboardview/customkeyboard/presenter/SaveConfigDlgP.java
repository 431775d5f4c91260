/*
 * Presenter for the save-keyboard-config dialog: it sends list, classify, upload and delete
 * requests through the KeyboardApiHelper singleton and routes each callback back to the dialog
 * view. onCreate must run before any request, because it builds the three listener objects that
 * the request methods pass along. Upload results close the dialog and post EventBus events, and
 * deletes also prune the cached recent-keyboard list. onDestroy hides the loading state and
 * cancels pending requests by a tag taken from each listener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.content.Context;

import com.lornelia.base.components.AppInfo;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaveConfigDlgP {
    /**
     * Listener fields stay null until onCreate assigns them, so a request made before then passes
     * null as its callback.
     */
    public OnKeyboardClassifyListener mClassifyListener;
    public OnMyKeyboardListListener mMyListListener;
    public OnUploadListener mUploadListener;
    public final Constract.ISaveConfigDlgView IView;

    public SaveConfigDlgP(Context context, Constract.ISaveConfigDlgView iView) {
        this.IView = iView;
    }

    /**
     * The page number is sent as a decimal string, for example page 2 becomes "2", and results
     * arrive in mMyListListener.
     */
    public void getMyKeyboardList(int page) {
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName, page + "", mMyListListener);
    }

    public void getClassifyList() {
        KeyboardApiHelper.getInstance().getClassifyList(Constant.dlUserName, mClassifyListener);
    }

    /**
     * A delete goes through the same upload request. Empty strings fill the author id, key-info
     * and line-info slots, the keyboard id goes in the recent-key-id slot, and uploadOnly is
     * false. The action string is echoed back to onUploadSuccess, which runs the delete branch
     * when it equals "del".
     */
    public void delKeyboard(KeyboardInfo keyboardInfo, String action, int screenWidth, int screenHeight) {
        if (keyboardInfo == null) return;
        IView.showLoadingDialog();
        String deviceKey = "";
        String deviceCode = "";
        String authorId = "";

        KeyboardApiHelper.getInstance()
                .uplaodKeyboard(keyboardInfo == null ? 0 : keyboardInfo.getKeyboard_type(),
                        Constant.dlUserName,
                        keyboardInfo.getAuthorname() == null ? "" : keyboardInfo.getAuthorname(),
                        authorId, screenWidth
                        , screenHeight
                        , keyboardInfo.getKey_name(), deviceKey, deviceCode, "", keyboardInfo.getKey_id() + "", action
                        , false, mUploadListener);
    }

    /**
     * Key and line info come from keyInfoJson, or empty strings when it is null. The jump status
     * and recent key id are sent as strings. A null keyboard returns before the loading dialog is
     * shown.
     */
    public void uploadKeyboard(KeyboardInfo keyboard
            , KeysInfo keyInfoJson
            , int recent_key_id
            , int jump_status
            , String action
            , int screenWidth
            , int screenHeight
            , boolean uploadOnly) {
        if (keyboard == null) return;
        IView.showLoadingDialog();

        KeyboardApiHelper.getInstance()
                .uplaodKeyboard(keyboard.getKeyboard_type(),
                        Constant.dlUserName,
                        keyboard.getAuthorname(),
                        "", screenWidth
                        , screenHeight
                        , keyboard.getKey_name()
                        , keyInfoJson == null ? "" : keyInfoJson.getKey_info()
                        , keyInfoJson == null ? "" : keyInfoJson.getLine_info()
                        , jump_status + "", recent_key_id + "", action
                        , uploadOnly, mUploadListener);
    }

    /**
     * 监听请求回调事件
     */
    public void onCreate() {
        mMyListListener = new OnMyKeyboardListListener() {

            @Override
            public void onKeyboardListSuccess(List data, int page) {
                // A page result replaces the view's data through setMyConfigData. A failure lets
                // the view end its load-more state.
                IView.hideLoading();
                IView.setMyConfigData(data);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                IView.hideLoading();
                IView.loadMoreFail();
            }

            @Override
            public void onKeyboardListSuccess(List data) {

            }
        };
        mClassifyListener = new OnKeyboardClassifyListener() {

            @Override
            public void onKeyboardClassifySuccess(List data) {
                // A null classify result is ignored, so the view keeps what it already shows.
                if (data != null) {
                    IView.setClassifyData(data);
                }
            }

            @Override
            public void onKeyboardClassifyFailed(String msg) {

            }
        };
        mUploadListener = new OnUploadListener() {

            @Override
            public void onUploadSuccess(ApiResponse data, String jsontagFromUrl, String action, UpLoadKeyboardEvent upLoadKeyboardEvent) {
                IView.hideLoadingDialog();

                // On success, the dialog is dismissed with the server message, the URL tag and the
                // action before any event is posted.
                if (data.isSuccess()) {
                    IView.dismissSaveDlg(data.getMessage(), jsontagFromUrl, action);
                    if ("del".equals(action)) {
                        // The view supplies the deleted keyboard and its list position. The
                        // keyboard is dropped from the recent cache, and the event carries that
                        // position with type 1.
                        KeyboardInfo info = IView.getDelKeyboardConfig();
                        delRecentKeyboard(info);
                        EventBus.getDefault().post(new MyKeyboardChangedEvent(IView.getDelPositon(), 1));

                        Map<String, Object> props = new HashMap<>();
                        // The analytics event records the delete with position value "3".
                        props.put("keyboard_del_position", "3");
                        DLAnalysisAgent.getInstance()
                                .AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del",props);
                    } else {
                        // After a successful non-delete action, the caller's upload event is
                        // forwarded only when one was given. Type 2 then tells listeners the
                        // keyboard list changed.
                        if (upLoadKeyboardEvent != null) {
                            EventBus.getDefault().post(upLoadKeyboardEvent);
                        }
                        EventBus.getDefault().post(new MyKeyboardChangedEvent(2));
                    }
                } else {
                    // Code 203 with a KeyboardPart payload opens a tip dialog that carries the
                    // existing key id. Code 203 without a payload, and every other failure code,
                    // only shows the server message.
                    if (data.getCode() == 203) {
                        KeyboardPart part = (KeyboardPart) data.getData();
                        if (part != null) {
                            IView.showSaveTipDlg(data.getMessage(), part.getKey_id());
                        } else {
                            IView.showToast(data.getMessage());
                        }
                    } else {
                        IView.showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onUploadFaile(String msg) {
                IView.hideLoadingDialog();
                IView.showToast(msg);
            }
        };
    }

    /**
     * Removes the first cached recent keyboard whose key id matches, then writes the shortened
     * list back. A null info, a null cache or an empty cache changes nothing, and later duplicates
     * of the same id stay.
     */
    public final void delRecentKeyboard(KeyboardInfo info) {
        if (info != null) {
            List<KeyboardInfo> cachedKeyboardList = GSCache.getRecentKeyboardList();
            if (cachedKeyboardList != null && cachedKeyboardList.size() != 0) {
                Iterator<KeyboardInfo> iterator = cachedKeyboardList.iterator();
                while (iterator.hasNext()) {
                    KeyboardInfo keyboardInfoTmp = iterator.next();
                    if (keyboardInfoTmp.getKey_id() == info.getKey_id()) {
                        // The removal goes through the list, not the iterator. The break right
                        // after it keeps the iterator from advancing over a list that has changed.
                        cachedKeyboardList.remove(keyboardInfoTmp);
                        GSCache.putRecentKeyboardList(cachedKeyboardList);
                        break;
                    }
                }

            }
        }
    }

    /**
     * 取消正在进行的请求
     */
    public void onDestroy() {
        // This hides only the plain loading indicator. A loading dialog opened by an upload is not
        // hidden here.
        if (IView != null) {
            IView.hideLoading();
        }
        // Each cancel uses the listener's toString as the request tag. The null checks skip the
        // cancels when onCreate never ran.
        if (mClassifyListener != null)
            KeyboardApiHelper.getInstance().cancelRequestByTag(mClassifyListener.toString());
        if (mMyListListener != null)
            KeyboardApiHelper.getInstance().cancelRequestByTag(mMyListListener.toString());
        if (mUploadListener != null)
            KeyboardApiHelper.getInstance().cancelRequestByTag(mUploadListener.toString());
    }

}
