/*
 * Provides a shared encoder, registered for l_2, that refuses every value it is given.
 */
package com.google.firebase.messaging;

import encoders.FieldDescriptor;
import encoders.ValueEncoder;

public final class c_2 implements ValueEncoder {

    /**
     * Single shared instance, the one l_2 places in its encoder table.
     */
    public static final c_2 a = new c_2();

    static {
        FieldDescriptor.of("messagingClientEventExtension");
    }

    // Rejects every value: null with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object model, Object ignored) {
        if (model == null) {
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
