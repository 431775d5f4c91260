/*
 * Keeps the latest GIF frame bitmap and posts itself to a handler when a frame arrives; clearing
 * the load drops the bitmap.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import target.PlainTarget;
import transition.TargetTransition;

public final class GifFrameTarget extends PlainTarget {
    public final long delayMillis;
    public final Handler handler;
    public final int what;
    public Bitmap frame;

    public GifFrameTarget(Handler handler, int what, long delayMillis) {
        this.handler = handler;
        this.what = what;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        this.frame = null;
    }

    @Override
    public void onResourceReady(Object obj, TargetTransition transition) {
        this.frame = (Bitmap) obj;
        // The message has what 1 and this target as obj, and sendMessageAtTime reads delayMillis
        // as an absolute uptime.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.delayMillis);
    }
}
