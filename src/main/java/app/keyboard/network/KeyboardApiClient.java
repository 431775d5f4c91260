/*
 * Wraps the keyboard endpoints of KeyboardApi, which is obtained from
 * RetrofitClient.createBusiness, behind one client. Most methods build a Retrofit Call, enqueue it
 * with an OkHttpCallBack, and return the Call so the caller can cancel it. Every enqueued callback
 * reaches its listener only when that listener is non-null and the Call was not canceled, so
 * results that arrive after cancellation are dropped silently. Most list and info requests turn a
 * null success body into a failure whose fixed message names the endpoint, while errors forward
 * the error string unchanged. Requests scoped to a game read the id from the shared static
 * Tool.mGameId, and the class holds no fields of its own.
 */
package app.keyboard.network;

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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonUtils;

import app.callback.ApiResponseCallback;
import app.callback.ClassifyCallback;
import app.callback.KeyboardInfoCallback;
import app.callback.KeyboardListCallback;
import app.callback.LikeStepCallback;
import app.callback.MessageCallback;
import app.callback.StringCallback;

import app.keyboard.event2.KeyboardProfile;

import retrofit2.Call;

/**
 * Has no fields, and each method calls RetrofitClient.createBusiness for its own request.
 */
public class KeyboardApiClient {

    /**
     * Fetches the keyboard category list and hands the bean's inner list to the callback. A null
     * bean becomes onFail with a fixed message naming the cate_list endpoint.
     */
    public Call getCategoryList(String gameId, ClassifyCallback callback) {
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).getClassifyList();
        call.enqueue(new OkHttpCallBack<MyClassifyListBean>() {
            @Override
            public void onSuccess(MyClassifyListBean classifyBean, String msg) {
                super.onSuccess(classifyBean, msg);
                // The isCanceled check drops results for a Call that the caller canceled after it
                // was enqueued. The same guard appears in every callback below.
                if (callback != null && !call.isCanceled()) {
                    if (classifyBean != null) {
                        callback.onSuccess(classifyBean.getList());
                    } else {
                        callback.onFail("{v1/keyboard/cate_list} data为空");
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (callback != null && !call.isCanceled()) {
                    callback.onFail(error);
                }
            }
        });
        return call;
    }
    /**
     * Toggles the favourite state: type "cancel" sends cancelCollect, and any other value sends
     * collect. The callback receives a fixed string for the branch taken rather than the server
     * message. type must be non-null, because equals is called on it.
     */
    public Call collectKeyboard(String gameId, String keyboardId, String type, StringCallback callback) {
        KeyboardApi api = RetrofitClient.createBusiness(KeyboardApi.class);
        Call<Object> apiResultCall = api.collect(keyboardId);

        // The collect Call is created first and is replaced only for "cancel". The Call that ends
        // up enqueued is the one returned, so cancelling the result cancels the request that was
        // actually sent.
        if (type.equals("cancel")) {
            apiResultCall = api.cancelCollect(keyboardId);
        }
        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables, and apiResultCall may be reassigned above.
        Call<Object> finalApiResultCall = apiResultCall;
        apiResultCall.enqueue(new OkHttpCallBack<Object>() {

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (callback != null && !finalApiResultCall.isCanceled()) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onSuccess(Object o, String msg) {
                super.onSuccess(o, msg);
                if (callback != null && !finalApiResultCall.isCanceled()) {
                    callback.onSuccess(type.equals("cancel") ? "取消收藏" : "已收藏");
                }
            }
        });
        return apiResultCall;
    }
    /**
     * Makes no request. For a usable id it builds a KeyboardInfo carrying only that id, reports it
     * synchronously, and returns null, so the caller gets no Call to cancel. An empty id or "0"
     * returns null without calling back. The id must parse as an int: "15" gives key_id 15, while
     * "abc" throws NumberFormatException. callback must be non-null on that path.
     */
    public Call getKeyboardInfo(String key_id, String gameId, KeyboardInfoCallback callback) {
        if (TextUtils.isEmpty(key_id) || "0".equals(key_id)) {
            return null;
        }
        KeyboardInfo keyboardInfo = new KeyboardInfo();
        keyboardInfo.setKey_id(Integer.parseInt(key_id));
        callback.onGetKeyboardInfoSuccess(keyboardInfo);
        return null;
    }
    /**
     * Loads the key layout for keyboardInfo's key_id, so keyboardInfo must be non-null before the
     * request is built. On success it copies name, type and id from the response into that same
     * object and forwards both. position and event are not used here and are passed back unchanged
     * with the result.
     */
    public Call getKeysInfo(
            String gameId,
            final KeyboardInfo keyboardInfo,
            final int onGetKeysInfoSuccess_position,
            final String onGetKeysInfoSuccess_event,
            final OnGetKeysInfoListener listener
     ) {
        Call keyboardAPI = RetrofitClient.createBusiness(KeyboardApi.class).getKeysInfo(String.valueOf(keyboardInfo.getKey_id()));
        keyboardAPI.enqueue(new OkHttpCallBack<KeysInfo>() {
            @Override
            public void onSuccess(KeysInfo keysInfo, String msg) {
                super.onSuccess(keysInfo, msg);
                if (listener != null && !keyboardAPI.isCanceled()) {
                    // A null body yields onFail with the localized server-busy string. Both
                    // failure paths pass true and -1 as the other arguments.
                    if (keysInfo == null) {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.dl_the_server_is_busy), -1);
                    } else {
                        keyboardInfo.setKey_name(keysInfo.getKey_name());
                        keyboardInfo.setKeyboard_type(keysInfo.getKeyboard_type());
                        // key_id is overwritten with the server's value, so the caller's object
                        // holds whatever id the response carried.
                        keyboardInfo.setKey_id(keysInfo.getKey_id());
                        listener.onSuccess(
                                keysInfo,
                                keyboardInfo,
                                onGetKeysInfoSuccess_position,
                                onGetKeysInfoSuccess_event
                        );
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !keyboardAPI.isCanceled()) {
                    listener.onFail(true, error, -1);
                }
            }
        });
        return keyboardAPI;
    }
    /**
     * Fetches the official keyboards for the current game. The request map carries only the gameId
     * entry, and a non-null list is forwarded as received.
     */
    public Call getOfficialKeyboards(String gameId, final int params_page, final  OnGetOfficalKeyboardsListener listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("gameId", Tool.mGameId);
        Call officialCall = RetrofitClient.createBusiness(KeyboardApi.class).getOfficialKeyboards(params);
        officialCall.enqueue(new OkHttpCallBack<List<KeyboardInfo>>() {
            @Override
            public void onSuccess(List<KeyboardInfo> list, String msg) {
                super.onSuccess(list, msg);
                if (listener != null && !officialCall.isCanceled()) {
                    if (list == null) {
                        listener.onKeyboardListFaile("｛en/api/keyboard/official｝data为空");
                    } else {
                        listener.onKeyboardListSuccess(list);
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !officialCall.isCanceled()) {
                    listener.onKeyboardListFaile(error);
                }
            }
        });
        return officialCall;
    }
    /**
     * Sends a like or step vote for keyboardId. The body's outcome picks the callback: isSuccess
     * gives onSuccess with the original arguments echoed back, code 202 gives onConfirmRequired,
     * code 201 gives onStatusConflict, and any other code gives onFail with the server message.
     */
    public Call updateLikeStatus(String gameId, final String keyboardId, final int type, final int status, final boolean isForce, LikeStepCallback callback) {
        Map<String, String> params = new HashMap<>(3);
        params.put("type",String.valueOf(type));
        params.put("status", String.valueOf(status));
        // Values are sent as strings. For example, type 1, status 0 and isForce true become
        // type="1", status="0" and isForce="1".
        params.put("isForce", isForce ? "1" : "0");
        Call apiBean = RetrofitClient.createBusiness(KeyboardApi.class).likeOrStep(params, keyboardId);
        apiBean.enqueue(new OkHttpCallBack<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse oStatus, String msg) {
                super.onSuccess(oStatus, msg);
                if (callback != null && !apiBean.isCanceled()) {
                    if (oStatus == null) {
                        callback.onFail("｛v1/keyboard/like｝data为空");
                    } else {
                        if (oStatus.isSuccess()) {
                            callback.onSuccess(type, status, isForce, oStatus.getMessage());
                        } else {
                            // For 202 the code, keyboardId, type, status and server message are
                            // all handed back to the callback together.
                            if (oStatus.getCode() == 202) {
                                callback.onConfirmRequired(oStatus.getCode(), keyboardId, type, status, oStatus.getMessage());
                            } else if (oStatus.getCode() == 201) {
                                // getData is untyped here, so it is serialized to JSON and parsed
                                // again to obtain a typed LikeOrStepStatus.
                                callback.onStatusConflict(JsonUtils.fromJson(JsonUtils.toJson(oStatus.getData()), LikeOrStepStatus.class), oStatus.getMessage());

                            } else {
                                callback.onFail(oStatus.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (callback != null && !apiBean.isCanceled()) {
                    callback.onFail(error);
                }
            }
        });
        return apiBean;
    }
    /**
     * Loads one page of the user's own keyboards. params_page is sent exactly as given and parsed
     * to int only when echoed to the listener, so it must be numeric: "2" is reported as page 2,
     * while a non-numeric page throws inside the success callback.
     */
    public Call getMyKeyboards(String gameId, final String params_page, final OnMyKeyboardListListener listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("page", params_page);
        params.put("gameId", Tool.mGameId);
        Call myKeyboardsCall = RetrofitClient.createBusiness(KeyboardApi.class).getMyKeyboards(params);
        myKeyboardsCall.enqueue(new OkHttpCallBack<List<KeyboardInfo>>() {
            @Override
            public void onSuccess(List<KeyboardInfo> list, String msg) {
                super.onSuccess(list, msg);
                if (listener != null && !myKeyboardsCall.isCanceled()) {
                    if (list == null) {
                        listener.onKeyboardListFaile("{en/api/keyboard/my} data字段为空");
                    } else {
                        listener.onKeyboardListSuccess(list, Integer.parseInt(params_page));
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !myKeyboardsCall.isCanceled()) {
                    listener.onKeyboardListFaile(error);
                }
            }
        });
        return myKeyboardsCall;
    }
    /**
     * Deletes a keyboard by id. The response list is not read; the callback receives the msg
     * string that comes with the success.
     */
    public Call deleteKeyboard(String gameId, String keyboardId, MessageCallback callback) {
        Call apiResultCall = RetrofitClient.createBusiness(KeyboardApi.class).deleteKeyboard(keyboardId);
        apiResultCall.enqueue(new OkHttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> objectList, String msg) {
                super.onSuccess(objectList, msg);
                if (callback != null && !apiResultCall.isCanceled()) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (callback != null && !apiResultCall.isCanceled()) {
                    callback.onFail(error);
                }
            }
        });
        return apiResultCall;
    }
    /**
     * Searches keyboards by name within the current game, sending only keyName and gameId. A null
     * list becomes onFail, while an empty list is delivered as a success.
     */
    public Call searchKeyboards(String gameId, String pageIndex, String keywords, String gameType, KeyboardListCallback callback) {
        Map<String, String> params = new HashMap<String, String>(8);
        params.put("keyName", keywords);
        params.put("gameId", Tool.mGameId);
        Call searchCall = RetrofitClient.createBusiness(KeyboardApi.class).searchKeyboards(params);
        searchCall.enqueue(new OkHttpCallBack<List<KeyboardInfo>>() {
            @Override
            public void onSuccess(List<KeyboardInfo> keyboardInfos, String msg) {
                super.onSuccess(keyboardInfos, msg);
                if (callback != null && !searchCall.isCanceled()) {
                    if (keyboardInfos == null) {
                        callback.onFail("{en/api/keyboard} 键盘搜索为空");
                    } else {
                        callback.onSuccess(keyboardInfos);
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (callback != null && !searchCall.isCanceled()) {
                    callback.onFail(error);
                }
            }
        });
        return searchCall;
    }


    /**
     * Adds, edits or removes a keyboard depending on params_action, sending the shared form fields
     * in every case. "edit" and "del" also add authorUserId and address params_keyID, while any
     * other action, "add" included, posts a new keyboard without authorUserId. On success a
     * KeyboardProfile mirroring the submitted values may be built; it is passed to the callback
     * with the response, isShare and action, and it stays null when the branch's condition does
     * not hold.
     */
    public Call uploadKeyboard(final int params_keyboardType, final String params_name, final String params_authorUserId, final String params_categoryId, final int params_width, final int params_height, final String params_keyName, final String params_keyInfo, final String params_lineInfo, final String params_isShare, final String params_keyID, final String params_action, final boolean isRequestByModifyStatus, ApiResponseCallback callback) {
        GSLog.info("vkvkvk doUplaodKEyboard type : " + params_keyboardType);
        // Numbers are sent as strings; for example, width 1280 becomes "1280".
        Map map = new HashMap();
        map.put("keyName", params_keyName);
        map.put("width", "" + params_width);
        map.put("height", "" + params_height);
        map.put("keyInfo", params_keyInfo);
        map.put("lineInfo", params_lineInfo);
        map.put("isShare", params_isShare);
        map.put("keyboardType", String.valueOf(params_keyboardType));
        map.put("gameId", Tool.mGameId);
        Call apiResultLiveData;
        JsonUtils.toJson(map);
        KeyboardApi api = RetrofitClient.createBusiness(KeyboardApi.class);
        // params_action must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (params_action) {
            case "edit":
                map.put("authorUserId", params_authorUserId);
                final Call finalApiResultLiveData = api.editKeyboard(map, params_keyID);
                apiResultLiveData = finalApiResultLiveData;
                apiResultLiveData.enqueue(new OkHttpCallBack<KeyboardPart>() {
                    @Override
                    public void onSuccess(KeyboardPart keyboardPart, String msg) {
                        super.onSuccess(keyboardPart, msg);
                        KeyboardProfile keyboardProfile = null;
                        // The profile is built only when isRequestByModifyStatus is set; otherwise
                        // the callback gets null. The author falls back to params_name when no
                        // author id is given.
                        if (isRequestByModifyStatus) {
                            keyboardProfile = new KeyboardProfile();
                            keyboardProfile.setProfileId(params_keyboardType);
                            keyboardProfile.setName(params_name);
                            String author = TextUtils.isEmpty(params_authorUserId) ? params_name : params_authorUserId;
                            keyboardProfile.setAuthor(author);
                            keyboardProfile.setCategoryId(params_categoryId);
                            keyboardProfile.setWidth(params_width);
                            keyboardProfile.setHeight(params_height);
                            keyboardProfile.setKeyboardName(params_keyName);
                            keyboardProfile.setKeyBindings(params_keyInfo);
                            keyboardProfile.setLineBindings(params_lineInfo);
                            keyboardProfile.setOperateType("edit");
                            // Mode comes from the response's key_id. When the body is null or
                            // reports -1, it falls back to params_keyID, and to -1 if that is
                            // empty. For example, a response key_id of -1 with params_keyID "37"
                            // gives mode 37. params_keyID must be non-null, and numeric when
                            // non-empty.
                            if (keyboardPart == null || keyboardPart.getKey_id() == -1) {
                                int mode = -1;
                                if (!params_keyID.isEmpty()) {
                                    mode = Integer.parseInt(params_keyID);
                                }
                                keyboardProfile.setMode(mode);
                            } else {
                                keyboardProfile.setMode(keyboardPart.getKey_id());
                            }
                        }
                        // The edit body is not passed on. The callback gets a new response with
                        // code 200 and a fixed message instead.
                        ApiResponse apiResponse = new ApiResponse();
                        apiResponse.setCode(200);
                        apiResponse.setMessage("edit success");
                        if (callback != null && !finalApiResultLiveData.isCanceled()) {
                            callback.onSuccess(apiResponse, params_isShare, params_action, keyboardProfile);
                        }
                    }

                    @Override
                    public void onError(String error, int code) {
                        super.onError(error, code);
                        if (callback != null && !finalApiResultLiveData.isCanceled()) {
                            callback.onFail(error);
                        }
                    }
                });
                break;
            // Removal success builds the profile the same way as edit, and the operate type is
            // also "edit". Mode always comes from params_keyID, because the response body is not
            // read.
            case "del":
                map.put("authorUserId", params_authorUserId);
                Call statusLiveData = api.removeKeyboard(map, params_keyID);
                statusLiveData.enqueue(new OkHttpCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> objectList, String msg) {
                        super.onSuccess(objectList, msg);
                        KeyboardProfile keyboardProfile = null;
                        if (isRequestByModifyStatus) {
                            keyboardProfile = new KeyboardProfile();
                            keyboardProfile.setProfileId(params_keyboardType);
                            keyboardProfile.setName(params_name);
                            String author = TextUtils.isEmpty(params_authorUserId) ? params_name : params_authorUserId;
                            keyboardProfile.setAuthor(author);
                            keyboardProfile.setCategoryId(params_categoryId);
                            keyboardProfile.setWidth(params_width);
                            keyboardProfile.setHeight(params_height);
                            keyboardProfile.setKeyboardName(params_keyName);
                            keyboardProfile.setKeyBindings(params_keyInfo);
                            keyboardProfile.setLineBindings(params_lineInfo);
                            keyboardProfile.setOperateType("edit");
                            int mode = -1;
                            if (!params_keyID.isEmpty()) {
                                mode = Integer.parseInt(params_keyID);
                            }
                            keyboardProfile.setMode(mode);
                        }
                        // As with edit, a new 200 response replaces the server body.
                        ApiResponse apiResponse = new ApiResponse();
                        apiResponse.setCode(200);
                        apiResponse.setMessage("del success");
                        if (callback != null && !statusLiveData.isCanceled()) {
                            callback.onSuccess(apiResponse, params_isShare, params_action, keyboardProfile);
                        }
                    }

                    @Override
                    public void onError(String error, int code) {
                        super.onError(error, code);
                        if (callback != null && !statusLiveData.isCanceled()) {
                            callback.onFail(error);
                        }
                    }
                });
                // Assigned after enqueueing, so this branch still returns its own Call for
                // cancellation.
                apiResultLiveData = statusLiveData;
                break;
            default:
                // "add" and any other action upload a new keyboard
                final Call finalAddLiveData = api.addKeyboard(map);
                apiResultLiveData = finalAddLiveData;
                apiResultLiveData.enqueue(new OkHttpCallBack<ApiResponse<KeyboardPart>>() {
                    @Override
                    public void onSuccess(ApiResponse<KeyboardPart> keyboardPart, String msg) {
                        super.onSuccess(keyboardPart, msg);
                        KeyboardProfile keyboardProfile = null;
                        // A profile is always built for "add"; for any other action it is built
                        // only when isRequestByModifyStatus is set. Unlike edit and del, the
                        // server's ApiResponse is passed to the callback as received.
                        if (params_action.equals("add") || isRequestByModifyStatus) {
                            keyboardProfile = new KeyboardProfile();
                            keyboardProfile.setProfileId(params_keyboardType);
                            keyboardProfile.setName(params_name);
                            String author = TextUtils.isEmpty(params_authorUserId) ? params_name : params_authorUserId;
                            keyboardProfile.setAuthor(author);
                            keyboardProfile.setCategoryId(params_categoryId);
                            keyboardProfile.setWidth(params_width);
                            keyboardProfile.setHeight(params_height);
                            keyboardProfile.setKeyboardName(params_keyName);
                            keyboardProfile.setKeyBindings(params_keyInfo);
                            keyboardProfile.setLineBindings(params_lineInfo);
                            keyboardProfile.setOperateType("edit");
                            // The id is read from the response's data field. A null at either
                            // level, or a key_id of -1, falls back to params_keyID. For example, a
                            // data key_id of 52 gives mode 52 whatever params_keyID holds.
                            if (keyboardPart == null || keyboardPart.getData() == null || keyboardPart.getData().getKey_id() == -1) {
                                int mode = -1;
                                if (!params_keyID.isEmpty()) {
                                    mode = Integer.parseInt(params_keyID);
                                }
                                keyboardProfile.setMode(mode);
                            } else {
                                keyboardProfile.setMode(keyboardPart.getData().getKey_id());
                            }
                        }
                        if (callback != null && !finalAddLiveData.isCanceled()) {
                            callback.onSuccess(keyboardPart, params_isShare, params_action, keyboardProfile);
                        }
                    }


                    @Override
                    public void onError(String error, int code) {
                        super.onError(error, code);
                        if (callback != null && !finalAddLiveData.isCanceled()) {
                            callback.onFail(error);
                        }
                    }
                });
                break;
        }
        // Returns the Call of whichever branch ran, already enqueued.
        return apiResultLiveData;
    }

    /**
     * Loads one page of collected keyboards. The page is sent as a string and echoed to the
     * listener as the original int. A null bean, or a null list inside it, counts as failure.
     */
    public Call getCollectedKeyboards(String gameId, final int params_page, final OnCollectKeyboardListListener listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("page", "" + params_page);
        params.put("gameId", Tool.mGameId);
        Call collectListCall = RetrofitClient.createBusiness(KeyboardApi.class).getCollectList(params);
        collectListCall.enqueue(new OkHttpCallBack<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean t, String msg) {
                super.onSuccess(t, msg);
                if (listener != null && !collectListCall.isCanceled()) {
                    if (t == null || t.getList() == null) {
                        listener.onKeyboardListFaile("{keyboard/collect_list} data字段为空");
                    } else {
                        listener.onKeyboardListSuccess(t.getList(), params_page);
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !collectListCall.isCanceled()) {
                    listener.onKeyboardListFaile(error);
                }
            }
        });
        return collectListCall;
    }

}
