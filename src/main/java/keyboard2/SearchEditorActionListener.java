/*
 * Starts a keyword search when the soft keyboard's search action fires. The trimmed text of the
 * fragment's search box goes to searchKeyboards with an empty first argument, an analytics event
 * is logged, and the input method is hidden.
 */
package keyboard2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lornelia.pelritec.core.utils.SoftKeyboardUtil;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final VirtualKeyboardMainFragment fragment;

    public SearchEditorActionListener(VirtualKeyboardMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.searchKeyboards(
                    "", fragment.searchEdit.getText()
                            .toString()
                            .trim());
            VirtualKeyboardMainFragment.trackEvent("9");
            SoftKeyboardUtil.Companion.hideSoftInputKeyboard(fragment.searchEdit);
        }
        // Returns false for every action, the search one included, so the event is left unconsumed
        // and default editor handling still runs.
        return false;
    }
}
