/*
 * Final holder exposing one mutable, public n_2 reference.
 */
package app.ads.holder;

import com.google.android.gms.ads.internal.util.n_2;

public final class AdsHolder {
    public n_2 adsHelper;
}
