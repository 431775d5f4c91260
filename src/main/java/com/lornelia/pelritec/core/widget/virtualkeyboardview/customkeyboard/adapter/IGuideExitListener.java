package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

/**
 * Single callback with no arguments, invoked through onGuideExit.
 */
public interface IGuideExitListener {
    void onGuideExit();
}
