/*
 * Draws a fading edge only at the bottom of the list, with full strength at the bottom and none at
 * the top.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingBottomEdgeRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attributeSet, defStyleAttr) {

    /**
     * A constant 1.0f keeps the bottom fade fully drawn even when the list is scrolled to its end.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 1.0f
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }

}
