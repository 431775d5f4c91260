/*
 * Wraps the keyboard endpoints of the business API behind one method per operation. Each method
 * builds a Retrofit Call from a fresh KeyboardApi proxy, enqueues it asynchronously, and returns
 * the Call so the caller can cancel it. The OkHttpCallBack result is then turned into calls on a
 * listener interface made for that operation. Several requests attach the static Tool.mGameId, so
 * that value must be set before they are made. The last method differs: it sends nothing, answers
 * synchronously and returns null.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.bean.CollectListBean;
import com.lornelia.pelritec.core.bean.MyClassifyListBean;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnFeedbackListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class KeyboardRequest {

    public String TAG = "OkHttpManager";

    /**
     * Requests the keyboard category list with no parameters. A null body is reported as a failure
     * whose text names the endpoint; otherwise only the list inside MyClassifyListBean reaches the
     * listener.
     */
    public Call doClassifyList(String tag, final OnKeyboardClassifyListener mListener) {
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardCatelist();
        call.enqueue(new OkHttpCallBack<MyClassifyListBean>() {
            @Override
            public void onSuccess(MyClassifyListBean data, String msg) {
                super.onSuccess(data, msg);
                // Because the returned Call is checked here, a caller that cancels it hears
                // nothing more, even if the response has already arrived. A null listener makes
                // the request fire and forget.
                if (mListener != null && !call.isCanceled()) {
                    if (data == null) {
                        mListener.onKeyboardClassifyFailed("{v1/keyboard/cate_list} data is null");
                    } else {
                        mListener.onKeyboardClassifySuccess(data.getList());
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onKeyboardClassifyFailed(msg);
                }
            }
        });
        return call;
    }

    /**
     * Loads the user's own keyboards one page at a time. The page travels as a string parameter
     * and is also passed back to the listener, so the caller can tell which page a result belongs
     * to.
     */
    public Call doMyKeyboardList(String tag, final String page,final OnMyKeyboardListListener mListener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("page", page);

        Call call = RetrofitClient.createBusiness(KeyboardApi.class).myKeyboardlist(params);
        call.enqueue(new OkHttpCallBack<List>() {
            @Override
            public void onSuccess(List data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    if (data == null) {
                        mListener.onKeyboardListFaile("{en/api/keyboard/my} data is null");
                    } else {
                        // The page is parsed only on success, so it must be a decimal integer
                        // string: "3" gives 3, while a value such as "" throws
                        // NumberFormatException inside the callback instead of at the call site.
                        mListener.onKeyboardListSuccess(data, Integer.parseInt(page));
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onKeyboardListFaile(msg);
                }
            }
        });
        return call;
    }

    /**
     * Sends a keyboard layout to the server and picks the endpoint from operaType. When
     * isSwitchkeyboardCoverAction is set, it also builds an UpLoadKeyboardEvent that describes the
     * saved keyboard, and it hands that event to the listener together with keyType and operaType.
     * For "add", the event is built without that flag.
     */
    public Call doUploadKeyboard(final int type, final String userId, final String authorId
            , final String cate_id, final int width, final int height, final String keyName
            , String keyInfo, String lineInfo, final String keyType, final String strKeyId, final String operaType, final boolean isSwitchkeyboardCoverAction, final OnUploadListener mListener) {
        GSLog.info("vkvkvk doUplaodKEyboard type : " + type);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("keyName", keyName);
        // Numbers become strings by concatenation, so a width of 1080 is sent as "1080".
        paramMap.put("width", width + "");
        paramMap.put("height", height + "");
        paramMap.put("keyInfo", keyInfo);
        paramMap.put("lineInfo", lineInfo);
        paramMap.put("isShare", keyType);
        paramMap.put("keyboardType", String.valueOf(type));
        // The game id comes from shared static state, not from a parameter, so every branch below
        // sends whatever value Tool.mGameId holds when this method runs.
        paramMap.put("gameId", Tool.mGameId);
        GsonUtil.ToJsonString(paramMap);

        KeyboardApi api = RetrofitClient.createBusiness(KeyboardApi.class);
        // A switch on a String calls equals on it, so a null operaType throws NullPointerException
        // before any request is built. Any value other than "edit" or "del" falls through to
        // create.
        switch (operaType) {
            case "edit": {
                // Only edit and delete add the author's user id. The create request carries just
                // the common fields put above.
                paramMap.put("authorUserId", authorId);
                Call call = api.editKeyboard(paramMap, strKeyId);
                call.enqueue(new OkHttpCallBack<KeyboardPart>() {
                    @Override
                    public void onSuccess(KeyboardPart data, String msg) {
                        super.onSuccess(data, msg);
                        UpLoadKeyboardEvent upLoadKeyboardEvent = null;
                        if (isSwitchkeyboardCoverAction) {
                            upLoadKeyboardEvent = new UpLoadKeyboardEvent();
                            upLoadKeyboardEvent.setKeyboardType(type);
                            upLoadKeyboardEvent.setUname(userId);
                            // TextUtils.isEmpty treats both null and "" as empty, so a keyboard
                            // with no author id is credited to the uploading user.
                            upLoadKeyboardEvent.setAuthorname(TextUtils.isEmpty(authorId) ? userId : authorId);
                            upLoadKeyboardEvent.setCateId(cate_id);
                            upLoadKeyboardEvent.setScreenWidth(width);
                            upLoadKeyboardEvent.setScreenHeight(height);
                            upLoadKeyboardEvent.setKeyboardName(keyName);
                            upLoadKeyboardEvent.setKeyConfigs(paramMap.get("keyInfo"));
                            upLoadKeyboardEvent.setLineConfigs(paramMap.get("lineInfo"));
                            upLoadKeyboardEvent.setOperateType("edit");
                            // The server's id is preferred. If the body is null or reports -1, the
                            // caller's strKeyId is used instead, so "57" gives 57 and "" gives -1.
                            // A null strKeyId would throw here, because isEmpty is called on it.
                            if (data != null && data.getKey_id() != -1) {
                                upLoadKeyboardEvent.setKeyboardId(data.getKey_id());
                            } else {
                                upLoadKeyboardEvent.setKeyboardId(strKeyId.isEmpty() ? -1 : Integer.parseInt(strKeyId));
                            }
                        }
                        // The edit endpoint returns a KeyboardPart rather than an ApiResponse. A
                        // success response with code 200 is therefore made here, so the listener
                        // gets the same type from every branch.
                        ApiResponse response = new ApiResponse<>();
                        response.setCode(200);
                        response.setMessage("edit success");
                        if (mListener != null && !call.isCanceled()) {
                            mListener.onUploadSuccess(response, keyType, operaType, upLoadKeyboardEvent);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        super.onError(msg,code);
                        if (mListener != null && !call.isCanceled()) {
                            mListener.onUploadFaile(msg);
                        }
                    }
                });
                return call;
            }
            case "del": {
                // Deletion sends the same field map as edit, with the keyboard id passed
                // separately to the API method.
                paramMap.put("authorUserId", authorId);
                Call call = api.delKeyboard(paramMap, strKeyId);
                call.enqueue(new OkHttpCallBack<List>() {
                    @Override
                    public void onSuccess(List data, String msg) {
                        super.onSuccess(data, msg);
                        UpLoadKeyboardEvent upLoadKeyboardEvent = null;
                        if (isSwitchkeyboardCoverAction) {
                            upLoadKeyboardEvent = new UpLoadKeyboardEvent();
                            upLoadKeyboardEvent.setKeyboardType(type);
                            upLoadKeyboardEvent.setUname(userId);
                            upLoadKeyboardEvent.setAuthorname(TextUtils.isEmpty(authorId) ? userId : authorId);
                            upLoadKeyboardEvent.setCateId(cate_id);
                            upLoadKeyboardEvent.setScreenWidth(width);
                            upLoadKeyboardEvent.setScreenHeight(height);
                            upLoadKeyboardEvent.setKeyboardName(keyName);
                            upLoadKeyboardEvent.setKeyConfigs(paramMap.get("keyInfo"));
                            upLoadKeyboardEvent.setLineConfigs(paramMap.get("lineInfo"));
                            upLoadKeyboardEvent.setOperateType("edit");
                            // The delete response carries no usable id, so the id here comes only
                            // from strKeyId, with "" mapped to -1.
                            upLoadKeyboardEvent.setKeyboardId(strKeyId.isEmpty() ? -1 : Integer.parseInt(strKeyId));
                        }
                        // As in the edit branch, the listener gets a made-up 200 response, since
                        // the server body here is a List.
                        ApiResponse response = new ApiResponse<>();
                        response.setCode(200);
                        response.setMessage("del success");
                        if (mListener != null && !call.isCanceled()) {
                            mListener.onUploadSuccess(response, keyType, operaType, upLoadKeyboardEvent);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        super.onError(msg,code);
                        if (mListener != null && !call.isCanceled()) {
                            mListener.onUploadFaile(msg);
                        }
                    }
                });
                return call;
            }
            // Covers both an explicit "add" and any operaType that matched no other case, so both
            // create a new keyboard.
            case "add":
            default: {
                Call call = api.createKeyboard(paramMap);
                call.enqueue(new OkHttpCallBack<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data, String msg) {
                        super.onSuccess(data, msg);
                        UpLoadKeyboardEvent upLoadKeyboardEvent = null;
                        // An explicit add always produces an event. A fallback value such as
                        // "copy" produces one only when the flag is set and leaves the event null
                        // otherwise.
                        if (operaType.equals("add") || isSwitchkeyboardCoverAction) {
                            upLoadKeyboardEvent = new UpLoadKeyboardEvent();
                            upLoadKeyboardEvent.setKeyboardType(type);
                            upLoadKeyboardEvent.setUname(userId);
                            upLoadKeyboardEvent.setAuthorname(TextUtils.isEmpty(authorId) ? userId : authorId);
                            upLoadKeyboardEvent.setCateId(cate_id);
                            upLoadKeyboardEvent.setScreenWidth(width);
                            upLoadKeyboardEvent.setScreenHeight(height);
                            upLoadKeyboardEvent.setKeyboardName(keyName);
                            upLoadKeyboardEvent.setKeyConfigs(paramMap.get("keyInfo"));
                            upLoadKeyboardEvent.setLineConfigs(paramMap.get("lineInfo"));
                            upLoadKeyboardEvent.setOperateType("edit");
                            //创建键盘时有键盘id
                            if (data != null && data.getData() != null && ((KeyboardPart) data.getData()).getKey_id() != -1) {
                                upLoadKeyboardEvent.setKeyboardId(((KeyboardPart) data.getData()).getKey_id());
                            } else {
                                upLoadKeyboardEvent.setKeyboardId(strKeyId.isEmpty() ? -1 : Integer.parseInt(strKeyId));
                            }
                        }
                        if (mListener != null && !call.isCanceled()) {
                            // Unlike edit and delete, the server's own ApiResponse is passed
                            // through unchanged, including its code and message.
                            mListener.onUploadSuccess(data, keyType, operaType, upLoadKeyboardEvent);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        super.onError(msg,code);
                        if (mListener != null && !call.isCanceled()) {
                            mListener.onUploadFaile(msg);
                        }
                    }
                });
                return call;
            }
        }
    }


    /**
     * Lists the official keyboards for the current game. Only the game id is sent, so the type
     * argument does not change the request.
     */
    public Call doGetOfficalKeyboards(String tag, int type, final OnGetOfficalKeyboardsListener mListener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("gameId", Tool.mGameId);
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardOfficeList(params);
        call.enqueue(new OkHttpCallBack<List>() {
            @Override
            public void onSuccess(List data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    if (data == null) {
                        mListener.onKeyboardListFaile("｛en/api/keyboard/official｝data is null");
                    } else {
                        mListener.onKeyboardListSuccess(data);
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onKeyboardListFaile(msg);
                }
            }
        });
        return call;
    }

    /**
     * Fetches one page of the user's favorited keyboards for the current game. The int page is
     * sent as a string and echoed back to the listener unchanged.
     */
    public Call getCollectKeyboards(String tag, final int page, final OnCollectKeyboardListListener mListener) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put("page", page + "");
        paramMap.put("gameId", Tool.mGameId);

        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardCollectList(paramMap);
        call.enqueue(new OkHttpCallBack<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    // A body whose list is null counts as a failure, like a null body, so the
                    // listener never gets a null list on the success path.
                    if (data != null && data.getList() != null) {
                        mListener.onKeyboardListSuccess(data.getList(), page);
                    } else {
                        mListener.onKeyboardListFaile("{keyboard/collect_list} data is null");
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onKeyboardListFaile(msg);
                }
            }
        });
        return call;
    }

    /**
     * Searches keyboards by name within the current game. Only keyName and gameId are sent.
     */
    public Call doSearchKeyboards(String tag,String mPage, String keyName, String size,
                                           final OnSearchKeyboardListener mListener) {

        Map<String, String> pram = new HashMap<>(8);
        pram.put("keyName", keyName);
        pram.put("gameId", Tool.mGameId);

        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardSearch(pram);
        call.enqueue(new OkHttpCallBack<List>() {

            @Override
            public void onSuccess(List data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    if (data == null) {
                        mListener.onSearchFail("{en/api/keyboard}" + " keyboard search is null");
                    } else {
                        mListener.onSearchSuccess(data);
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSearchFail(msg);
                }
            }
        });
        return call;
    }

    /**
     * Loads the full key configuration of one keyboard. data must be non-null because its id is
     * read right away to build the request path.
     */
    public Call doGetKeysInfo(String appName, final KeyboardInfo data, final int mainOption, final String openFrom, final OnGetKeysInfoListener mListener){

        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardsInfo(String.valueOf(data.getKey_id()));
        call.enqueue(new OkHttpCallBack<KeysInfo>() {

            @Override
            public void onSuccess(KeysInfo info, String msg) {
                super.onSuccess(info, msg);
                if (mListener != null && !call.isCanceled()) {
                    if (info == null) {
                        // A null body is reported through the same listener path as a network
                        // error, with a localized "server busy" text, the flag true and code -1.
                        mListener.onFail(true, AppInfo.getContext().getString(R.string.dl_the_server_is_busy) , -1);
                    } else {
                        // The caller's KeyboardInfo is updated in place with the server's name,
                        // type and id before the callback. Anyone holding the same object sees the
                        // new values, and mainOption and openFrom pass through untouched.
                        data.setKey_name(info.getKey_name());
                        data.setKeyboard_type(info.getKeyboard_type());
                        data.setKey_id(info.getKey_id());
                        mListener.onSuccess(info, data, mainOption, openFrom);
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onFail(true, msg , -1);
                }
            }
        });
        return call;
    }

    /**
     * Adds a keyboard to favorites or, when pos is "cancel", removes it. pos must be non-null,
     * since equals is called on it.
     */
    public Call doCollectKeyboard(String tag, String keyid, final String pos, final OnCollectListener mListener) {
        KeyboardApi api = RetrofitClient.createBusiness(KeyboardApi.class);
        // A Retrofit Call sends nothing until it is enqueued or executed. Replacing this call in
        // the cancel case therefore sends only the uncollect request.
        Call call = api.collectKeyboardNew(keyid);
        if(pos.equals("cancel")){
            call = api.cancelCollectKeyboard(keyid);
        }
        // The anonymous callback can capture only effectively final locals, and call is reassigned
        // above, so a final copy is checked for cancellation.
        final Call finalCall = call;

        call.enqueue(new OkHttpCallBack() {

            @Override
            public void onSuccess(Object data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !finalCall.isCanceled()) {
                    // The success text is fixed on the client and depends only on pos. The server
                    // message is ignored here.
                    mListener.onSimpleSuccess(pos.equals("cancel")  ? "Unfavorited" : "Favorited");
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !finalCall.isCanceled()) {
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }

    /**
     * Sets a like or dislike on a keyboard. The id goes into the request path, and type, status
     * and isForce go in as form values. The response code decides which of four listener paths
     * runs.
     */
    public Call doLikeOrStepKeyboard(String tag, String id, final int type, final int status, final boolean isForce, final OnLikeListener mListener) {
        Map<String, String> paramMap = new HashMap<>(3);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("status", String.valueOf(status));
        // The boolean is encoded as "1" or "0", so true is sent as "1".
        paramMap.put("isForce", isForce ? "1" : "0");
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).likeKeyboard(paramMap, id);
        call.enqueue(new OkHttpCallBack<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    // The checks run in order: null body, then isSuccess, then code 202, then code
                    // 201. A response that isSuccess accepts never reaches the code checks, and
                    // any other code falls to onSimpleFail with the server's message.
                    if (data == null) {
                        mListener.onSimpleFail("｛v1/keyboard/like｝data is null");
                    } else if (data.isSuccess()) {
                        mListener.onSuccess(type, status, isForce, data.getMessage());
                    } else if (data.getCode() == 202) {
                        // Code 202 passes back the original id, type and status along with the
                        // server text, so the listener can repeat the request, for example with
                        // isForce set.
                        mListener.onStatusFail(data.getCode(), id, type, status, data.getMessage());
                    } else if (data.getCode() == 201) {
                        // The untyped payload is written to JSON and read back as
                        // LikeOrStepStatus, which gives a typed status object to refresh the
                        // display without counting the action as a success.
                        mListener.onRefreshOnly(GsonUtil.GsonToBean(GsonUtil.ToJsonString(data.getData()), LikeOrStepStatus.class), data.getMessage());
                    } else {
                        mListener.onSimpleFail(data.getMessage());
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSimpleFail(msg);
                }
            }

        });
        return call;
    }

    /**
     * Tells the server that a keyboard was used, with the id in the request path. The body is
     * ignored and only the server's message reaches the listener.
     */
    public Call doRecordUse(String tag, final String id, final OnRecordUseNumListener mListener) {

        Call call = RetrofitClient.createBusiness(KeyboardApi.class).useKeyboard(id);
        call.enqueue(new OkHttpCallBack<List>() {
            @Override
            public void onSuccess(List data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSimpleSuccess(msg);
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }

    /**
     * Sends text feedback about a keyboard, named by key_name, with the description as content.
     * The listener gets only the server's message.
     */
    public Call doFeedBack(String tag, String keyName, String des, final OnFeedbackListener mListener) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("key_name", keyName);
        paramMap.put("content", des);
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).feedbackKeyboard(paramMap);
        call.enqueue(new OkHttpCallBack<Object>() {

            @Override
            public void onSuccess(Object data, String msg) {
                super.onSuccess(data, msg);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSimpleSuccess(msg);
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg,code);
                if (mListener != null && !call.isCanceled()) {
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }


    /**
     * Makes no network request. For a usable id it builds a KeyboardInfo that holds only that id
     * and delivers it synchronously. mListener must then be non-null, since it is called without a
     * check.
     */
    public Call doGetKeyboardInfo(String strKeyId, String gameId, OnGetKeyboardInfoListener mListener) {
        // Both an empty id and "0" are skipped, so the listener hears nothing. An id such as "12"
        // gives a KeyboardInfo with key_id 12, and a non-numeric id throws NumberFormatException.
        if (!TextUtils.isEmpty(strKeyId) && !"0".equals(strKeyId)) {
            KeyboardInfo data = new KeyboardInfo();
            data.setKey_id(Integer.parseInt(strKeyId));
            mListener.onGetKeyboardInfoSuccess(data);
        }
        // Nothing was enqueued, so there is no Call to return, and callers must handle null
        // instead of cancelling it.
        return null;
    }
}
