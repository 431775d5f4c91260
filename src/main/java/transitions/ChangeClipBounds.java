/*
 * Exposes a view's clip bounds as an android.util.Property named "clipBounds", so animators can
 * read it through k_2.a and write it through k_2.f.
 */
package transitions;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import com.transitionseverywhere.utils.k_2;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ChangeClipBounds extends com.transitionseverywhere.c_2 {
    public static Property<View, Rect> CLIP_BOUNDS;

    static {
        // Built once in the static initializer and left null on releases before Ice Cream
        // Sandwich, so callers must check it before use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CLIP_BOUNDS = new Property<View, Rect>(Rect.class, "clipBounds") {
                @Override
                public Rect get(View view) {
                    return k_2.a(view);
                }

                @Override
                public void set(View view, Rect clipBounds) {
                    k_2.f(view, clipBounds);
                }
            };
        } else {
            CLIP_BOUNDS = null;
        }
    }
}
