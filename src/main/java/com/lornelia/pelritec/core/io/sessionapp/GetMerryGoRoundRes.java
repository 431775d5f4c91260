package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the rolling banner list (get_allList); only the envelope is read.
 */
public class GetMerryGoRoundRes extends ResponseBean<Object> {
}
