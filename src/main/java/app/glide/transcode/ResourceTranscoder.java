/*
 * Contract for converting a wrapped value of type Z into one of type R under given options; the
 * result may be null.
 */
package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m0.k_2;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    k_2<R> transcode(@NonNull k_2<Z> toTranscode, @NonNull k0.d_2 options);
}
