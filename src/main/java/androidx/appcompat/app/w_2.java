/*
 * Project roles of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): an instance is built with a role number, and with the object that role works
 * on in d_3. Role 14 is the key hasher of the SDK's disk cache (DiskLruCache): u(key) turns any
 * caller key into the lower-case hex MD5 the cache accepts as a file name. Role 11 is the exit
 * callback VirtualKeyboardImpl gives the keyboard editor panel: onAction("exit"/"save"/"upload")
 * closes the activity in d_3 that hosts the editor. Role 19 receives the user's keyboard list for
 * the SaveKeyboardConfigDialog in d_3: page 1 replaces the rows, later pages append them. Role 20
 * is that list's delete button: after a confirmation the keyboard is deleted on the server.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmPromptDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;
import com.recyclerview.BaseQuickAdapter;

import config.AppFlags;
import keyboard.SaveConfigAdapter;
import keyboard3.KeyboardManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class w_2 implements OnMyKeyboardListListener, BaseQuickAdapter.OnItemChildClickListener {
    /** The role number, fixed at construction. */
    public final int c;
    /** The object the role works on; null for roles built without one. */
    public Object d_3;

    public w_2(int kind) {
        this.c = kind;
    }

    public w_2(Object owner, int kind) {
        this.d_3 = owner;
        this.c = kind;
    }

    /** The cache file name for the key: 32 lower-case hex digits of its UTF-8 MD5. */
    public String u(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5; without it the key is kept as it is.
            return key;
        }
    }

    /** Role 11: the editor finished with the given action; the hosting activity closes. */
    public void onAction(String action) {
        if (c == 11 && d_3 instanceof Activity) {
            ((Activity) d_3).finish();
        }
    }

    /** Role 19: one page of the user's keyboards; a page shorter than 8 is the last. */
    @Override
    public void onKeyboardListSuccess(List<KeyboardInfo> list, int page) {
        if (c != 19) return;
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) d_3;
        dialog.loadingView.setVisibility(View.GONE);
        SaveConfigAdapter adapter = dialog.myConfigAdapter;
        if (page == 1) {
            adapter.hasSelection = false;
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addData(list);
            if (list != null && list.size() >= 8) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        dialog.pageNumber = page + 1;
    }

    /** Role 20: a row's delete button; the reply goes to the dialog's upload listener. */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (c != 20) return;
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) d_3;
        KeyboardInfo item = (KeyboardInfo) adapter.getItem(position);
        dialog.selectedKeyboard = item;
        dialog.myConfigAdapter.setSelectedPosition(-1);
        new ConfirmPromptDialog(dialog.activity, () -> {
            dialog.showLoadingDialog();
            KeyboardManager.uploadKeyboard(item.getKeyboard_type(), AppFlags.userName, item.getAuthorname(), "",
                    dialog.maxContentSize, dialog.minContentSize, item.getKey_name(), "", "", "0",
                    String.valueOf(item.getKey_id()), "del", false, (OnUploadListener) dialog.dataHolder.g);
        }).showMessage(dialog.activity.getString(R.string.dl_gkeyboard_del_tip) + item.getKey_name());
    }

    /** Role 19: the list request failed; loading stops and load-more shows its failure. */
    @Override
    public void onKeyboardListFaile(String msg) {
        if (c != 19) return;
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) d_3;
        dialog.loadingView.setVisibility(View.GONE);
        dialog.myConfigAdapter.loadMoreFail();
    }
}
