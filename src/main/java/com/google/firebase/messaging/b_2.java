/*
 * Encodes a MessagingClientEventExtension by writing its event as a single field, tagged 1,
 * through the encoder context it receives.
 */
package com.google.firebase.messaging;

import java.io.IOException;

import annotations.ProtoTagBuilder;
import app.bus.ConversionUtils;
import encoders.EncoderContext;
import encoders.FieldDescriptor;
import encoders.ValueEncoder;
import proto.ProtoTag;
import reporting.MessagingClientEventExtension;

public final class b_2 implements ValueEncoder {
    /**
     * Field descriptor named messagingClientEvent, carrying a one-entry annotation map that binds
     * ProtoTag to tag 1.
     */
    public static final FieldDescriptor b;

    public static final b_2 a = new b_2();

    /**
     * The context must be an EncoderContext and the model a MessagingClientEventExtension; other
     * types fail with ClassCastException.
     */
    @Override
    public final void encode(Object model, Object context) throws IOException {
        ((EncoderContext) context).add(b, ((MessagingClientEventExtension) model).event);
    }

    static {
        ProtoTagBuilder builder = ProtoTagBuilder.builder();
        builder.tag = 1;
        // The annotation map is wrapped as unmodifiable, so the descriptor's tag cannot change
        // after class loading.
        b = new FieldDescriptor("messagingClientEvent", ConversionUtils.unmodifiableCopy(ConversionUtils.singletonMap(ProtoTag.class, builder.build())));
    }
}
