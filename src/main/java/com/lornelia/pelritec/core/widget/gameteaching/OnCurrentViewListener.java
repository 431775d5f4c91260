/*
 * Callback that asks the receiver to close the view at a position.
 */
package com.lornelia.pelritec.core.widget.gameteaching;

public interface OnCurrentViewListener {
	void closeCurrentView(int position);
}
