/*
 * The bitmap callback of GalleryActivity.downloadImage (kind 21): a loaded bitmap is saved to the
 * gallery by a DownloadImageTask that reports to onLoaded, and a failed load reports a failure to
 * onLoaded at once.
 */
package loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.lornelia.pelritec.core.loader.IDLImageCallback;
import com.lornelia.pelritec.core.task.DownloadImageTask;
import com.lornelia.pelritec.core.utils.PelriTecExecutor;

public final class BitmapLoadCallback implements IDLImageCallback {
    public final Context context;
    public final String url;
    public final int kind;
    public final DownloadImageTask.OnDownloadImageListener onLoaded;

    public BitmapLoadCallback(Context context, String url, int kind, DownloadImageTask.OnDownloadImageListener onLoaded) {
        this.context = context;
        this.url = url;
        this.kind = kind;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSuccess(String path, Bitmap bitmap) {
        new DownloadImageTask(context, bitmap, onLoaded)
                .executeOnExecutor(PelriTecExecutor.getInstance().getExecutor(), url);
    }

    @Override
    public void onFail(Throwable throwable) {
        if (onLoaded != null) {
            onLoaded.onDownload(false, null, null);
        }
    }
}
