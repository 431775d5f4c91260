/*
 * Delivers the result of a keyboard list or category request to whichever receiver the type chose
 * at construction. Type 1 is an OnKeyboardClassifyListener fed from getCategoryList, and type 2 is
 * a listener given the plain list. Any type above 2 is a holder whose d_3 field is a
 * KeyboardEventHandler that drives a paged KeyboardListFragment. Each branch calls the superclass
 * handler first, then returns early when the target is null or the Call was cancelled. In the
 * branches that deliver data, a null body is handled like an error.
 */
package keyboard3;

import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.bean.MyClassifyListBean;
import com.google.android.play.core.appupdate.g_2;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardListListener;

import keyboard2.KeyboardEventHandler;
import keyboard2.KeyboardListFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.recyclerview.BaseQuickAdapter;

import retrofit2.Call;

import java.util.List;

public final class KeyboardListCallback extends OkHttpCallBack {

    /**
     * Selects both the cast of target and the branch in onError and onSuccess, so callers must
     * pass a matching target. KeyboardManager.getKeyboardCategories uses 1.
     */
    public final int type;

    public final Object target;

    public final Call call;

    public KeyboardListCallback(Object target,Call call,int type) {
        this.type = type;
        this.target = target;
        this.call = call;
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onError(String msg, int code) {
        switch (this.type) {
            case 0:
                super.onError(msg, code);
                Object listResultListener = this.target;
                if (listResultListener != null && !this.call.isCanceled()) {
                    listResultListener.getClass();
                    return;
                }
                return;
            case 1:
                super.onError(msg, code);
                OnKeyboardClassifyListener onKeyboardClassifyListener = (OnKeyboardClassifyListener) this.target;
                if (onKeyboardClassifyListener != null && !this.call.isCanceled()) {
                    onKeyboardClassifyListener.onKeyboardClassifyFailed(msg);
                    return;
                }
                return;

            case 2:
                super.onError(msg, code);
                OnKeyboardListListener onKeyboardListListener = (OnKeyboardListListener) this.target;
                if (onKeyboardListListener != null && !this.call.isCanceled()) {
                    onKeyboardListListener.onKeyboardListFaile(msg);
                    return;
                }
                return;
            default:
                super.onError(msg, code);
                g_2 handlerHolder = (g_2) this.target;
                if (handlerHolder != null && !this.call.isCanceled()) {
                    // Errors hide the loading view and mark the adapter's load-more as failed. The
                    // adapter may be null, in which case only the loading view changes.
                    KeyboardListFragment fragment = ((KeyboardEventHandler) handlerHolder.owner).fragment;
                    fragment.hideLoading();
                    BaseQuickAdapter baseQuickAdapter = fragment.adapter;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.loadMoreFail();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onSuccess(Object data, String msg) {
        switch (this.type) {
            case 0:
                super.onSuccess((List) data, msg);
                Object listResultListener = this.target;
                if (listResultListener != null && !this.call.isCanceled()) {
                    listResultListener.getClass();
                    return;
                }
                return;
            case 1:
                MyClassifyListBean myClassifyListBean = (MyClassifyListBean) data;
                super.onSuccess(myClassifyListBean, msg);
                OnKeyboardClassifyListener onKeyboardClassifyListener = (OnKeyboardClassifyListener) this.target;
                if (onKeyboardClassifyListener != null && !this.call.isCanceled()) {
                    // A null bean becomes a failure naming the category endpoint; otherwise only
                    // its inner list is passed on.
                    if (myClassifyListBean == null) {
                        onKeyboardClassifyListener.onKeyboardClassifyFailed("{v1/keyboard/cate_list} data is null");
                        return;
                    } else {
                        onKeyboardClassifyListener.onKeyboardClassifySuccess(myClassifyListBean.getList());
                        return;
                    }
                }
                return;

            case 2:
                List list = (List) data;
                super.onSuccess(list, msg);
                OnKeyboardListListener onKeyboardListListener = (OnKeyboardListListener) this.target;
                if (onKeyboardListListener != null && !this.call.isCanceled()) {
                    // A null list is a failure with a fixed message naming the official keyboards
                    // endpoint.
                    if (list == null) {
                        onKeyboardListListener.onKeyboardListFaile("｛en/api/keyboard/official｝data is null");
                        return;
                    } else {
                        onKeyboardListListener.onKeyboardListSuccess(list);
                        return;
                    }
                }
                return;

            default:
                List keyboards = (List) data;
                super.onSuccess(keyboards, msg);
                g_2 handlerHolder = (g_2) this.target;
                if (handlerHolder != null && !this.call.isCanceled()) {
                    KeyboardEventHandler eventHandler = (KeyboardEventHandler) handlerHolder.owner;
                    // A null list is handled exactly like onError: the loading view is hidden and
                    // load-more is marked failed.
                    if (keyboards == null) {
                        KeyboardListFragment fragment = eventHandler.fragment;
                        fragment.hideLoading();
                        BaseQuickAdapter baseAdapter = fragment.adapter;
                        if (baseAdapter != null) {
                            baseAdapter.loadMoreFail();
                            return;
                        }
                        return;
                    }
                    KeyboardListFragment fragment = eventHandler.fragment;
                    fragment.hideLoading();
                    // The list is passed to setData with the fixed value 1 as the second argument.
                    fragment.setData(keyboards, 1);
                    return;
                }
                return;
        }
    }
}
