package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

/**
 * Reply to the switch to pay-per-use billing (to_anliang); only the envelope is read.
 */
public class ConsumptionByVolumeRes extends ResponseBean<Object> {
}
