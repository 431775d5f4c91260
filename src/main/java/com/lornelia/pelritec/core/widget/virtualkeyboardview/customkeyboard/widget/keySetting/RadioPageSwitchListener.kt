/*
 * Turns a RadioGroup check change into a page switch on the owning BaseKeySettingDialog: rb_text
 * selects page 0, rb_pic selects page 1, and any other id, including a cleared check, is ignored.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.RadioGroup
import com.lornelia.pelritec.core.R

class RadioPageSwitchListener(private val fragment: BaseKeySettingDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_text) {
            fragment.setCurPage(0)
        } else if (checkedId == R.id.rb_pic) {
            fragment.setCurPage(1)
        }
    }
}
