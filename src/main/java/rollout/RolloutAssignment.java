/*
 * Immutable value for one rollout assignment: rollout and variant IDs, a parameter key and value,
 * and a template version. equals, hashCode and toString all use these five fields, so two
 * instances built from the same values compare equal and hash alike.
 */
package rollout;

import format.LogFormatter;

/**Rollout Assignment Value Class*/
public final class RolloutAssignment extends RolloutBase {

    /**ID used to identify the rollout.*/
    public final String rolloutId;

    /**ID used to identify the variant.*/
    public final String variantId;

    /**Name of the parameter.*/
    public final String parameterKey;

    /**Assigned value of the parameter.*/
    public final String parameterValue;

    /**
     * Compared with == in equals and folded into the last step of hashCode.
     */
    public final long templateVersion;

    public RolloutAssignment(
            String rolloutId,
            String variantId,
            String parameterKey,
            String parameterValue,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares field by field; the four strings are dereferenced on this instance, so they
        // must not be null.
        if (o instanceof RolloutBase) {
            RolloutAssignment other = (RolloutAssignment) o;
            return rolloutId.equals(other.rolloutId)
                    && variantId.equals(other.variantId)
                    && parameterKey.equals(other.parameterKey)
                    && parameterValue.equals(other.parameterValue)
                    && templateVersion == other.templateVersion;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each string hash is XORed in and the running value is multiplied by 1000003; the seed
        // 0xf4243 is 1000003 written in hex.
        int hash = ((((rolloutId.hashCode() ^ 0xf4243) * 1000003 ^ variantId.hashCode()) * 1000003
                ^ parameterKey.hashCode()) * 1000003 ^ parameterValue.hashCode()) * 1000003;
        long version = this.templateVersion;
        // Folds the long to an int by XORing its high and low 32-bit halves; e.g. version
        // 0x100000002 gives 1 ^ 0x100000002, which truncates to 3.
        return hash ^ (int) (version ^ version >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=").append(rolloutId)
                .append(", variantId=").append(variantId)
                .append(", parameterKey=").append(parameterKey)
                .append(", parameterValue=").append(parameterValue)
                .append(", templateVersion=");
        return LogFormatter.appendAndBuild(templateVersion, "}", builder);
    }

}
