/*
 * Finds one child of a ComboMouseView each time it is invoked. Index 0 gives tv_return, 1 to 3
 * give the left, right and middle mouse items, 4 gives scroll up, and any other value falls
 * through to scroll down.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.R;

import kotlin.jvm.functions.Function0;

public final class ComboMouseViewFinder implements Function0<Object> {
    public ComboMouseViewFinder(ComboMouseView v, int index) {
        this.index = index;
        this.owner = v;
    }

    public final int index;
    public final ComboMouseView owner;
    @Override
    public final Object invoke() {
        // Looks the view up again on every call instead of caching it, so each call returns
        // whatever matches the id in the view's current tree.
        switch (index) {
            case 0:
                return this.owner.findViewById(R.id.tv_return);
            case 1:
                return this.owner.findViewById(R.id.llt_mouse_left);
            case 2:
                return this.owner.findViewById(R.id.llt_mouse_right);
            case 3:
                return this.owner.findViewById(R.id.llt_mouse_middle);
            case 4:
                return this.owner.findViewById(R.id.llt_scroll_up);
            default:
                return this.owner.findViewById(R.id.llt_scroll_down);
        }
    }
}
