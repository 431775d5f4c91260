package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the session key request (server/get_session_key); only the envelope is read.
 */
public class SessionInfoRes extends ResponseBean<Object> {
}
