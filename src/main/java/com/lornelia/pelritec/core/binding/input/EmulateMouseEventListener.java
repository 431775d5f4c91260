/*
 * Callback contract with one method that receives a float x and y pair.
 */
package com.lornelia.pelritec.core.binding.input;

public interface EmulateMouseEventListener {

    void emulateMouseMove(float x, float y);
}
