/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.lornelia.pelritec.core.binding.helper;

public abstract class ApiModelHelper {
}
