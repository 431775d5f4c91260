/*
 * Wraps the KeyboardRequest calls behind one shared helper and records each returned Call under a
 * string tag so it can be cancelled later. Each request method creates a fresh KeyboardRequest and
 * lets it build the call with the given listener. It then stores the Call in the static callMap
 * under the listener's toString(), or under a fixed name when the listener is null.
 * cancelRequestByTag looks the tag up and cancels whatever Call is stored there.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest;

import android.text.TextUtils;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnFeedbackListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardNumListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import java.util.HashMap;

import retrofit2.Call;

public class KeyboardApiHelper {

    /**
     * Raw map from tag to the most recent Call. It is static, so every instance shares it. A new
     * request under an existing tag replaces the older entry, which can then no longer be
     * cancelled through this map.
     */
    public static final HashMap callMap = new HashMap();

    public static KeyboardApiHelper INSTANCE;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static KeyboardApiHelper getInstance() {
        if (INSTANCE == null) INSTANCE = new KeyboardApiHelper();
        return INSTANCE;
    }

    /**
     * The api argument is not stored; only the tag and the call go into callMap.
     */
    public final void addTag(String tag, Call call, String api) {
        callMap.put(tag, call);
    }

    /**
     * The tag must match the one used when the request was made, meaning the listener's toString()
     * or the fixed fallback name. An unknown tag does nothing, and the entry stays in the map
     * after cancelling.
     */
    public void cancelRequestByTag(String tag) {
        if (callMap.get(tag) != null) {
            Call call = (Call) callMap.get(tag);
            call.cancel();
        }
    }

    //获取键盘分类列表
    public void getClassifyList(String gameId, final OnKeyboardClassifyListener listener) {
        Call call = new KeyboardRequest().doClassifyList(gameId, listener);
        // Tagging by listener.toString() means requests sharing one listener overwrite each
        // other's entry. With a null listener, every getClassifyList call shares the name
        // OnKeyboardClassifyListener.
        addTag(listener == null ? "OnKeyboardClassifyListener" : listener.toString(), call, "getClassifyList");
    }

    //获取我的键位列表
    public void getMyKeyboardList(String gameId, String cate, final OnMyKeyboardListListener listener) {
        Call call = new KeyboardRequest().doMyKeyboardList(gameId, cate, listener);
        addTag(listener == null ? "OnMyKeyboardListListener" : listener.toString(), call, "getMyKeyboardList");
    }

    //获取官方键位列表
    public void getOfficalKeyboards(String gameId, int cate, OnGetOfficalKeyboardsListener listener) {
        Call call = new KeyboardRequest().doGetOfficalKeyboards(gameId, cate, listener);
        addTag(listener == null ? "OnGetOfficalKeyboardsListener" : listener.toString(), call, "getOfficalKeyboards");
    }

    //提交键位
    public void uplaodKeyboard(int mode, String keyboardName, String desc, String gameId, int widgetNum, int cate, String width, String heigth, String widgetInfo, String mousePaddingInfo, String os, String timestamp, boolean isShare, OnUploadListener listener) {
        // os must be non-null because equals is called on it. The value -1 is sent as an empty
        // string, and any other value passes through unchanged.
        if (os.equals("-1"))//默认值传空字符串
            os = "";
        Call call = new KeyboardRequest().doUploadKeyboard(mode, keyboardName, desc, gameId, widgetNum, cate, width, heigth, widgetInfo, mousePaddingInfo, os, timestamp, isShare, listener);
        addTag(listener == null ? "OnUploadListener" : listener.toString(), call, "uplaodKeyboard");
    }

    //获取收藏列表
    public void getCollectKeyboards(String gameId, final int type, final OnCollectKeyboardListListener listener) {
        Call call = new KeyboardRequest().getCollectKeyboards(gameId, type, listener);
        addTag(listener == null ? "OnCollectKeyboardListListener" : listener.toString(), call, "getCollectKeyboards");
    }

    //搜索键位
    public void getSearchKeyboards(String searchKey, String os, String cate, String gameId, OnSearchKeyboardListener listener) {
        Call call = new KeyboardRequest().doSearchKeyboards(searchKey, os, cate, gameId, listener);
        addTag(listener == null ? "OnSearchKeyboardListener" : listener.toString(), call, "getSearchKeyboards");
    }

    //获取键位信息
    public void getKeysInfo(String id, KeyboardInfo keyboardInfo, int position, String stream_addition_id, final OnGetKeysInfoListener listener) {
        Call call = new KeyboardRequest().doGetKeysInfo(id, keyboardInfo, position, stream_addition_id, listener);
        addTag(listener == null ? "OnGetKeysInfoListener" : listener.toString(), call, "doGetKeysInfo");
    }

    //收藏键盘
    public void collectKeyboard(String id, String stream_addition_id, String type, final OnCollectListener listener) {
        Call call = new KeyboardRequest().doCollectKeyboard(id, stream_addition_id, type, listener);
        addTag(listener == null ? "OnCollectListener" : listener.toString(), call, "doCollectKeyboard");
    }

    //点赞/点踩键位
    public void likeOrStepKeyboard(String requestId, String stream_addition_id, int likeOrStep, int isCoZeroColor, boolean isGetMoreLikeAward, final OnLikeListener listener) {
        // likeOrStep, isCoZeroColor and isGetMoreLikeAward are passed through untouched;
        // KeyboardRequest decides how they shape the request.
        Call call = new KeyboardRequest().doLikeOrStepKeyboard(requestId, stream_addition_id, likeOrStep, isCoZeroColor, isGetMoreLikeAward, listener);
        addTag(listener == null ? "OnLikeListener" : listener.toString(), call, "likeKeyboard");
    }

    //不发起任何请求
    public void getKeyboardNum(String gameCode, final OnGetKeyboardNumListener listener) {

    }

    //使用键位
    public void recordUse(String appId, String recordUseNum, final OnRecordUseNumListener listener) {
        Call call = new KeyboardRequest().doRecordUse(appId, recordUseNum, listener);
        addTag(listener == null ? "OnRecordUseNumListener" : listener.toString(), call, "recordUseNum");
    }

    //反馈键位信息
    public void feedBack(String keyid, String id, String content, final OnFeedbackListener listener) {
        Call call = new KeyboardRequest().doFeedBack(keyid, id, content, listener);
        addTag(listener == null ? "OnFeedbackListener" : listener.toString(), call, "feedBack");
    }

    //获取键盘信息
    public void getKeyboardInfo(String from, String id, final OnGetKeyboardInfoListener listener) {
        // A null or empty id returns before any request is made, so the listener is never called
        // and nothing is tagged.
        if (TextUtils.isEmpty(id)) return;
        // id is passed before from here, the reverse of this method's own parameter order.
        Call call = new KeyboardRequest().doGetKeyboardInfo(id, from, listener);
        addTag(listener == null ? "OnGetKeyboardInfoListener" : listener.toString(), call, "getKeyboardInfo");
    }
}
