/*
 * Encoder for DnsResolver-wrapped data that also reports which EncodeStrategy to use for given
 * options.
 */
package app.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import resource.DnsResolver;

public interface ResourceEncoder<T> extends Encoder<DnsResolver<T>> {
   @NonNull
   EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
