/*
 * Helpers for transitions. createImageSnapshot draws a view into a bitmap and shows it in a new
 * ImageView placed where the view appears. captureBitmap does the drawing under a pixel limit, and
 * mergeAnimators combines two optional animators.
 */
package transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.transitionseverywhere.utils.k_2;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TransitionUtils {
    /**
     * Upper bound on captured pixels, 1024 * 1024 = 1,048,576; larger captures are scaled down to
     * fit.
     */
    public static int maxBitmapPixels = 1024 * 1024;

    public static View createImageSnapshot(ViewGroup view, View snapshotView, View scrollView) {
        Matrix m = new Matrix();
        // The matrix first undoes scrollView's scroll offset, and the k_2 calls then add to it;
        // the bounds are the snapshot's size mapped through the result.
        m.setTranslate(-scrollView.getScrollX(), -scrollView.getScrollY());
        k_2.k(snapshotView, m);
        k_2.l(view, m);
        RectF bounds = new RectF(0, 0, snapshotView.getWidth(), snapshotView.getHeight());
        m.mapRect(bounds);
        // Rounding the mapped float bounds gives the ImageView's layout edges; for example, 10.4
        // becomes 10 and 10.6 becomes 11.
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView view1 = new ImageView(snapshotView.getContext());
        view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = captureBitmap(snapshotView, m, bounds);
        if (bitmap != null) {
            view1.setImageBitmap(bitmap);
        }

        // Measured and laid out by hand at exactly those bounds, so the ImageView has a size and
        // position without a parent's layout pass.
        view1.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        view1.layout(left, top, right, bottom);
        return view1;
    }

    public static Bitmap captureBitmap(View view, Matrix matrix, RectF bounds) {
        Bitmap bitmap = null;
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Example: 2048 by 1024 bounds are 2,097,152 pixels, giving scale 0.5 and a 1024 by
            // 512 bitmap; bounds at or under the limit keep scale 1.
            float scale = Math.min(1, (float) maxBitmapPixels / (bitmapWidth * bitmapHeight));
            bitmapWidth *= scale;
            bitmapHeight *= scale;
            // Moves the mapped area to the bitmap origin and then shrinks it by scale; this
            // changes the caller's matrix in place.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);

            try {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            } catch (OutOfMemoryError e) {
                // Out of memory: return whatever was captured so far
            }
        }

        return bitmap;
    }

    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        // A null on either side returns the other, so two nulls give null; an AnimatorSet playing
        // both together is built only when both are non-null.
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            return animatorSet;
        }
    }
}
