/*
 * Declares an empty abstract Runnable, so each concrete subclass must supply run().
 */
package com.lornelia.pelritec.core.widget;

public abstract class NetworkSpeedView$1 implements Runnable {
}
