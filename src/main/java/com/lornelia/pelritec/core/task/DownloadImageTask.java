/*
 * Writes a caller-supplied bitmap as a JPEG into a DLPicture folder under the public DCIM
 * directory on a background thread, then asks the media scanner to index it. Failures reach the
 * listener straight from the background work, while success arrives later from the scan callback
 * with the path and content Uri.
 */
package com.lornelia.pelritec.core.task;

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

public class DownloadImageTask extends AsyncTask<String, Void, Boolean>
        implements MediaScannerConnection.OnScanCompletedListener{

    /**
     * Holds the context weakly; if it is gone when the background work runs, nothing is written
     * and failure is reported.
     */
    public WeakReference mContextWeakReference;
    public Bitmap mBitmap;
    public OnDownloadImageListener mListener;

    public DownloadImageTask(Context context, Bitmap bitmap, OnDownloadImageListener listener) {
        mContextWeakReference = new WeakReference(context);
        mBitmap = bitmap;
        mListener = listener;

    }

    @Override
    public Boolean doInBackground(String... params) {
        //首先保存图片
        File storePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "DLPicture" );
        if(!storePath.exists()) {
            // A failed mkdirs is only logged, and the missing folder then shows up as an exception
            // when the stream opens.
            boolean isSuc = storePath.mkdirs();
            GSLog.info("isSuc: " + isSuc);
        }
        String taskName = params[0];
        Context context = (Context) mContextWeakReference.get();
        File imgFile = null;
        if(context != null){
            // Saves whose date strings match write to the same file.
            imgFile = new File(storePath, "DLPicture_" + CommonUtils.getDate() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imgFile.getAbsolutePath());
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                if(mListener != null){
                    // This runs on the worker thread, not the UI thread.
                    mListener.onDownload(false, null, null);
                }
                return false;
            } finally {
                // Still releases the stream when opening or compressing threw before the explicit
                // close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        if(imgFile == null){
            if(mListener != null){
                mListener.onDownload(false, null, null);
            }
            return false;
        }

        //扫描图片路径，刷新相册
        MediaScannerConnection.scanFile(context, new String[] { imgFile.toString() },
                null, this);
        // True only means the scan was requested.
        return true;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if(mListener != null){
            // A blank path or null Uri counts as failure even though the file exists.
            if(!TextUtils.isEmpty(path) && uri != null ){
                mListener.onDownload(true, path, uri);
            }else {
                mListener.onDownload(false, null, null);
            }
        }
    }

    public interface OnDownloadImageListener{
        void onDownload(boolean isSuc, String path, Uri uri);
    }
}
