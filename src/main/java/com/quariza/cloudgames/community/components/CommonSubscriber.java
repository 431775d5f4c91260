/*
 * Base RxJava-style subscriber whose subclasses supply onNext and may override the handle* hooks
 * to react to failures. onError first checks connectivity, then classifies the throwable by type
 * and routes it to exactly one hook, unless a default error message was set through the
 * constructor. onComplete and onError both drive the ILoadingView attached with setBaseView: they
 * hide the prompt dialog and finish loading. For init requests set through setIsInitRequest, they
 * also show content or a no-network screen. onDispose drops the view so later events skip all view
 * updates.
 */
package com.quariza.cloudgames.community.components;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.pelritec.core.utils.GSLog;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.JsonSerializer;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.quariza.cloudgames.community.components.net.DLSubscriber;
import com.quariza.cloudgames.community.components.net.ILoadingView;
import com.quariza.cloudgames.community.components.net.exception.ApiException;
import com.quariza.cloudgames.community.components.net.exception.CommonHttException;
import com.quariza.cloudgames.community.components.net.exception.GatewayApiException;
import com.quariza.cloudgames.community.components.net.exception.HandleException;
import com.quariza.cloudgames.community.components.net.exception.JlApiException;
import com.quariza.cloudgames.community.components.utils.DLSnackbarUtil;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.NetUtil;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T> extends DLSubscriber<T> {

    private static final String TAG = "CommonSubscriber";
    /**
     * 默认错误提示
     */
    private String mErrorMsg;
    /**
     * Only stored and read back by its accessors.
     */
    private boolean mIsShowLoading;
    private boolean mIsInitRequest;//当前是否初始化界面请求，如果是界面默认加载时需要设置此字段
    private ILoadingView mView;

    public CommonSubscriber() {
    }

    public CommonSubscriber(String errorMsg) {
        mErrorMsg = errorMsg;
    }


    @Override
    public abstract void onNext(T t);

    public void setShowLoading(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
    }

    public boolean isShowLoading() {
        return mIsShowLoading;
    }

    /**
     * Content is shown only for an init request whose view is not in the empty state, so later
     * refreshes keep whatever screen is up.
     */
    @Override
    public void onComplete() {
        if (mView != null) {
            mView.hidePromptDialog();
            mView.finishLoading();
            //加载完成
            if (!mView.isEmptyState() && mIsInitRequest) {
                mView.showContent();
            }
        }
    }

    @Override
    public void onDispose() {
        // The view is cleared before the parent disposal so that any later onComplete or onError
        // finds mView null.
        mView = null;
        super.onDispose();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d(Log.getStackTraceString(e));
        // Without a network, no classification runs: an init request shows the no-network screen,
        // then the dialog is hidden and loading finished.
        if (!NetUtil.isNetAvailable(MyApp.inst.getApplicationContext())) {
            if (mIsInitRequest && mView != null)
                mView.showNetError(null, null);//当前是初始化请求，没网直接显示无网络界面
            if (mView != null)
                mView.hidePromptDialog();
            if (mView != null) {
                mView.finishLoading();
            }
            return;
        }
        // A non-empty default message from the constructor skips all type-based routing; only the
        // view updates below still run.
        if (TextUtils.isEmpty(mErrorMsg)) {
            // Branches are tried in order and the first match wins, so a throwable that is both a
            // GatewayApiException and an ApiException reaches only the gateway handler.
            if (e instanceof JlApiException) {
                handleJlApiException((JlApiException) e);
            } else if (e instanceof GatewayApiException) {
                // These four texts go to handleHttpExceptionResponse with code 0 instead of the
                // gateway handler. The first is compared exactly, the rest by substring, so "Too
                // fast, wait" matches.
                if ("Please use the service before reviewing".equals(e.getLocalizedMessage()) || e.getLocalizedMessage().contains("Already reviewed") || e.getLocalizedMessage().contains("Too fast") || e.getLocalizedMessage().contains("Invalid reply")) {
                    handleHttpExceptionResponse(new CommonErrRes(0, e.getLocalizedMessage()));
                } else {
                    handleGatewayApiException((GatewayApiException) e);
                }
            } else if (e instanceof ApiException) {
                handleApiException((ApiException) e);
            } else if (e instanceof HttpException) {
                handleHttpException((HttpException) e);
            } else if (e instanceof HandleException) {
                handleHandleException((HandleException) e);
            } else if (e instanceof RuntimeException) {
                showToast(true, "~Error processing, please try again later!");
                e.printStackTrace();
            } else {
                handleOtherException(e);
            }
        }
        // With no view attached, the method stops here.
        if (mView != null) {
            mView.finishLoading();
        }else {
            return;
        }
        // A HandleException with code "11" leaves the prompt dialog open, though loading has
        // already been finished.
        if ((e instanceof HandleException)
                && TextUtils.equals(((HandleException) e).getCode(), "11")) {
            return;
        }
        if (mView != null) {
            mView.hidePromptDialog();
        }
    }

    /**
     * 其他异常
     *
     * @param t t
     */
    public void handleOtherException(Throwable t) {
        // Picks a message by throwable type, first match wins. In the "test" environment that
        // message goes to showToast; otherwise a fixed network message does. For example, a
        // SocketTimeoutException in "test" yields "~Connection timeout".
        String msg = "";

        if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof JsonSyntaxException
                || t instanceof JsonSerializer
                || t instanceof NotSerializableException
                || t instanceof ParseException) {
            msg = "~Parsing error";
        } else if (t instanceof ClassCastException) {
            msg = "~Type conversion error";
        } else if (t instanceof MalformedJsonException) {
            msg = "~Gson parsing error";
        } else if (t instanceof ConnectException) {
            msg = "~Connection failed";
        } else if (t instanceof SSLHandshakeException) {
            msg = "~Certificate verification failed";
        } else if (t instanceof ConnectTimeoutException
                || t instanceof SocketTimeoutException) {
            msg = "~Connection timeout";
        } else if (t instanceof UnknownHostException) {
            msg = "~Cannot resolve domain: " + t.getMessage();
        } else {
            msg = "~Unknown error\u30fd(\u2267\u0414\u2266)\u30ce";
        }
        if (MyApp.inst.getEnv().equals("test")) {
            showToast(true, msg);
        } else {
            showToast(false, "Network error, please check and retry");
        }


    }

    /**
     * Only code "12" produces a message; every other code is ignored.
     */
    private void handleHandleException(HandleException e) {
        String code = e.getCode();
        switch (code) {
            case "12":
                showToast(true, "~Request failed, no data, please try again later!");
                break;
            default:
                break;
        }
    }

    /**
     * HTTP状态异常，如404、500等
     *
     * @param e e
     */
    public void handleHttpException(HttpException e) {
        LogUtil.d("~数据加载失败ヽ(≧Д≦)ノ----" + e.code());
        // A 400 body is parsed into CommonErrRes and both hooks get its code and message. If
        // reading or parsing throws, only handHttpExceptionResponse runs, with null. Any other
        // status goes to handleHttpExceptionResponse with code 10033.
        if (e.code() == 400) {
            CommonErrRes mError = null;
            try {
                String errStr = e.response().errorBody().string();

                mError = GsonHelper.getGson().fromJson(errStr, CommonErrRes.class);

                GSLog.info("-handHttpExceptionResponse-> " + GsonHelper.getGson().toJson(mError));

                handHttpExceptionResponse(new CommonHttException(mError.getCode(), mError.getMsg()));

                handleHttpExceptionResponse(new CommonErrRes(mError.getCode(),mError.getMsg()));

            } catch (Exception e1) {
                GSLog.info("--handleHttpException--> e1 " + e1.getMessage());
                handHttpExceptionResponse(null);

            }

        } else {
            handleHttpExceptionResponse(new CommonErrRes(10033, "~Request failed, no data, please try again later."));
        }
    }

    /**
     * 网关异常
     *
     * @param e e
     */
    public void handleGatewayApiException(GatewayApiException e) {
        GSLog.info("-handleGatewayApiException-> " + e.getCode() + " " + e.getMessage());
        int code = e.getCode();
        // Code 102 is silent; every other gateway code shows its message in an error snackbar.
        switch (code) {
            case 102:
                break;
            default:
                DLSnackbarUtil.showError(e.getMessage());
                break;
        }
    }

    /**
     * Every message chosen in this class ends in this call, with show telling whether it is a
     * detailed message or the generic one.
     */
    private void showToast(boolean show, String message) {
    }

    /**
     * 业务错误错误
     *
     * @param e e
     */
    public void handleJlApiException(JlApiException e) {
    }

    /**
     * 业务错误错误
     *
     * @param e e
     */
    public void handleApiException(ApiException e) {
        // Default handling only logs the status and the exception; subclasses override to react.
        LogUtil.d(e.getStatus() + "---" + e.toString());
    }

    /**
     * 错误回调
     *
     * @param commonErrRes 错误消息
     */
    public void handleHttpExceptionResponse(CommonErrRes commonErrRes) {
    }

    /**
     * 有网络返回错误
     *  @param commonErrRes 错误消息
     */
    public void handHttpExceptionResponse(CommonHttException commonErrRes) {
    }

    /**
     * Should be set before the request runs; otherwise onComplete and onError skip every view
     * update.
     */
    public void setBaseView(ILoadingView view) {
        mView = view;
    }

    /**
     * Marks the request as the screen's initial load, which enables the showContent and
     * showNetError paths.
     */
    public void setIsInitRequest(boolean isInitRequest) {
        mIsInitRequest = isInitRequest;
    }
}
