/*
 * Callback given the adapter, the clicked child view and an int.
 */
package com.lornelia.dlbaselib.recyclerview;

import android.view.View;

public interface ItemChildClickListener {
    void onItemChildClick(QuickAdapter quickAdapter, View view, int position);
}
