/*
 * Turns a bitmap into a BitmapDrawable by passing it, with the stored Resources, to u0.k_2.c; the
 * options argument is not used.
 */
package app.glide.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m0.k_2;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = l1.f_2.d(resources);
    }

    @Nullable
    @Override
    public k_2<BitmapDrawable> transcode(@NonNull k_2<Bitmap> toTranscode, @NonNull k0.d_2 options) {
        return u0.k_2.c(resources, toTranscode);
    }
}
