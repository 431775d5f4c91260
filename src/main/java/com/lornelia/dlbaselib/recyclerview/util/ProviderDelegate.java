/*
 * Holds a raw SparseArray of item providers keyed by int, returned by the getter.
 */
package com.lornelia.dlbaselib.recyclerview.util;

import android.util.SparseArray;

public class ProviderDelegate {

    public SparseArray mItemProviders = new SparseArray();

    public SparseArray getItemProviders() {
        return mItemProviders;
    }
}
