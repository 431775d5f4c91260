/*
 * Fetches the expansion archive for a game id and reports it through a callback. A locally stored
 * switch is checked first: when it is off, the listener is called at once with null and no request
 * is made. Otherwise the request is subscribed via RxUtil. The listener gets the payload when the
 * result code is 200, and null for any other code or an HTTP error, which also shows the error
 * message as a toast.
 */
package com.quariza.cloudgames.community.components.utils;

import androidx.annotation.NonNull;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.components.CommonSubscriber;
import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.quariza.cloudgames.community.components.bean.ExpandArchiveBean;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.net.api.BusinessCenterApi;

public class ExpandStartUpUtil {

    public static void loadExpandModule(String id, OnExpandModuleLoadListener listener){
        // The preference defaults to false, so a missing key counts as switched off.
        if(! (Boolean) SPUtils.INSTANCE.get("EXPAND_GLOBAL_IS_OPEN", Boolean.FALSE)){
            listener.onExpandLoad(null);
            return;
        }

        RxUtil.addHttpSubscribe(RetrofitUtil.createApi(BusinessCenterApi.BASE_URL, BusinessCenterApi.class)
                .loadGameExpandList(id),new CommonSubscriber<RespResult<ExpandArchiveBean>>(){
            @Override
            public void onNext(@NonNull RespResult<ExpandArchiveBean> res) {
                // Checks the code carried in the RespResult wrapper; any value other than 200 is
                // reported as no archive.
                if(res != null && (res.getCode() == 200)) {
                    listener.onExpandLoad(res.get());
                }else{
                    listener.onExpandLoad(null);
                }
            }

            @Override
            public void handleHttpExceptionResponse(CommonErrRes errRes) {
                super.handleHttpExceptionResponse(errRes);
                if (errRes != null) {
                    ToastUtils.show(errRes.getMsg(), MyApp.inst.getApplicationContext());
                }
                listener.onExpandLoad(null);
            }
        });
    }

    /**
     * Implementations must accept a null archive, which means the feature is switched off or the
     * load failed.
     */
    public interface OnExpandModuleLoadListener{
        void onExpandLoad(ExpandArchiveBean archiveBean);
    }
}
