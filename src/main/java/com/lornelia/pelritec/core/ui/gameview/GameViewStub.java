/*
 * Empty final class with no members; the shown code gives it no behaviour.
 */
package com.lornelia.pelritec.core.ui.gameview;

public final class GameViewStub {
}
