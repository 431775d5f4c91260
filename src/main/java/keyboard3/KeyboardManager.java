/*
 * Starts keyboard network requests and records each pending Call so a screen can cancel it later.
 * Every method builds its request through KeyboardApi and enqueues it with a callback object that
 * carries the caller's listener. It then stores the Call in callMap under the listener's
 * toString(), or under a fixed fallback name when the listener is null. The callbacks check
 * call.isCanceled() before notifying anyone, so cancelCall with the same key stops delivery of a
 * result that has not arrived yet. All members are static and share that one map.
 */
package keyboard3;

import android.text.TextUtils;


import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.bean.MyClassifyListBean;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.util.JsonUtil;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import retrofit2.Call;

import java.util.HashMap;
import java.util.List;

public final class KeyboardManager {
    // Pending requests keyed by their listener, so they can be cancelled later
    public static final HashMap callMap = new HashMap();
    /**
     * Created lazily by getInstance; every field of the class is static, so the object carries no
     * state of its own.
     */
    public static KeyboardManager instance;

    public static void putCall(String key, Call call) {
        // A later request keyed by the same listener overwrites the earlier entry, so only the
        // most recent Call for that key can be cancelled. Entries are not removed here or in
        // cancelCall.
        callMap.put(key, call);
    }

    public static void cancelCall(String key) {
        // Unknown keys and keys stored with a null Call are ignored, and the entry stays in the
        // map after cancelling.
        Call call = (Call) callMap.get(key);
        if (call != null) {
            call.cancel();
        }
    }

    public static void getKeyboardCategories(OnKeyboardClassifyListener onKeyboardClassifyListener) {
        Call<MyClassifyListBean> call = RetrofitClient.createBusiness(KeyboardApi.class).getCategoryList();
        call.enqueue(new KeyboardListCallback(onKeyboardClassifyListener, call, 1));
        // Stored after enqueue; type 1 selects the category branch of KeyboardListCallback.
        putCall(onKeyboardClassifyListener == null ? "OnKeyboardClassifyListener" : onKeyboardClassifyListener.toString(), call);
    }

    public static KeyboardManager getInstance() {
        if (instance == null) {
            instance = new KeyboardManager();
        }
        return instance;
    }

    /**
     * Makes no network request: it wraps the given id in a bare KeyboardInfo and hands it straight
     * back to the listener. An empty id returns without any callback, and "0" skips the callback
     * but still records the listener key. Any other value must parse as an int, so an id such as
     * "12a" throws NumberFormatException before the listener is called.
     */
    public static void getKeyboardInfo(String keyId, OnGetKeyboardInfoListener getKeyboardInfoListener) {
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        if (!TextUtils.isEmpty(keyId) && !"0".equals(keyId)) {
            KeyboardInfo keyboardInfo = new KeyboardInfo();
            keyboardInfo.setKey_id(Integer.parseInt(keyId));
            getKeyboardInfoListener.onGetKeyboardInfoSuccess(keyboardInfo);
        }
        // Records a null Call under the listener key, which replaces any pending request stored
        // there, so a later cancelCall for this key finds nothing to cancel.
        putCall(getKeyboardInfoListener == null ? "OnGetKeyboardInfoListener" : getKeyboardInfoListener.toString(), null);
    }

    public static void getKeysInfo(KeyboardInfo keyboardInfo, int type, String openFrom, OnGetKeysInfoListener onGetKeysInfoListener) {
        // Only the key id of the passed KeyboardInfo goes into the URL; the object itself, type and
        // openFrom are handed to KeysInfoCallback unchanged.
        Call<KeysInfo> call = RetrofitClient.createBusiness(KeyboardApi.class).getKeyboardDetail(String.valueOf(keyboardInfo.getKey_id()));
        call.enqueue(new KeysInfoCallback(onGetKeysInfoListener, call, keyboardInfo, type, openFrom));
        putCall(onGetKeysInfoListener == null ? "OnGetKeysInfoListener" : onGetKeysInfoListener.toString(), call);
    }

    public static void getMyKeyboardList(String page, OnMyKeyboardListListener onMyKeyboardListListener) {
        HashMap map = new HashMap(1);
        map.put("page", page);
        Call<List<KeyboardInfo>> call = RetrofitClient.createBusiness(KeyboardApi.class).getMyKeyboards(map);
        // Type 1 selects the my-keyboards branch of KeyboardCollectCallback, which parses page back
        // into the page number it reports, so page must be a decimal integer such as "2".
        call.enqueue(new KeyboardCollectCallback(onMyKeyboardListListener, call, page, 1));
        putCall(onMyKeyboardListListener == null ? "OnMyKeyboardListListener" : onMyKeyboardListListener.toString(), call);
    }

    /**
     * Creates, edits or deletes a keyboard depending on operaType. The layout values go as form fields
     * for add and edit and as a request body for delete. keyId is the server key id, where "-1"
     * means none and becomes an empty string. The enqueued callback receives all the arguments
     * again, plus the method string and the Call.
     */
    public static void uploadKeyboard(int keyboardType, String userId, String authorId, String cateId, int width, int height, String keyName, String keyInfo, String lineInfo, String isShare, String keyId, String operaType, boolean coverAction, OnUploadListener onUploadListener) {
        String sentKeyId;
        if (keyId.equals("-1")) {
            sentKeyId = "";
        } else {
            sentKeyId = keyId;
        }
        GSLog.info("vkvkvk doUplaodKEyboard type : " + keyboardType);
        HashMap hashMap = new HashMap();
        hashMap.put("keyName", keyName);
        // Numbers are sent as decimal strings; for example, width 1920 becomes "1920".
        hashMap.put("width", "" + width);
        hashMap.put("height", "" + height);
        hashMap.put("keyInfo", keyInfo);
        hashMap.put("lineInfo", lineInfo);
        hashMap.put("isShare", isShare);
        hashMap.put("keyboardType", String.valueOf(keyboardType));
        // gameId is read from the static Tool.mGameId at the time of the call, not taken from an
        // argument.
        hashMap.put("gameId", Tool.mGameId);
        JsonUtil.toJson(hashMap);
        KeyboardApi keyboardAPI = RetrofitClient.createBusiness(KeyboardApi.class);
        // 65535 is the char value meaning no match, and it falls through to the default branch. So
        // any operaType other than "edit" or "del", including "add", creates a new keyboard. Each case
        // checks the hash first and then equals(), so another string with the same hash is not
        // taken for the keyword.
        char c = 65535;
        switch (operaType.hashCode()) {
            case 96417:
                if (operaType.equals("add")) {
                    c = 2;
                    break;
                }
                break;
            case 99339:
                if (operaType.equals("del")) {
                    c = 1;
                    break;
                }
                break;
            case 3108362:
                if (operaType.equals("edit")) {
                    c = 0;
                    break;
                }
                break;
        }
        Call call;
        switch (c) {
            case 0:
                // authorUserId is added only for edit and delete; a new keyboard is sent without
                // it.
                hashMap.put("authorUserId", authorId);
                call = keyboardAPI.updateKeyboard(hashMap, sentKeyId);
                call.enqueue(new UploadKeyboardCallback(coverAction, keyboardType, userId, authorId, cateId, width, height, keyName, keyInfo, lineInfo, sentKeyId, onUploadListener, isShare, operaType, call, 0));
                break;
            case 1:
                hashMap.put("authorUserId", authorId);
                // The same map travels as the DELETE body, while sentKeyId selects the keyboard in the
                // path.
                call = keyboardAPI.deleteKeyboard(hashMap, sentKeyId);
                call.enqueue(new UploadKeyboardCallback(coverAction, keyboardType, userId, authorId, cateId, width, height, keyName, keyInfo, lineInfo, sentKeyId, onUploadListener, isShare, operaType, call, 1));
                break;
            case 2:
            default:
                // "add" and any other type create a new keyboard
                call = keyboardAPI.addKeyboard(hashMap);
                // Uses the other UploadKeyboardCallback constructor, which takes the method string
                // first and no type number.
                call.enqueue(new UploadKeyboardCallback(operaType, coverAction, keyboardType, userId, authorId, cateId, width, height, keyName, keyInfo, lineInfo, sentKeyId, onUploadListener, isShare, call));
                break;
        }
        String callKey = "OnUploadListener";
        if (onUploadListener != null) {
            callKey = onUploadListener.toString();
        }
        // Whichever branch ran, its Call is stored, so cancelCall with the listener's toString()
        // stops delivery of the upload, edit or delete result.
        putCall(callKey, call);
    }
}
