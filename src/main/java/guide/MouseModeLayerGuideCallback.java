/*
 * Holds one object in layer and serves two roles through it. For a MouseModeLayer it is the mouse
 * guide's listener: startMouseMode (the start button) and onGuideFinished (the guide's countdown
 * ran out) turn mouse mode on in the game view and close the guides and the layer, the way
 * DelegateHolder.hideMouseModeLayers does for touch-screen mode. For a NumberScrollPickerView it
 * is the hour wheel's listener and stores the selected hour.
 */
package guide;

import android.view.View;

import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionListener;
import com.lornelia.pelritec.core.widget.NumberScrollPickerView;
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer;

import listeners.MouseModeGuideListener;
import listeners.MouseModeLayerListener;

public final class MouseModeLayerGuideCallback implements MouseModeGuideListener, OnItemSelectedListener {
    public final Object layer;

    public MouseModeLayerGuideCallback(Object layer) {
        this.layer = layer;
    }

    public void startMouseMode() {
        MouseModeLayer mouseModeLayer = (MouseModeLayer) this.layer;
        MouseModeLayerListener mouseModeLayerListener = mouseModeLayer.listener;
        if (mouseModeLayerListener != null) {
            GameView.onMouseModeSelected(((GameViewActionListener) mouseModeLayerListener).view, true);
            mouseModeLayer.mouseModeGuide.setVisible(false);
            mouseModeLayer.touchScreenModeGuide.setVisible(false);
            mouseModeLayer.menuLayout.setVisibility(View.VISIBLE);
            mouseModeLayer.setVisibility(View.GONE);
        }
    }

    public void onGuideFinished() {
        startMouseMode();
    }

    @Override
    public void onItemSelected(int index) {
        NumberScrollPickerView numberScrollPickerView = (NumberScrollPickerView) this.layer;
        numberScrollPickerView.selectedHour = (String) numberScrollPickerView.hourItems.get(index);
    }
}
