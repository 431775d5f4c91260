/*
 * Stops any animation on an ImageView and drops its image drawable, doing nothing for a null view.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.widget.ImageView;

public abstract class ImgRecycleUtil {
    /**
     * 删除ImageView src Drawable
     */
    public static void recycleImageViewBitMap(ImageView iv) {
        if (iv != null) {
            iv.clearAnimation();
            iv.setImageDrawable(null);
        }
    }

}
