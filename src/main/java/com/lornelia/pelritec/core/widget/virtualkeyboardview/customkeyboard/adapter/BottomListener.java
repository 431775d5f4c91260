package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface BottomListener {
}
