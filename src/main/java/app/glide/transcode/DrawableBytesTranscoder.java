/*
 * Converts a drawable to bytes by choosing a delegate from its runtime type: a BitmapDrawable's
 * bitmap goes to the bitmap transcoder, and a GifDrawable goes to the GIF transcoder. Any other
 * drawable gives null. The bitmap path first rewraps the bare bitmap together with the pool
 * through u0.c_2.c. The GIF path passes the same wrapper on after an unchecked cast.
 */
package app.glide.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import m0.k_2;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final n0.e_2 bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull n0.e_2 bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder
    ) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public k_2<byte[]> transcode(@NonNull k_2<Drawable> toTranscode, @NonNull k0.d_2 options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(u0.c_2.c(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        }

        return null; // 不处理其他的Drawable
    }

    @NonNull
    public static k_2<GifDrawable> castToGif(@NonNull k_2<Drawable> toCast) {
        // Java rejects a direct cast between the two generic types, so the cast goes through a
        // wildcard; it holds only when the wrapped drawable really is a GifDrawable, which
        // transcode checks before calling.
        return (k_2<GifDrawable>) (k_2<?>) toCast;
    }
}
