/*
 * Value wrapper around a set of rollout assignments. Its equality, hash and text form all delegate
 * to that set, so two states are equal when their sets hold the same elements, in any insertion
 * order.
 */
package rollout;

import java.util.HashSet;

/**Rollouts State Value Class*/
public final class RolloutsState extends RolloutsBase {

    public final HashSet rolloutAssignments;

    public RolloutsState(HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutsBase) {
            HashSet other = ((RolloutsState) o).rolloutAssignments;
            return rolloutAssignments.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant XOR keeps the result dependent only on the set's contents.
        return rolloutAssignments.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + rolloutAssignments + "}";
    }

}
