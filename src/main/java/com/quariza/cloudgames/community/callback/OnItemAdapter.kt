/*
 * Single-method hook that passes an item's position to the implementer.
 */
package com.quariza.cloudgames.community.callback

interface OnItemAdapter {
    fun onItemListener(position: Int)
}
