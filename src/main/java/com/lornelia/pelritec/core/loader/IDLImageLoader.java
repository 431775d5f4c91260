package com.lornelia.pelritec.core.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image loader the host app hands to {@link DLImageLoader#init}; the SDK forwards every image
 * display and bitmap load to it.
 */
public interface IDLImageLoader {
    void displayImage(ImageView view, String path);

    void displayImage(ImageView view, String path, int reqWidth, int reqHeight);

    void displayImage(ImageView view, String path, IDLImageCallback callback);

    void displayImage(ImageView view, String path, int reqWidth, int reqHeight, IDLImageCallback callback);

    void displayImage(ImageView view, int resourceId);

    void displayImage(ImageView view, int resourceId, int reqWidth, int reqHeight);

    void displayGif(ImageView view, int resourceId);

    void displayGifOnce(ImageView view, int resourceId);

    void loadAsBitmap(Context context, String url, int width, int height, IDLImageCallback callback);
}
