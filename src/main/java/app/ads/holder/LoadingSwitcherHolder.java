/*
 * Final holder exposing one mutable, public LoadingViewSwitcher reference.
 */
package app.ads.holder;

import com.google.android.gms.ads.internal.util.LoadingViewSwitcher;

public final class LoadingSwitcherHolder {
    public LoadingViewSwitcher switcher;
}
