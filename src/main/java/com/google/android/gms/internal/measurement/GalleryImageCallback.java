/*
 * Image-load callback of a gallery page (kind 13, MultiPageAdapter): once the picture is shown the
 * page's loading view fades out; on failure the error view gets the load-error text, or the
 * timeout text for a TimeoutException, and the loading view cross-fades to it.
 */
package com.google.android.gms.internal.measurement;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.IDLImageCallback;

import java.util.concurrent.TimeoutException;

public final class GalleryImageCallback implements IDLImageCallback {
    public final View loadingView;
    public final TextView errorView;
    public final int kind;

    public GalleryImageCallback(View loadingView, TextView errorView, int kind) {
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        ViewUtils.fadeOut(loadingView);
    }

    @Override
    public void onSuccess(String uri, Bitmap bitmap) {
    }

    @Override
    public void onFail(Throwable throwable) {
        int errorRemind = R.string.dl_gallery_load_error;
        if (throwable instanceof TimeoutException) {
            errorRemind = R.string.dl_gallery_load_timeout;
        }
        errorView.setText(errorRemind);
        ViewUtils.crossFade(loadingView, errorView);
    }
}
