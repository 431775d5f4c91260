/*
 * Empty interface; implementing it requires and provides no methods.
 */
package com.lornelia.dlbaselib.recyclerview;

public interface DragListener {
}
