// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). VideoController (of an ad's video; no ad loads here, so none plays).
package com.google.android.gms.ads;

public final class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }
}
