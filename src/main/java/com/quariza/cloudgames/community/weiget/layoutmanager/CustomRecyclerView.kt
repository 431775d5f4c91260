/*
 * RecyclerView subclass that damps horizontal flings by scaling their velocity to a fifth before
 * passing them on, while vertical velocity is left untouched.
 */
package com.quariza.cloudgames.community.weiget.layoutmanager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {
    /**
     * Factor applied to the horizontal fling velocity.
     */
    private val scale = 0.2

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // toInt truncates toward zero, so 3000 becomes 600 and -7 becomes -1.
        return super.fling((velocityX * scale).toInt(), velocityY)
    }
}
