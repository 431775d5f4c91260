/*
 * Loads an image URL as a bitmap and, once it arrives, hands it to a ScreenshotSaveTask run on the
 * shared executor. A load failure is reported to the listener as an unsuccessful save with null
 * details.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.stream.ScreenshotSaveTask;

import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.loader.IDLImageCallback;
import com.lornelia.pelritec.core.utils.PelriTecExecutor;

public class BitmapLoadHelper {

    // 加载完图片，保存它
    public static void loadBitmapThenSave(final Context context, final String url , final ScreenshotSaveTask.OnSaveListener listener) {
        // Zero width and height are what loadAsBitmap receives as the requested size.
        int width = 0;
        int height = 0;
        DLImageLoader.getInstance().loadAsBitmap(context, url, width, height, new IDLImageCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(String uri, Bitmap bitmap) {
                ScreenshotSaveTask task = new ScreenshotSaveTask(context, bitmap, listener);
                // The listener goes to the task's constructor, while the URL is passed as the
                // task's execute argument.
                task.executeOnExecutor(PelriTecExecutor.getInstance().getExecutor(), url);
            }

            @Override
            public void onFail(Throwable throwable) {
                // With a null listener a load failure goes unreported.
                if (listener != null) {
                    listener.onSaveComplete(false, null, null);
                }
            }
        });

    }
}
