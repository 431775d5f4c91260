package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the system reset request (serverMange/resetSystem); only the envelope is read.
 */
public class SystemResetSessionRes extends ResponseBean<Object> {
}
