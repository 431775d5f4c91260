// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). MediaContent.
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();

    float getDuration();

    boolean hasVideoContent();

    VideoController getVideoController();
}
