package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;

/**
 * Hooks for event-driven updates to the custom gameboard. Title visibility and key transparency
 * each arrive as an event object.
 */
public interface Constract$IBaseCustomGameboard {
    void setEditShowTitle(EditShowTitleEvent event);
    void setKeyTransparency(KeyTransEvent event);

}
