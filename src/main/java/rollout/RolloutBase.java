/*
 * Abstract base for rollout values. Its static initializer registers one shared RolloutEncoder for
 * both RolloutBase and RolloutAssignment, so either class maps to the same encoder.
 */
package rollout;

import encoding.EncoderRegistry;

/**Rollout Base Value Class*/
public abstract class RolloutBase {

    public static final int TYPE_ID;

    static {
        TYPE_ID = 0;
        // registers the rollout encoder for the base type and the concrete assignment type
        EncoderRegistry registry = new EncoderRegistry();
        Class<RolloutBase> type = RolloutBase.class;
        RolloutEncoder encoder = RolloutEncoder.INSTANCE;
        registry.register(type, encoder);
        registry.register(RolloutAssignment.class, encoder);
    }

}
