/*
 * Declares no methods, so implementing it adds no contract.
 */
package com.lornelia.dlbaselib.recyclerview;

public interface SwipeListener {
}
