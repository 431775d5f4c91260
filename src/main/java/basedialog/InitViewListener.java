/*
 * What a BaseDialogFragment tells its owner: the content view it inflated, so the owner can find
 * and wire its views. The same listener is the fragment's dismiss listener, reached by
 * DispatchingAnimationListener once the closing animation ends.
 */
package basedialog;

import android.view.View;

public interface InitViewListener {
    void initView(View rootView);
}
