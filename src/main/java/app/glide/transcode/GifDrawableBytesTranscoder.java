/*
 * Produces bytes from a GIF drawable by taking the ByteBuffer its c() returns, passing that
 * through a_2.e, and wrapping the result in v0.b_2; options are ignored.
 */
package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import m0.k_2;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public k_2<byte[]> transcode(@NonNull k_2<GifDrawable> toTranscode, @NonNull k0.d_2 options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.c();
        return new v0.b_2(com.bumptech.glide.util.a_2.e(byteBuffer));
    }
}
