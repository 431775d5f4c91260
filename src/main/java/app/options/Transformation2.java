/*
 * Key that maps one DnsResolver to another for a target width and height, given a Context.
 */
package app.options;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.DnsResolver;

public interface Transformation2<T> extends Key {
   @NonNull
   DnsResolver<T> transform(@NonNull Context context, @NonNull DnsResolver<T> dnsResolver, int width, int height);
}
