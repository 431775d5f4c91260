/*
 * Project roles of an R8-merged lambda group that R8 parked in the material package (not a
 * material class): built with the object the role works on (field d) and a role number. Role 4
 * carries a BaseDialogFragment to its closing DispatchingAnimationListener. Role 20 is the
 * GalleryActivity's listener for a saved image: it hides the loading dialog and tells the user
 * whether the image was saved.
 */
package com.google.android.material.internal;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DownloadImageTask;

public class d implements DownloadImageTask.OnDownloadImageListener {
    public final Object d;
    public final int c;

    public d(Object owner, int kind) {
        this.d = owner;
        this.c = kind;
    }

    @Override
    public void onDownload(boolean isSuc, String path, Uri uri) {
        if (c != 20) {
            return;
        }
        final BaseActivity activity = (BaseActivity) d;
        activity.runOnUiThread(() -> {
            activity.hideLoadingDialog();
            Toast.makeText((Activity) activity, isSuc ? R.string.dl_tip_save_image_success : R.string.dl_tip_save_image_fail,
                    Toast.LENGTH_SHORT).show();
        });
    }
}
