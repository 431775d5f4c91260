/*
 * Marker type only, with no methods declared in it.
 */
package com.lornelia.dlbaselib.recyclerview;

public interface ViewHolderListener {
}
