package com.lornelia.pelritec.core.loader;

import android.graphics.Bitmap;

/**
 * Result of an image load: onSuccess() when a view got its image, onSuccess(path, bitmap) when a
 * bitmap was loaded for the caller, onFail with the cause (may be null).
 */
public interface IDLImageCallback {
    void onSuccess();

    void onSuccess(String path, Bitmap bitmap);

    void onFail(Throwable throwable);
}
