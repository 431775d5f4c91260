/*
 * Handles taps in a SwitchKeyFragment's keyboard list as a single choice and forwards f to a fresh
 * keyboard request.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import lj.e_2
import lj.g_2
import lj.h_2

class KeyboardSelectListener(val dialog: SwitchKeyFragment) : g_2, e_2 {

    /**
     * Tapping an item toggles it and unchecks all others, so tapping the selected item again
     * leaves nothing selected and boundKeyboard null.
     */
    override fun c(adapter: h_2<*, *>, position: Int) {
        dialog.selectionPending = true
        val keyboardAdapter = dialog.keyboardAdapter

        keyboardAdapter.apply {
            var index = 0
            for (info in data) {
                if (position == index) {
                    info.isChecked = !info.isChecked
                } else {
                    info.isChecked = false
                }
                index++
            }
            notifyDataSetChanged()
            dialog.boundKeyboard = if (data[position]?.isChecked == true) data[position] else null
        }
    }

    override fun f() {
        dialog.requestKeyboards(false)
    }
}
