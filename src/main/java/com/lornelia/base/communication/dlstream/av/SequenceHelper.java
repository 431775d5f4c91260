package com.lornelia.base.communication.dlstream.av;

/**
 * Helpers for comparing sequence numbers which can overflow
 */

public abstract class SequenceHelper {
    /** Checks whether the first sequence number comes before the second one,
     * assuming the sequence numbers may wrap around
     * @param a_seq sequence number of the first packet
     * @param b_seq sequence number of the second packet
     * @param a_is_after result returned when the two sequence numbers have different signs
     * @return true if a_seq is considered to come before b_seq
     */
    public static boolean isBeforeSigned(int a_seq, int b_seq, boolean a_is_after) {
        // Equal numbers are never before each other.
        if (a_seq == b_seq) {
            return false;
        } else if ((a_seq < 0 && b_seq < 0) || (a_seq >= 0 && b_seq >= 0)) {
            // For seq numbers of the same sign, it suffices that they have the same order
            return a_seq < b_seq;
        } else {
            // With mixed signs the order cannot be told from the values. For example, a=-5 and b=3
            // returns a_is_after, while a=-5 and b=-3 returns true.
            return a_is_after;
        }
    }
}
