// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java,
// not served): the one shared manager. It knows the player now playing (listener) and the one before it
// (lastListener); a player that starts takes the place of the one before, which is completed.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYMediaPlayerListener current = instance().listener();
        instance().listener = null;
        instance().lastListener = null;
        if (current != null) {
            current.onCompletion();
        }
    }
}
