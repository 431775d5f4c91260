package com.lornelia.pelritec.core.io.networkinfo;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to a network test report; only the envelope (code, msg) is read.
 */
public class NetworkInfoRes extends ResponseBean<Object> {
}
