/*
 * Text watcher of the R8-merged class TextChangeListener; kind 3 watches the search box of the
 * virtual keyboard browser (target VirtualKeyboardMainFragment) and shows its clear icon only while
 * the box holds text.
 */
package text

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import keyboard2.VirtualKeyboardMainFragment

class TextChangeListener(@JvmField val target: Any?, @JvmField val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (target as VirtualKeyboardMainFragment).searchDelIcon?.visibility =
            if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
