package com.lornelia.pelritec.core.io;

/**
 * Envelope of the newer API replies (ads, free-flow, switches); the same shape as ResponseBean.
 */
public class ResponseNew<T> extends ResponseBean<T> {
}
