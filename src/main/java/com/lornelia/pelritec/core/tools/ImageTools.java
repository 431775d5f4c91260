/*
 * Loads an image URL into a bitmap through the shared image loader, then hands that bitmap, the
 * context and the caller's listener to a DownloadImageTask run on the shared executor with the URL
 * as its argument. A load failure goes straight to the listener.
 */
package com.lornelia.pelritec.core.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.loader.IDLImageCallback;
import com.lornelia.pelritec.core.task.DownloadImageTask;
import com.lornelia.pelritec.core.utils.PelriTecExecutor;

public abstract class ImageTools {

    public static void downloadImage(final Context context, final String imgUrl, final DownloadImageTask.OnDownloadImageListener listener){
        DLImageLoader.getInstance().loadAsBitmap(context, imgUrl, 0, 0,  new IDLImageCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                // The bitmap goes to the task's constructor and the URL goes to executeOnExecutor,
                // so the task receives both without loading the image again.
                new DownloadImageTask(context, bitmap, listener)
                        .executeOnExecutor(PelriTecExecutor.getInstance().getExecutor(), imgUrl);
            }

            @Override
            public void onFail(Throwable throwable) {
                // A null listener is allowed, and then a failure is dropped. Otherwise the failure
                // is reported as false with null for both remaining values.
                if (listener != null) {
                    listener.onDownload(false, null, null);
                }
            }
        });
    }
}
