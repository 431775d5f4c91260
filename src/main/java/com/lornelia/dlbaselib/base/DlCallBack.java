/*
 * Empty interface with no methods; implementers take on no obligations.
 */
package com.lornelia.dlbaselib.base;

public interface DlCallBack {
}
