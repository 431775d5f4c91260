/*
 * Callback that receives a Bitmap once it is ready.
 */
package media.bridge;

import android.graphics.Bitmap;

public interface BitmapCallback {

	  void onBitmapReady(Bitmap bitmap);
}
