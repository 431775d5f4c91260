/*
 * Identity transcoder: transcode hands back its input unchanged. One shared instance serves every
 * type through the unchecked cast in get(), since it never looks at Z.
 */
package app.glide.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m0.k_2;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTranscoder<?> UNIT = new UnitTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) UNIT;
    }

    @Nullable
    @Override
    public k_2<Z> transcode(@NonNull k_2<Z> toTranscode, @NonNull k0.d_2 options) {
        return toTranscode;
    }
}
