/*
 * Starts keyboard requests and keeps their Retrofit Calls so they can be cancelled later. Each
 * request method builds a new KeyboardApiClient and lets it create the Call with the given
 * callback. It then files that Call in the static requestMap under the callback's toString(), or
 * under a fixed listener name when the callback is null. cancelRequest takes that same key,
 * removes the Call and cancels it, so a caller must cancel with the exact string its request was
 * filed under. getInstance() hands out one shared object, but the filed Calls live in the static
 * map.
 */
package app.keyboard.network;

import android.text.TextUtils;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import java.util.HashMap;

import app.callback.ClassifyCallback;
import app.callback.LikeStepCallback;
import app.callback.MessageCallback;
import app.callback.ApiResponseCallback;
import app.callback.RecordUseNumCallback;
import app.callback.StringCallback;
import app.callback.KeyboardInfoCallback;
import app.callback.OnKeyboardEventListener;
import retrofit2.Call;

public class KeyboardRequestManager {
    /**
     * Filled on the first getInstance() call and reused after that. It is public, so other code
     * can also replace it directly.
     */
    public static KeyboardRequestManager instance = null;
    /**
     * This map is static and is shared by every instance. Entries are removed when cancelled, so a
     * finished Call stays in the map until its key is reused or cancelled.
     */
    public static final HashMap<String, Call> requestMap = new HashMap();

    public static KeyboardRequestManager getInstance() {
        if (null == instance) {
            instance = new KeyboardRequestManager();
        }
        return instance;
    }

    /**
     * Stores apiClient under keyName and replaces any Call already filed there without cancelling
     * it. methodName has no effect on what is stored.
     */
    public final void putRequest(String keyName, Call apiClient, String methodName) {
        new StringBuilder().append("mehtod : ").append(methodName);
        new StringBuilder().append("mehtod : ").append(methodName);
        requestMap.put(keyName, apiClient);
    }

    /**
     * An unknown key does nothing. A known key cancels the stored Call and removes it from the map.
     */
    public void cancelRequest(String keyName) {
        Call call = requestMap.remove(keyName);
        if (call != null) {
            call.cancel();
        }
    }

    public void collectKeyboard(String api_tag, String key_id, String status, StringCallback callback) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.collectKeyboard(api_tag, key_id, status, callback);
        // Two requests made with the same callback object get the same toString() key. The second
        // Call then replaces the first, and cancelRequest on that key reaches only the second.
        if (callback == null) {
            putRequest("OnCollectListener", call, "doCollectKeyboard");
        } else {
            putRequest(callback.toString(), call, "doCollectKeyboard");
        }
    }

    /**
     * Follows the same pattern as collectKeyboard: the client builds the category Call, and it is
     * filed under the callback's string or under "OnKeyboardClassifyListener".
     */
    public void getClassifyList(String api_tag, ClassifyCallback callback) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getCategoryList(api_tag, callback);
        if (callback == null) {
            putRequest("OnKeyboardClassifyListener", call, "getClassifyList");
        } else {
            putRequest(callback.toString(), call, "getClassifyList");
        }
    }

    public void getCollectKeyboards(String appId, int index, OnCollectKeyboardListListener listener) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getCollectedKeyboards(appId, index, listener);
        if (listener == null) {
            putRequest("OnCollectKeyboardListListener", call, "getCollectKeyboards");
        } else {
            putRequest(listener.toString(), call, "getCollectKeyboards");
        }
    }

    public void getKeyboardInfo(String api_tag, String key_id, KeyboardInfoCallback callback) {
        // A null or empty key_id returns before any client is built. Nothing is filed, and this
        // method starts no request for the callback.
        if (TextUtils.isEmpty(key_id)) {
            return;
        }
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getKeyboardInfo(key_id, api_tag, callback);
        if (callback == null) {
            putRequest("OnGetKeyboardInfoListener", call, "getKeyboardInfo");
        } else {
            putRequest(callback.toString(), call, "getKeyboardInfo");
        }
    }

    public void getKeysInfo(String tag, KeyboardInfo keyboard, int type, String create_time, OnGetKeysInfoListener listener) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getKeysInfo(tag, keyboard, type, create_time, listener);
        // With a null listener, every such request shares the one fixed key. A later request
        // therefore overwrites the earlier Call in the map, and only the latest one can be
        // cancelled.
        if (listener == null) {
            putRequest("OnGetKeysInfoListener", call, "doGetKeysInfo");
        } else {
            putRequest(listener.toString(), call, "doGetKeysInfo");
        }
    }

    public void getMyKeyboardList(String appId, String createTime, OnMyKeyboardListListener listener) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getMyKeyboards(appId, createTime, listener);
        if (listener == null) {
            putRequest("OnMyKeyboardListListener", call, "getMyKeyboardList");
        } else {
            putRequest(listener.toString(), call, "getMyKeyboardList");
        }
    }

    /**
     * game_tag and type go to the client unchanged, and the listener object's string becomes the
     * key used to cancel this request.
     */
    public void getOfficalKeyboards(String game_tag, int type, OnGetOfficalKeyboardsListener listener) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.getOfficialKeyboards(game_tag, type, listener);
        if (listener == null) {
            putRequest("OnGetOfficalKeyboardsListener", call, "getOfficalKeyboards");
        } else {
            putRequest(listener.toString(), call, "getOfficalKeyboards");
        }
    }

    public void searchKeyboards(String api_tag, String keyword, String order, String create_time, LikeStepCallback callback) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.searchKeyboards(api_tag, keyword, order, create_time, callback);
        // The fallback key here is "OnSearchKeyboardListener", which differs from the method name,
        // so a caller cancelling a search made with a null callback must use that exact string.
        if (callback == null) {
            putRequest("OnSearchKeyboardListener", call, "getSearchKeyboards");
        } else {
            putRequest(callback.toString(), call, "getSearchKeyboards");
        }
    }

    /**
     * threeCount, count and value are passed unchanged to updateLikeStatus, and this class keeps
     * only the returned Call.
     */
    public void likeKeyboard(String api_tag, String key_id, int threeCount, int count, boolean value, MessageCallback callback) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.updateLikeStatus(api_tag, key_id, threeCount, count, value, callback);
        if (callback == null) {
            putRequest("OnLikeListener", call, "likeKeyboard");
        } else {
            putRequest(callback.toString(), call, "likeKeyboard");
        }
    }

    public void recordUseNum(String api_tag, String key_id, RecordUseNumCallback callback) {
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.deleteKeyboard(api_tag, key_id, callback);
        if (callback == null) {
            putRequest("OnRecordUseNumListener", call, "recordUseNum");
        } else {
            putRequest(callback.toString(), call, "recordUseNum");
        }
    }

    public void uploadKeyboard(int r, String g_qty, String h_qty, String i_qty, int parent_id, int two_id, String keys, String notes, String a_qty, String b_qty, String c_qty, String d_qty, boolean e_qty, ApiResponseCallback callback) {
        // "-1" stands for no value and is sent as an empty string
        String param1Value = c_qty.equals("-1") ? "" : c_qty;
        // c_qty must be non-null, because equals is called on it. For example, "-1" is sent as ""
        // and "5" is sent as "5", while a null c_qty throws NullPointerException before any client
        // exists. Every other argument is passed on exactly as given.
        KeyboardApiClient client = new KeyboardApiClient();
        Call call = client.uploadKeyboard(r, g_qty, h_qty, i_qty, parent_id, two_id, keys, notes, a_qty, b_qty, param1Value, d_qty, e_qty, callback);
        if (callback == null) {
            // The fixed key is "OnUploadListener", and this name is also what cancelRequest
            // expects when no callback was supplied.
            putRequest("OnUploadListener", call, "uplaodKeyboard");
        } else {
            putRequest(callback.toString(), call, "uplaodKeyboard");
        }
    }

    public void ignoreResult(String str, OnKeyboardEventListener listener) {
    }
}
