// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not built in: it
// pins its parts by exact ranges Maven cannot resolve, pulls WorkManager, Room, webkit and UMP, which is
// not served). OnUserEarnedRewardListener.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
