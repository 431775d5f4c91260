/*
 * Posted UI work that applies a stream size to the owner's streamView. Landscape uses the real
 * width/height ratio; any other orientation forces 16:9 and asks for a new layout. Both set a
 * colour resource that is looked up by name at run time. Afterwards a FrameRunnable with code 15
 * is posted on localCursor, so the next step runs later on the view's queue.
 */
package app.pelritec.task;

import android.content.Context;
import android.graphics.Color;

import com.lornelia.base.components.AppInfo;

import app.core.FrameRunnable;

/**
 * Resizes the stream view to the given size
 */
public final class LayoutRunnable implements Runnable {
    public final StreamInputHandler owner;
    public final boolean landscape;
    public final int width;
    public final int height;

    public LayoutRunnable(StreamInputHandler owner, boolean landscape, int width, int height)
    {
        this.owner = owner;
        this.landscape = landscape;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (landscape) {
            // width * 1.0f forces float division; e.g. 2400x1080 gives 2.222 and not the integer
            // 2.
            owner.streamView.setVideoAspectRatio(width * 1.0f / height, width, height);
            Context context = AppInfo.getContext();
            // getIdentifier returns 0 when no colour with that name exists in the package, and
            // getColor then throws.
            owner.streamView.setBackgroundColor((owner.activity.getResources().getColor(context.getResources().getIdentifier("dl_alpha_01_black", "color", context.getPackageName()))));
        } else {
            owner.streamView.setBackgroundColor(Color.TRANSPARENT);

            // 1.7777778 is 16/9, whatever the size passed in.
            owner.streamView.setVideoAspectRatio(1.7777778F, width, height);
            Context context = AppInfo.getContext();
            owner.streamView.setBackgroundColor(owner.activity.getResources().getColor(context.getResources().getIdentifier("dl_alpha_01_black", "color", context.getPackageName())));
            owner.streamView.requestLayout();
        }

        owner.localCursor.post(new FrameRunnable(this, 15));
    }
}
