package com.lornelia.pelritec.core.bean;

/**
 * Marker for classes whose names and members must survive shrinking (beans read by Gson, classes the host calls).
 */
public interface INoProguard {
}
