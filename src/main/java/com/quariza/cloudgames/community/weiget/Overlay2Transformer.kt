/*
 * Stacks ViewPager2 and ViewPager pages like a deck (the home banners use it as OverlayTransformer). The current page and those to its left sit on top at full
 * size and stay clickable. Each page to the right is shrunk, pushed back in z and made
 * unclickable. Up to overlayCount positions, it is also slid left under the current page, so only
 * a transOffset strip per step shows.
 */
package com.quariza.cloudgames.community.weiget

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class Overlay2Transformer : ViewPager2.PageTransformer, ViewPager.PageTransformer {

    companion object{
        private const val TAG = "Overlay2Transformer"
    }



    private var scaleOffset = 0F

    private var transOffset = 0F

    private var overlayCount : Int = 0

    constructor() : this(0, 60F, 60F)

    constructor(
        overlayCount: Int = 0,
        scaleOffset: Float = 60F,
        transOffset: Float = 60F
    ) {
        this.overlayCount = overlayCount
        this.scaleOffset = scaleOffset
        this.transOffset = transOffset
    }

    override fun transformPage(
        page: View,
        position: Float
    ) {
        when {
            position <= 0 -> { // [-Infinity,0]
                page.translationZ = position
                page.scaleX = 1f
                page.scaleY = 1f
                page.isClickable = true
                page.translationX = 0f
            }
            else -> { // 0到Infinity
                page.translationZ = -position
                // Shrinks by scaleOffset pixels of width per position: width 1000, offset 60,
                // position 1 gives 0.94.
                val scale = (page.width - scaleOffset * position) / page.width
                page.scaleX = scale
                page.scaleY = scale
                page.isClickable = false
                // In the reachable branch, -width*position cancels the pager's own offset and
                // transOffset*position reveals a strip: width 1000, position 1, offset 60 gives
                // -940. With overlayCount 0, pages on the right are only scaled and reordered.
                if (overlayCount > 0 && position > overlayCount && position < overlayCount + 1) {
                    // (overlayCount,overlayCount+1)
                    val currentPageTranslation =
                        transOffset * Math.floor(position.toDouble()).toFloat()
                    val rightPageTranslation =
                        transOffset * Math.floor((position - 1).toDouble()).toFloat()
                    page.translationX = -page.width * position + rightPageTranslation +
                            (currentPageTranslation - rightPageTranslation) *
                            (1 - abs(position % position.toInt()))
                } else if (position <= overlayCount) {
                    // [0,overlayCount]
                    page.translationX = -page.width * position + transOffset * position
                }
            }
        }
    }



}

/** The name the home adapters give this transformer on their ViewPagers. */
typealias OverlayTransformer = Overlay2Transformer
