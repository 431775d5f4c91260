/*
 * Builds, once at class load, the shared encoder that k.apply uses. It maps three classes to their
 * value encoders and uses the proto fallback encoder for any class not registered.
 */
package com.google.firebase.messaging;

import java.util.HashMap;

import fallback.FallbackEncoder;
import proto.ProtoEncoderDefaults;
import reporting.MessagingClientEvent;
import reporting.MessagingClientEventExtension;
import sdk.acceleration.DeviceInfo2;

public abstract class l_2 {
    public static final DeviceInfo2 a;

    static {
        HashMap<Class<?>, Object> encoders = new HashMap<>();
        // This second map starts empty, and each remove below keeps a registered class out of it,
        // so it ends empty.
        HashMap<Class<?>, Object> prototype = new HashMap<>();
        FallbackEncoder protoProvider = ProtoEncoderDefaults.FALLBACK_ENCODER;
        // Encoding l_2 itself goes to c_2.a, which throws for every value.
        encoders.put(l_2.class, c_2.a);
        prototype.remove(l_2.class);
        encoders.put(MessagingClientEventExtension.class, b_2.a);
        prototype.remove(MessagingClientEventExtension.class);
        // a_2 here is this package's class, so it is not the crashlytics a_2.
        encoders.put(MessagingClientEvent.class, a_2.a);
        prototype.remove(MessagingClientEvent.class);
        // Copies of both maps are passed, so the local maps are not shared with the encoder.
        a = new DeviceInfo2(new HashMap(encoders), new HashMap(prototype), protoProvider, 22);
    }
}
