/*
 * Image-load callback for one page of GameView's game-teaching flipper: the page's spinner fades
 * out once the image is shown, and on failure it cross-fades to the text view carrying the load
 * error. isGone picks whether the faded-out view gives up its layout space (GONE) or keeps it
 * (INVISIBLE), as in ViewUtils.
 */
package imageloader;

import android.graphics.Bitmap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.IDLImageCallback;

public final class LoadingImageListener implements IDLImageCallback {
    public final ProgressBar progressBar;
    public final TextView textView;
    public final boolean isGone;

    public LoadingImageListener(ProgressBar progressBar, TextView textView, boolean isGone) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.isGone = isGone;
    }

    @Override
    public void onSuccess() {
        ViewUtils.fadeOut(progressBar, isGone);
    }

    @Override
    public void onSuccess(String path, Bitmap bitmap) {
    }

    @Override
    public void onFail(Throwable throwable) {
        textView.setText(R.string.dl_gallery_load_error);
        ViewUtils.crossFade(progressBar, textView, isGone);
    }
}
