/*
 * Marker interface that declares no methods and adds no behavior.
 */
package com.lornelia.dlbaselib.recyclerview;

public interface Expandable {
}
