/*
 * Click listener holding a PlayVideo. On click it passes the video and the clicked view to one of
 * two static openFullscreenVideo handlers, chosen by type.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.view.View;

import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter;
import com.quariza.cloudgames.community.weiget.PlayVideo;

public final class VideoClickListener implements View.OnClickListener {
    // Selects which adapter handles the click.
    public final int type;
    public final PlayVideo video;

    public VideoClickListener(PlayVideo video, int type) {
        this.type = type;
        this.video = video;
    }

    @Override
    public final void onClick(View p1) {
        switch (type) {
            case 0:
                GameVideoListAdapter.openFullscreenVideo(video, p1);
                return;
            // Any type other than 0 uses the ExploreListAdapter handler instead of the
            // GameVideoListAdapter one.
            default:
                ExploreListAdapter.openFullscreenVideo(video, p1);
                return;
        }
    }
}
