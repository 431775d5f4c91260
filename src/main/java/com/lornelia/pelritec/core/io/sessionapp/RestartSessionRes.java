package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the restart request (serverMange/restart); only the envelope is read.
 */
public class RestartSessionRes extends ResponseBean<Object> {
}
