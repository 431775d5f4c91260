/*
 * Produces a zzt object for a given string.
 */
package app.parcel;

import com.google.android.gms.ads.internal.util.client.zzt;

public interface Loader {
    zzt load(String str);
}
