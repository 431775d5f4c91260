/*
 * Compresses a bitmap into a byte array using a fixed format and quality, JPEG at 100 unless the
 * two-argument constructor picks others, and returns the bytes wrapped in v0.b_2.
 */
package app.glide.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import m0.k_2;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    @Nullable
    public k_2<byte[]> transcode(@NonNull k_2<Bitmap> toTranscode, @NonNull k0.d_2 options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // recycle() is called on the input wrapper only after compress has finished writing to the
        // stream, so the bitmap is never read after that.
        toTranscode.recycle();
        return new v0.b_2(os.toByteArray());
    }
}
