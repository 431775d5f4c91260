// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java,
// not served): a plain player view with no decoder. It keeps the url, tag, position and thumbnail and goes
// through the player's states (start: preparing, then playing; pause; resume; release) with the
// shared GSYVideoManager, but shows only the thumbnail: no frame is decoded. Full screen puts a
// second player over the activity's content; its back button takes it away.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected final FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected final ImageView mBackButton;
    protected final ImageView mFullscreenButton;
    protected GSYBaseVideoPlayer mFullWindowPlayer;
    protected boolean mThumbPlay;
    protected boolean mShowPauseCover = true;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        // This stub builds only a thumbnail frame and two bare buttons in code, unlike the
        // library, which inflates a layout with a render surface and controls.
        super(context, attrs);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackButton = new ImageView(context);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isInPlayingState() && url != null && url.equals(mUrl)) {
            return false;
        }
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Starts the url: this player becomes the manager's, the one before it is completed. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            mCurrentState = CURRENT_STATE_ERROR;
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener before = manager.listener();
        if (before != null && before != this) {
            before.onCompletion();
        }
        manager.setLastListener(before);
        manager.setListener(this);
        // The state goes from PREPAREING straight to PLAYING with nothing prepared; in the
        // library, PLAYING is set only after the decoder reports, asynchronously, that it is
        // prepared.
        mCurrentState = CURRENT_STATE_PREPAREING;
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    @Override
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    @Override
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** Stops this player and lets the manager go of it. */
    public void release() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setListener(null);
        }
        if (manager.lastListener() == this) {
            manager.setLastListener(null);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** The full-screen player while one is shown, else this. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullWindowPlayer != null ? mFullWindowPlayer : this;
    }

    protected abstract GSYBaseVideoPlayer newPlayer(Context context);

    /**
     * This stub ignores actionBar and statusBar, unlike the library, which uses them to decide
     * whether the action bar and status bar stay shown in full screen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final GSYBaseVideoPlayer full = newPlayer(activity);
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mCurrentState = mCurrentState;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setLastListener(this);
            manager.setListener(full);
        }
        mFullWindowPlayer = full;
        full.mBackButton.setOnClickListener(v -> {
            content.removeView(full);
            if (GSYVideoManager.instance().listener() == full) {
                GSYVideoManager.instance().setListener(this);
                mCurrentState = full.mCurrentState;
            }
            mFullWindowPlayer = null;
        });
        return full;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    /** With true, a tap on the thumbnail starts playback, as the library's thumb-play option. */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
        mThumbImageViewLayout.setOnClickListener(thumbPlay ? v -> startPlayLogic() : null);
        mThumbImageViewLayout.setClickable(thumbPlay);
    }

    public boolean isThumbPlay() {
        return mThumbPlay;
    }

    /**
     * With true, the thumbnail stays up as the cover while paused. Here no frame is ever decoded,
     * so the thumbnail is the only picture in every state; the flag is kept for the callers.
     */
    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public boolean isShowPauseCover() {
        return mShowPauseCover;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getUrl() {
        return mUrl;
    }
}
