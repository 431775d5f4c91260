/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

public interface MenuEventListener {
}
