/*
 * Writes a bitmap into a DLPicture folder under the public DCIM directory on the AsyncTask
 * background thread, then asks the media scanner to index the file. The outcome reaches
 * callback.l: false with a null path on any failure, or the scanned path with true once scanning
 * finishes. contextRef and bitmap must be set before execute.
 */
package app.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public final class PictureSaveTask extends AsyncTask<String, Void, Boolean> implements MediaScannerConnection.OnScanCompletedListener {
    public WeakReference<Context> contextRef;
    public com.google.android.material.internal.d callback;
    public Bitmap bitmap;


    @Override
    public final Boolean doInBackground(String[] params) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DLPicture");
        // mkdirs is tried once and its result is only logged; a failed create shows up later as a
        // write exception.
        if (!dir.exists()) {
            GSLog.info("isSuc: " + dir.mkdirs());
        }
        String path = params[0];
        Context context = contextRef.get();
        com.google.android.material.internal.d callback = this.callback;
        File file = null;
        // A context that has been collected leaves file null, which is reported as failure below.
        if (context != null) {
            // The name comes from CommonUtils.getDate, so two saves with the same date string
            // write to the same file.
            file = new File(dir, "DLPicture_" + CommonUtils.getDate() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                if (callback != null) {
                    callback.l(null, false);
                }
                return false;
            }
        }
        if (file == null) {
            if (callback != null) {
                callback.l(null, false);
            }
            return false;
        }
        String[] paths = new String[1];
        paths[0] = file.toString();
        MediaScannerConnection.scanFile(context, paths, null, this);
        // true means the scan was requested; the final success is reported in onScanCompleted.
        return true;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        com.google.android.material.internal.d callback = this.callback;
        if (callback != null) {
            // An empty path or a null uri from the scanner is treated as failure.
            if (TextUtils.isEmpty(path) || uri == null) {
                callback.l(null, false);
            } else {
                callback.l(path, true);
            }
        }
    }
}
