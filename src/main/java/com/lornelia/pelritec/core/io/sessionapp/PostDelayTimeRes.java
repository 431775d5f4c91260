package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to a delay log upload (delaylog); only the envelope is read.
 */
public class PostDelayTimeRes extends ResponseBean<Object> {
}
