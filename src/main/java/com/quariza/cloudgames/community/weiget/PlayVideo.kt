package com.quariza.cloudgames.community.weiget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The inline video player of the game detail, explore and video lists. The (Context, Boolean)
 * constructor is the one the player calls by reflection to build its full-screen copy.
 */
class PlayVideo : StandardGSYVideoPlayer {
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
