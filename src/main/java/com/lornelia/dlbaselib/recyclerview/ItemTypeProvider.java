/*
 * Empty interface with no methods to implement or call.
 */
package com.lornelia.dlbaselib.recyclerview;

public interface ItemTypeProvider {
}
