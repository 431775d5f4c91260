package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the repair-and-reconnect request (repair_server_connect); only the envelope is read.
 */
public class RepairServerRes extends ResponseBean<Object> {
}
