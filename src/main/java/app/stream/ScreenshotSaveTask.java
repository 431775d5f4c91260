/*
 * Writes a bitmap as a full-quality JPEG into a DLPicture folder under the public DCIM directory
 * on a background thread, then asks the media scanner to index the file. Every failure calls
 * onSaveComplete(false, null, null) from doInBackground; success is reported only later, from
 * onScanCompleted, with the scanned path and content Uri. The context is held weakly, so if it has
 * been collected no file is written and the save counts as failed.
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

public class ScreenshotSaveTask extends AsyncTask<String, Void, Boolean> implements MediaScannerConnection.OnScanCompletedListener {
    public WeakReference<Context> contextRef;
    public Bitmap bitmap;
    public OnSaveListener listener;

    public ScreenshotSaveTask(Context c, Bitmap bmp, OnSaveListener l) {
        contextRef = new WeakReference<>(c);
        bitmap = bmp;
        listener = l;
    }

    public interface OnSaveListener {
        void onSaveComplete(boolean isSuc, String imgPath, Uri imgUri);
    }

    @Override
    public Boolean doInBackground(String... strings) {
        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "DLPicture");
        // The mkdirs result is only logged; if the folder is missing, opening the stream fails
        // instead.
        if (!destDir.exists()) {
            boolean isSuc = destDir.mkdirs();
            GSLog.info("isSuc: " + isSuc);
        }
        String firstArg = strings[0];
        File saveFile = null;
        Context context = contextRef.get();
        if (context != null) {
            saveFile = new File(destDir, "DLPicture_" + CommonUtils.getDate() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(saveFile.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
                // Exceptions are handled as unexecuted save operations
                if (listener != null) {
                    // This runs on the AsyncTask worker thread, so the listener is called off the
                    // UI thread here.
                    listener.onSaveComplete(false, null, null);
                }
                return false;
            }
        }
        // A null file means the context was gone before anything was written.
        if (saveFile == null) {
            if (null != listener) {
                listener.onSaveComplete(false, null, null);
            }
            return false;
        }
        // A null MIME type lets the scanner infer it; returning true means only that the file was
        // written, and the listener hears the outcome in onScanCompleted.
        MediaScannerConnection.scanFile(context,
                new String[]{saveFile.toString()}, null,
                this);
        return true;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (listener != null) {
            // An empty path or null Uri means the scanner did not index the file, so it is
            // reported as a failed save.
            if (TextUtils.isEmpty(path) || uri == null) {
                listener.onSaveComplete(false, null, null);
            } else {
                listener.onSaveComplete(true, path, uri);
            }
        }
    }
}
