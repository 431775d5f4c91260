/*
 * Empty interface with no methods; the shown code gives it no contract.
 */
package com.lornelia.pelritec.core.ui.gameview;

public interface GameViewCallback {
}
