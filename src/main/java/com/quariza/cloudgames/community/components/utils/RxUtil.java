/*
 * Turns Response-wrapped HTTP observables into RespResult streams and subscribes CommonSubscriber
 * instances to them. Plain responses pass through rxSchedulerHelper and then handleHttpResult,
 * which maps success to response.transform() and failures to one of three exception types.
 * Encrypted responses first pass decryptHttpResult, which decrypts the payload and rebuilds the
 * Response type from the subscriber's generic declaration. It then parses the payload with Gson
 * and feeds it into the same handleHttpResult step.
 */
package com.quariza.cloudgames.community.components.utils;

import android.text.TextUtils;

import com.core.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.quariza.cloudgames.community.components.CommonSubscriber;
import com.quariza.cloudgames.community.components.CustomParameterizedType;
import com.quariza.cloudgames.community.components.bean.BaseEncryptData;
import com.quariza.cloudgames.community.components.net.RespResult;
import com.quariza.cloudgames.community.components.net.Response;
import com.quariza.cloudgames.community.components.net.exception.ApiException;
import com.quariza.cloudgames.community.components.net.exception.GatewayApiException;
import com.quariza.cloudgames.community.components.net.exception.JlApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.disposables.Disposable;

import app.util2.GeneralUtils;

import java.lang.reflect.ParameterizedType;

import io.reactivex.functions.Function;

import com.google.gson.reflect.TypeToken;

public class RxUtil {
    /**
     * Emits the value once and completes. An exception thrown while emitting is printed and handed
     * straight to commonSubscriber.onError instead of travelling down the stream. With no
     * subscriber it is only printed.
     */
    public static <T> Observable<T> createObservableData(T data, final CommonSubscriber commonSubscriber) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try{
                    e.onNext(data);
                    e.onComplete();
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    if (commonSubscriber != null) {
                        commonSubscriber.onError(throwable);
                    }
                }
            }
        });
    }

    public static <T> Observable<RespResult<T>> getHttpObservable(Observable<Response<T>> responseObservable) {
        return responseObservable
                .compose(rxSchedulerHelper())
                .compose(handleHttpResult());
    }

    /**
     * The subscriber is both the observer and the returned Disposable, so disposing the result
     * cancels this request.
     */
    public static <T> Disposable addHttpSubscribe(Observable<Response<T>> responseObservable, CommonSubscriber<RespResult<T>> commonSubscriber) {
        responseObservable
                .compose(rxSchedulerHelper())
                .compose(handleHttpResult(commonSubscriber))
                .subscribe(commonSubscriber);
        return commonSubscriber;
    }

    public static <T> Disposable addHttpSubscribe(Observable<BaseEncryptData> responseObservable, CommonSubscriber<RespResult<T>> commonSubscriber, String publicKey) {
        responseObservable
                .compose(rxSchedulerHelper())
                .compose(decryptHttpResult(publicKey, commonSubscriber))
                .subscribe(commonSubscriber);
        return commonSubscriber;
    }

    public static <T> ObservableTransformer rxSchedulerHelper() {
        return ResponseTransformer.INSTANCE.rxSchedulerHelper();
    }

    public static <T> ObservableTransformer decryptHttpResult(String publicKey) {
        return decryptHttpResult(publicKey, null);
    }

    /**
     * Error codes: -1000 when response.isSuccess() is false, -1001 when decryption yields an empty
     * string, and -1002 when Gson cannot parse the decrypted JSON.
     */
    public static <T> ObservableTransformer decryptHttpResult(String encryptType, CommonSubscriber<RespResult<T>> commonSubscriber) {
        return new ObservableTransformer<BaseEncryptData, RespResult<T>>() {
            @Override
            public ObservableSource<RespResult<T>> apply(Observable<BaseEncryptData> upstream) {
                return upstream.flatMap(new Function<BaseEncryptData, ObservableSource<RespResult<T>>>() {
                    @Override
                    public ObservableSource<RespResult<T>> apply(BaseEncryptData response) {
                        if (response.isSuccess()) {
                            String json = GeneralUtils.decrypt(response.getData(), encryptType);
                            if (TextUtils.isEmpty(json)) {
                                return Observable.error(new ApiException("Decryption error", -1001, null, null));
                            }
                            // Requires a non-null subscriber whose class directly extends a
                            // parameterized CommonSubscriber<RespResult<X>>. For example, with an
                            // anonymous new CommonSubscriber<RespResult<UserBean>>(){...}, the
                            // superclass argument RespResult<UserBean> yields [UserBean], so the
                            // Gson target becomes Response<UserBean>.
                            ParameterizedType resultType = (ParameterizedType) (((ParameterizedType)commonSubscriber.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
                            CustomParameterizedType type = new CustomParameterizedType(Response.class, resultType.getActualTypeArguments());
                            Response t;
                            try {
                                t = new Gson().fromJson(json, TypeToken.get(type).getType());
                            } catch (Exception e) {
                                return Observable.error(new ApiException(e.getMessage(), -1002, null, null));
                            }
                            // The parsed Response goes through handleHttpResult, so decrypted
                            // replies get the same success and error mapping as plain ones.
                            return createObservableData(t, commonSubscriber).compose(handleHttpResult(commonSubscriber));
                        }
                        return Observable.error(new ApiException("Ciphertext is empty", -1000, null, null));
                    }
                }, Integer.MAX_VALUE);
            }
        };
    }

    public static <T> ObservableTransformer handleHttpResult() {
        return handleHttpResult(null);
    }

    /**
     * Maps each Response to a RespResult stream. flatMap is given Integer.MAX_VALUE, so inner
     * sources are not capped in concurrency.
     */
    public static <T> ObservableTransformer handleHttpResult(CommonSubscriber<RespResult<T>> commonSubscriber) {
        return new ObservableTransformer<Response<T>, RespResult<T>>() {
            @Override
            public ObservableSource<RespResult<T>> apply(Observable<Response<T>> upstream) {
                return upstream.flatMap(new Function<Response<T>, ObservableSource<RespResult<T>>>() {
                    @Override
                    public ObservableSource<RespResult<T>> apply(Response<T> response) {
                        // Either isSuccess() or code 200 counts as success, so code 200 passes
                        // even when isSuccess() reports false.
                        if (response.isSuccess() || response.getCode() == 200) {//成功
                            return createObservableData(response.transform(), commonSubscriber);
                        } else {
                            // Order matters here because code is checked before result. Code 0
                            // with result -99 gives ApiException. A nonzero code such as 500 with
                            // result -99 gives GatewayApiException. Code 401 with any other result
                            // gives JlApiException.
                            if (response.getCode() == 0) {
                                return Observable.error(new ApiException(response.getMsg(), response.getStatus(), response.getShow(), response.getLast_modify_time()));
                            }else if (response.getResult() == -99) {
                                return Observable.error(new GatewayApiException(response.getMsg(),response.getCode()));
                            }else {
                                return Observable.error(new JlApiException(response.getCode(), response.getMsg()));
                            }
                        }
                    }
                }, Integer.MAX_VALUE);
            }
        };
    }
}
