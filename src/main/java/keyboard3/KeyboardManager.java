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

    public static void putCall(String str, Call call) {
        // A later request keyed by the same listener overwrites the earlier entry, so only the
        // most recent Call for that key can be cancelled. Entries are not removed here or in
        // cancelCall.
        callMap.put(str, call);
    }

    public static void cancelCall(String str) {
        // Unknown keys and keys stored with a null Call are ignored, and the entry stays in the
        // map after cancelling.
        Call fieldCmd = (Call) callMap.get(str);
        if (fieldCmd != null) {
            fieldCmd.cancel();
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
    public static void getKeyboardInfo(String str, OnGetKeyboardInfoListener getKeyboardInfoListener) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!TextUtils.isEmpty(str) && !"0".equals(str)) {
            KeyboardInfo keyboardInfo = new KeyboardInfo();
            keyboardInfo.setKey_id(Integer.parseInt(str));
            getKeyboardInfoListener.onGetKeyboardInfoSuccess(keyboardInfo);
        }
        // Records a null Call under the listener key, which replaces any pending request stored
        // there, so a later cancelCall for this key finds nothing to cancel.
        putCall(getKeyboardInfoListener == null ? "OnGetKeyboardInfoListener" : getKeyboardInfoListener.toString(), null);
    }

    public static void getKeysInfo(KeyboardInfo keyboardInfo, int i, String str, OnGetKeysInfoListener onGetKeysInfoListener) {
        // Only the key id of the passed KeyboardInfo goes into the URL; the object itself, i and
        // str are handed to KeysInfoCallback unchanged.
        Call<KeysInfo> call = RetrofitClient.createBusiness(KeyboardApi.class).getKeyboardDetail(String.valueOf(keyboardInfo.getKey_id()));
        call.enqueue(new KeysInfoCallback(onGetKeysInfoListener, call, keyboardInfo, i, str));
        putCall(onGetKeysInfoListener == null ? "OnGetKeysInfoListener" : onGetKeysInfoListener.toString(), call);
    }

    public static void getMyKeyboardList(String str, OnMyKeyboardListListener onMyKeyboardListListener) {
        HashMap map = new HashMap(1);
        map.put("page", str);
        Call<List<KeyboardInfo>> call = RetrofitClient.createBusiness(KeyboardApi.class).getMyKeyboards(map);
        // Type 1 selects the my-keyboards branch of KeyboardCollectCallback, which parses str back
        // into the page number it reports, so str must be a decimal integer such as "2".
        call.enqueue(new KeyboardCollectCallback(onMyKeyboardListListener, call, str, 1));
        putCall(onMyKeyboardListListener == null ? "OnMyKeyboardListListener" : onMyKeyboardListListener.toString(), call);
    }

    /**
     * Creates, edits or deletes a keyboard depending on str9. The layout values go as form fields
     * for add and edit and as a request body for delete. str8 is the server key id, where "-1"
     * means none and becomes an empty string. The enqueued callback receives all the arguments
     * again, plus the method string and the Call.
     */
    public static void uploadKeyboard(int i, String str, String str2, String str3, int i2, int i3, String str4, String str5, String str6, String str7, String str8, String str9, boolean z, OnUploadListener onUploadListener) {
        String str10;
        if (str8.equals("-1")) {
            str10 = "";
        } else {
            str10 = str8;
        }
        GSLog.info("vkvkvk doUplaodKEyboard type : " + i);
        HashMap hashMap = new HashMap();
        hashMap.put("keyName", str4);
        // Numbers are sent as decimal strings; for example, width 1920 becomes "1920".
        hashMap.put("width", "" + i2);
        hashMap.put("height", "" + i3);
        hashMap.put("keyInfo", str5);
        hashMap.put("lineInfo", str6);
        hashMap.put("isShare", str7);
        hashMap.put("keyboardType", String.valueOf(i));
        // gameId is read from the static Tool.mGameId at the time of the call, not taken from an
        // argument.
        hashMap.put("gameId", Tool.mGameId);
        JsonUtil.toJson(hashMap);
        KeyboardApi keyboardAPI = RetrofitClient.createBusiness(KeyboardApi.class);
        // 65535 is the char value meaning no match, and it falls through to the default branch. So
        // any str9 other than "edit" or "del", including "add", creates a new keyboard. Each case
        // checks the hash first and then equals(), so another string with the same hash is not
        // taken for the keyword.
        char c = 65535;
        switch (str9.hashCode()) {
            case 96417:
                if (str9.equals("add")) {
                    c = 2;
                    break;
                }
                break;
            case 99339:
                if (str9.equals("del")) {
                    c = 1;
                    break;
                }
                break;
            case 3108362:
                if (str9.equals("edit")) {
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
                hashMap.put("authorUserId", str2);
                call = keyboardAPI.updateKeyboard(hashMap, str10);
                call.enqueue(new UploadKeyboardCallback(z, i, str, str2, str3, i2, i3, str4, str5, str6, str10, onUploadListener, str7, str9, call, 0));
                break;
            case 1:
                hashMap.put("authorUserId", str2);
                // The same map travels as the DELETE body, while str10 selects the keyboard in the
                // path.
                call = keyboardAPI.deleteKeyboard(hashMap, str10);
                call.enqueue(new UploadKeyboardCallback(z, i, str, str2, str3, i2, i3, str4, str5, str6, str10, onUploadListener, str7, str9, call, 1));
                break;
            case 2:
            default:
                // "add" and any other type create a new keyboard
                call = keyboardAPI.addKeyboard(hashMap);
                // Uses the other UploadKeyboardCallback constructor, which takes the method string
                // first and no type number.
                call.enqueue(new UploadKeyboardCallback(str9, z, i, str, str2, str3, i2, i3, str4, str5, str6, str10, onUploadListener, str7, call));
                break;
        }
        String str11 = "OnUploadListener";
        if (onUploadListener != null) {
            str11 = onUploadListener.toString();
        }
        // Whichever branch ran, its Call is stored, so cancelCall with the listener's toString()
        // stops delivery of the upload, edit or delete result.
        putCall(str11, call);
    }
}
