/*
 * Wraps a SearchActivity and a type code as a no-argument function. Each invoke forwards to one of
 * two static SearchActivity callbacks and returns that callback's result unchanged.
 */
package com.quariza.cloudgames.community.activity.search;

import kotlin.jvm.functions.Function0;

public final class SearchActionSupplier implements Function0 {
    // Selects which activity callback is forwarded to.
    public final int type;
    public final SearchActivity activity;

    public SearchActionSupplier(SearchActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return SearchActivity.onSearchClick(activity);
            // Any type other than 0 reaches onClearHistoryClick, so no type code is rejected.
            default:
                return SearchActivity.onClearHistoryClick(activity);
        }
    }
}
