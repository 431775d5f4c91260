/*
 * Project roles of an R8-merged lambda group that R8 parked in the material package (not a
 * material class): an instance is built with the object its role works on (owner) and a role number.
 * Role 12 is the load-more hook of a KeyboardListFragment: the next page is requested. Role 13
 * receives the official keyboards for the KeyboardEventHandler of such a fragment: the loading view
 * goes away and the list becomes its rows, or load-more shows its failure. Role 4 carries a
 * BaseDialogFragment to its closing DispatchingAnimationListener. Role 20 is the GalleryActivity's
 * listener for a saved image: it hides the loading dialog and tells the user whether the image was
 * saved.
 */
package com.google.android.material.internal;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DownloadImageTask;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardListListener;
import com.recyclerview.BaseQuickAdapter;

import java.util.List;

import keyboard2.KeyboardEventHandler;
import keyboard2.KeyboardListFragment;

public class d implements BaseQuickAdapter.RequestLoadMoreListener, OnKeyboardListListener,
        DownloadImageTask.OnDownloadImageListener {
    /** The object the role works on. */
    public Object owner;
    /** The role number, fixed at construction. */
    public final int kind;

    public d(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Role 12: the list scrolled to its end. */
    @Override
    public void onLoadMoreRequested() {
        if (kind == 12) {
            ((KeyboardListFragment) owner).loadData(false);
        }
    }

    /** Role 13: the official keyboards arrived (one page). */
    @Override
    public void onKeyboardListSuccess(List<KeyboardInfo> list) {
        if (kind != 13) return;
        KeyboardListFragment fragment = ((KeyboardEventHandler) owner).fragment;
        fragment.hideLoading();
        fragment.setData(list, 1);
    }

    /** Role 13: the request failed. */
    @Override
    public void onKeyboardListFaile(String msg) {
        if (kind != 13) return;
        KeyboardListFragment fragment = ((KeyboardEventHandler) owner).fragment;
        fragment.hideLoading();
        if (fragment.adapter != null) {
            fragment.adapter.loadMoreFail();
        }
    }

    /** Role 20: the gallery image was saved (isSuc) or not; reported on any thread. */
    @Override
    public void onDownload(boolean isSuc, String path, Uri uri) {
        if (kind != 20) return;
        final BaseActivity activity = (BaseActivity) owner;
        activity.runOnUiThread(() -> {
            activity.hideLoadingDialog();
            Toast.makeText((Activity) activity, isSuc ? R.string.dl_tip_save_image_success : R.string.dl_tip_save_image_fail,
                    Toast.LENGTH_SHORT).show();
        });
    }
}
