/*
 * Single-method callback given the adapter, clicked view and int.
 */
package com.lornelia.dlbaselib.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(QuickAdapter quickAdapter, View view, int position);
}
