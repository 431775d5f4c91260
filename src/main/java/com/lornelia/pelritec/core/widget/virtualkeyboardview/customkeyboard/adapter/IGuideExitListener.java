package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

/** Told by a keyboard guide page when the user finishes it, so the panel can take it down. */
public interface IGuideExitListener {
    void onGuideExit();
}
