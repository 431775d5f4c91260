/*
 * Passes one page of the user's favorited keyboards, fetched with getCollectList, to the listener
 * along with the page number given at construction. Results are dropped when the listener is null
 * or the Call was cancelled, and errors go to the same listener's failure method.
 */
package keyboard3;

import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.bean.CollectListBean;
import com.google.android.material.navigation.l_2;

import retrofit2.Call;

public final class CollectListCallback extends OkHttpCallBack {

    public final l_2 listener;

    public final Call call;

    /**
     * Returned unchanged with each successful list.
     */
    public final int page;

    public CollectListCallback(l_2 listener,Call call,int page) {
        this.listener = listener;
        this.call = call;
        this.page = page;
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onError(String msg, int code) {
        super.onError(msg, code);
        l_2 callbackAdapter = this.listener;
        if (callbackAdapter != null && !this.call.isCanceled()) {
            callbackAdapter.onKeyboardListFaile(msg);
        }
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onSuccess(Object data, String msg) {
        CollectListBean collectListBean = (CollectListBean) data;
        super.onSuccess(collectListBean, msg);
        l_2 callbackAdapter = this.listener;
        if (callbackAdapter != null && !this.call.isCanceled()) {
            // A null bean and a bean with a null list both count as failure, so an empty but
            // non-null list still reaches the success method.
            if (collectListBean != null && collectListBean.getList() != null) {
                callbackAdapter.onKeyboardListSuccess(collectListBean.getList(), this.page);
            } else {
                callbackAdapter.onKeyboardListFaile("{keyboard/collect_list} data is null");
            }
        }
    }
}
