// Stand-in for PhotoView's OnViewTapListener (Chris Banes' PhotoView, repackaged by the SDK; JitPack only, not served).
package com.lornelia.base.widget.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
