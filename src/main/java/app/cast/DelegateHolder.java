/*
 * Holds one object in source and serves the SDK's game screen through it: the minute wheel of
 * NumberScrollPickerView reports its selection here, the touch-screen guide turns mouse mode off
 * through hideMouseModeLayers, and GameTeach hands itself to FullScreenImg through source. The
 * other roles the shrinker merged into this class (Glide asset fetchers and image-header reading,
 * Cast and app-set-id task callbacks, ad caching, content-provider queries, Pangle video-cache
 * writes) were library internals that no project file calls.
 */
package app.cast;

import android.view.View;

import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionListener;
import com.lornelia.pelritec.core.widget.NumberScrollPickerView;
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer;

import listeners.MouseModeLayerListener;
import listeners.TouchScreenModeGuideListener;

// Wraps a single delegate object; each method casts it to the type it expects.
public final class DelegateHolder implements OnItemSelectedListener, TouchScreenModeGuideListener {
    /**
     * Set once by the constructor. A method reached on an instance built for a different role
     * throws ClassCastException at its cast.
     */
    public final Object source;

    public DelegateHolder(Object obj) {
        this.source = obj;
    }

    /**
     * Does nothing without a listener. Otherwise it turns mouse mode off in the game view, hides
     * both guides, shows the menu and hides the layer itself.
     */
    public void hideMouseModeLayers() {
        MouseModeLayer mouseModeLayer = (MouseModeLayer) this.source;
        MouseModeLayerListener mouseModeLayerListener = mouseModeLayer.listener;
        if (mouseModeLayerListener != null) {
            GameView.onMouseModeSelected(((GameViewActionListener) mouseModeLayerListener).view, false);
            mouseModeLayer.mouseModeGuide.setVisible(false);
            mouseModeLayer.touchScreenModeGuide.setVisible(false);
            mouseModeLayer.menuLayout.setVisibility(View.VISIBLE);
            mouseModeLayer.setVisibility(View.GONE);
        }
    }

    @Override // com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener
    public final void onItemSelected(int position) {
        // position indexes minuteItems, so an out-of-range position throws from the list's get.
        NumberScrollPickerView numberScrollPickerView = (NumberScrollPickerView) this.source;
        numberScrollPickerView.selectedMinute = (String) numberScrollPickerView.minuteItems.get(position);
    }
}
