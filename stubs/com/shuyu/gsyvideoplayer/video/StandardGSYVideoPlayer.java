// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java,
// not served): the standard player (see GSYBaseVideoPlayer); it adds the bottom progress bar drawables.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private Drawable bottomProgressDrawable;
    private Drawable bottomShowProgressDrawable;
    private Drawable bottomShowProgressThumbDrawable;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's full-screen-copy constructor; the flag is not kept by this stand-in. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
    }

    @Override
    protected GSYBaseVideoPlayer newPlayer(Context context) {
        return new StandardGSYVideoPlayer(context);
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        bottomProgressDrawable = drawable;
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        bottomShowProgressDrawable = drawable;
        bottomShowProgressThumbDrawable = thumb;
    }
}
