/*
 * Confirm action of the storage-permission prompt: it closes that prompt and asks the system for
 * WRITE_EXTERNAL_STORAGE with request code 101, so the result reaches the activity's
 * onRequestPermissionsResult under that code.
 */
package app.session.dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

public final class StoragePermissionListener implements PromptDialog.OnPromptClickListener {
    public final Activity activity;

    public StoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(PromptDialog promptDialog) {
        promptDialog.dismiss();
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }
}
