/*
 * Project roles of an R8-merged lambda group that R8 parked in the appcompat package (not an
 * appcompat class): an instance is built with a role number, and with the object that role works
 * on in owner. Role 14 is the key hasher of the SDK's disk cache (DiskLruCache): hashKey(key) turns any
 * caller key into the lower-case hex MD5 the cache accepts as a file name. Role 11 is the exit
 * callback VirtualKeyboardImpl gives the keyboard editor panel: onAction("exit"/"save"/"upload")
 * closes the activity in owner that hosts the editor. Roles 19 and 20 work on a
 * SaveKeyboardConfigDialog: 19 takes the pages of the user's keyboards, 20 is the delete button of
 * a row in that list.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmPromptDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.recyclerview.BaseQuickAdapter;

import app.dispatch3.MultiDispatcher;
import config.AppFlags;
import keyboard3.KeyboardManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class w_2 implements OnMyKeyboardListListener, BaseQuickAdapter.OnItemChildClickListener {
    /** The role number, fixed at construction. */
    public final int kind;
    /** The object the role works on; null for roles built without one. */
    public Object owner;

    public w_2(int kind) {
        this.kind = kind;
    }

    public w_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The cache file name for the key: 32 lower-case hex digits of its UTF-8 MD5. */
    public String hashKey(String key) {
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
        if (kind == 11 && owner instanceof Activity) {
            ((Activity) owner).finish();
        }
    }

    /**
     * Role 19: page 1 replaces the list, later pages are appended; a page shorter than 8 ends
     * loading more. The dialog then asks for the page after this one.
     */
    @Override
    public void onKeyboardListSuccess(List<KeyboardInfo> list, int page) {
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) owner;
        dialog.loadingView.setVisibility(View.GONE);
        if (page == 1) {
            dialog.myConfigAdapter.setNewData(list);
            dialog.myConfigAdapter.disableLoadMoreIfNotFullPage();
        } else {
            dialog.myConfigAdapter.addData(list);
            if (list.size() >= 8) {
                dialog.myConfigAdapter.loadMoreComplete();
            } else {
                dialog.myConfigAdapter.loadMoreEnd();
            }
        }
        dialog.pageNumber = page + 1;
    }

    @Override
    public void onKeyboardListFaile(String msg) {
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) owner;
        dialog.loadingView.setVisibility(View.GONE);
        dialog.myConfigAdapter.loadMoreFail();
    }

    /**
     * Role 20: the row's keyboard becomes the selected one (the upload reply reads it as the deleted
     * keyboard) and, once confirmed, is deleted through the dialog's upload receiver.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SaveKeyboardConfigDialog dialog = (SaveKeyboardConfigDialog) owner;
        KeyboardInfo info = (KeyboardInfo) adapter.getItem(position);
        dialog.selectedKeyboard = info;
        new ConfirmPromptDialog(dialog.activity, () -> {
            dialog.showLoadingDialog();
            KeyboardManager.uploadKeyboard(info.getKeyboard_type(), AppFlags.userName,
                    info.getAuthorname() == null ? "" : info.getAuthorname(), "", dialog.maxContentSize,
                    dialog.minContentSize, info.getKey_name(), "", "", "", "" + info.getKey_id(), "del", false,
                    (MultiDispatcher) dialog.dataHolder.uploadReceiver);
        }).showMessage(dialog.getContext().getString(R.string.dl_gkeyboard_del_tip) + info.getKey_name());
    }
}
