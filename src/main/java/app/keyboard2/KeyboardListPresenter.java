/*
 * Connects the keyboard list screen to the network layer. Loads classifies and the keyboards under
 * a classify, and sends create, modify and other operations on custom keyboards through one
 * KeyboardRequestManager call. The callbacks built in initListeners pass every result back to the
 * view, so initListeners must run before any request; until then the listener fields are null and
 * are sent as null. When a "del" operation succeeds, the keyboard is also pruned from the recent
 * list in GSCache and EventBus events are posted. release stops the loading state and cancels
 * pending requests, using each listener's toString() as the key.
 */
package app.keyboard2;

import android.content.Context;

import com.lornelia.base.components.AppInfo;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.DisplayConfig;
import app.keyboard.event2.ItemInfo;
import app.keyboard.event2.KeyboardProfile;
import app.keyboard.network.KeyboardRequestManager;

import app.callback.ApiResponseCallback;
import app.callback.ClassifyCallback;

import view.KeyboardListView2;

/**
 * * 描 述 : 虚拟键盘列表控制器
 */
public class KeyboardListPresenter {

    /**
     * Final and read by the anonymous callbacks through getView, so every callback updates the
     * same view the presenter was built with.
     */
    public final KeyboardListView2 view;

    /**
     * The three listeners stay null until initListeners assigns them; the request methods and
     * release read whatever these fields hold at call time.
     */
    public ClassifyCallback classifyListener;
    public OnMyKeyboardListListener keyboardListListener;
    public ApiResponseCallback operationListener;

    /**
     * Only the view is kept; the context argument is not stored.
     */
    public KeyboardListPresenter(Context context, KeyboardListView2 view) {
        this.view = view;
    }

    /**
     * 移除最近使用
     */
    public final void removeRecentKeyboard(KeyboardInfo item) {
        // A null item is ignored, and so is a missing or empty recent list in the cache.
        if (item == null)
            return;
        List<KeyboardInfo> recentKeyboardList = GSCache.getRecentKeyboardList();
        if (recentKeyboardList == null || recentKeyboardList.size() == 0)
            return;

        // Matches on key id and removes only the first match, then writes the shortened list back
        // to GSCache. The break is required because removing inside a for-each would otherwise
        // throw ConcurrentModificationException on the next step of the loop.
        for (KeyboardInfo recentInfo : recentKeyboardList) {
            if (recentInfo.getKey_id() == item.getKey_id()) {
                recentKeyboardList.remove(recentInfo);
                GSCache.putRecentKeyboardList(recentKeyboardList);
                break;
            }
        }
    }

    //提交对自定义键盘的操作
    public void uploadKeyboard(KeyboardInfo item, String operation, int position, int ratio) {
        // A null item returns before the loading state is shown, so no request goes out.
        if (item == null)
            return;
        view.showLoading();
        // A null author name is sent as an empty string. Key info and line info are sent empty,
        // the key id and operation are sent as strings, and the boolean flag is false. The reply
        // arrives in operationListener.
        KeyboardRequestManager.getInstance().
                requestKeyboardOperation(item == null ? 0 : item.getKeyboard_type(), DisplayConfig.lastError,
                        item.getAuthorname() == null ? "" : item.getAuthorname(),
                        "", position, ratio, item.getKey_name(), "", "",
                        "", item.getKey_id() + "",
                        operation, false, operationListener);
    }

    /**
     * 加载分类
     */
    public void loadClassifies() {
        // The result goes to classifyListener, which shows the classifies only when the data is
        // non-null.
        KeyboardRequestManager.getInstance().requestClassifies(DisplayConfig.lastError, classifyListener);
    }

    /**
     * 加载分类下的数据
     *
     * @param classifyID 分类ID
     */
    public void loadKeyboardList(int classifyID) {
        // The classify id is sent as a string; for example 12 becomes "12". The list or the
        // failure comes back through keyboardListListener.
        KeyboardRequestManager.getInstance().requestKeyboardList(DisplayConfig.lastError, classifyID + "", keyboardListListener);
    }

    /**
     * Builds new callback objects on each call and replaces the old ones, so release can cancel
     * only the set built most recently.
     */
    public void initListeners() {
        keyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> kybList, int classifyId) {
                // Loading is stopped before the list is shown. The classifyId argument is not
                // used.
                getView(KeyboardListPresenter.this).stopLoading();
                getView(KeyboardListPresenter.this).showKeyboardList(kybList);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                // The failure message is dropped; the view shows only its generic failed state.
                getView(KeyboardListPresenter.this).stopLoading();
                getView(KeyboardListPresenter.this).showLoadFailed();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> kybList) {

            }
        };
        classifyListener = new ClassifyCallback() {
            @Override
            public void onSuccess(List<ClassifyData> data) {
                if (data != null) {
                    getView(KeyboardListPresenter.this).showClassifies(data);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        };
        operationListener = new ApiResponseCallback() {
            @Override
            public void onSuccess(ApiResponse data, String modifyKybName, String operation, KeyboardProfile keyboardProfile) {
                // The loading dialog is hidden first, so it closes whether the server reports
                // success or an error code.
                getView(KeyboardListPresenter.this).hideLoadingDialog();
                if (data.isSuccess()) {
                    getView(KeyboardListPresenter.this).onOperationSuccess(data.getMessage(), modifyKybName, operation);
                    // For a delete, the view's selected keyboard is removed from the recent cache,
                    // an ItemInfo carrying the current item and 1 is posted, and an analytics
                    // event is tracked with position "3".
                    if ("del".equals(operation)) {
                        removeRecentKeyboard(getView(KeyboardListPresenter.this).getSelectedKeyboard());
                        EventBus.getDefault().post(new ItemInfo<>(getView(KeyboardListPresenter.this).getCurrentItem(), 1));

                        Map<String, Object> properties = new HashMap<>();
                        properties.put("keyboard_del_position", "3");
                        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_del", properties);

                    } else {
                        // For any other operation, the returned profile is broadcast only when it
                        // is present, and an ItemInfo with 2 is posted either way.
                        if (keyboardProfile != null) {
                            EventBus.getDefault().post(keyboardProfile);
                        }

                        EventBus.getDefault().post(new ItemInfo<>(2));
                    }
                } else {
                    // Code 203 with a payload opens the conflict prompt using the payload's key
                    // id. The cast requires the payload to be a KeyboardPart, or a
                    // ClassCastException is thrown. Code 203 without a payload, and every other
                    // code, shows the server message as a toast.
                    if (data.getCode() == 203) {
                        KeyboardPart part = (KeyboardPart) data.getData();
                        if (part != null) {
                            getView(KeyboardListPresenter.this).showKeyboardConflict(data.getMessage(), part.getKey_id());
                        } else {
                            getView(KeyboardListPresenter.this).showToast(data.getMessage());
                        }
                    } else {
                        getView(KeyboardListPresenter.this).showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures at the request level hide the dialog and show the raw message.
                getView(KeyboardListPresenter.this).hideLoadingDialog();
                getView(KeyboardListPresenter.this).showToast(msg);
            }
        };
    }

    /**
     * Each listener that has been created is cancelled through its toString() value. Null
     * listeners are skipped, so calling this before initListeners only stops the loading state.
     */
    public void release() {
        if (view != null) {
            view.stopLoading();
        }
        if (classifyListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(classifyListener.toString());
        }
        if (keyboardListListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(keyboardListListener.toString());
        }
        if (operationListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(operationListener.toString());
        }
    }

    //创建或修改自定义键盘
    public void saveKeyboard(KeyboardInfo item, KeysInfo keysInfo, int keyID, int authorID, String authorName, int position, int ratio, boolean isModify) {
        // A null keysInfo sends empty key and line info. The author and key ids are sent as
        // strings, for example 7 becomes "7". isModify fills the boolean slot that uploadKeyboard
        // sends as false.
        if (item == null)
            return;
        view.showLoading();
        KeyboardRequestManager.getInstance().
                requestKeyboardOperation(item.getKeyboard_type(), DisplayConfig.lastError, item.getAuthorname(),
                        "", position, ratio, item.getKey_name(), keysInfo == null ? "" : keysInfo.getKey_info(), keysInfo == null ? "" : keysInfo.getLine_info(),
                        authorID + "", keyID + "", authorName,
                        isModify, operationListener);
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the enclosing presenter's view.
     */
    public static KeyboardListView2 getView(KeyboardListPresenter mPresenter) {
        return mPresenter.view;
    }

}
