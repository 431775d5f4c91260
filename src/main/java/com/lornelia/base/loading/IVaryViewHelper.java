/*
 * Abstracts inflating a replacement layout, showing it, then restoring the original.
 */
package com.lornelia.base.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {

    Context getContext();

    View inflate(int layoutId);

    void showLayout(View view);

    void restoreView();
}
