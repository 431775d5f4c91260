/*
 * isValid starts processBytes in state 0 and treats only a result of 0 as valid.
 */
package app.measurement;

public abstract class Utf8Processor {
    public final boolean isValid(byte[] data, int offset, int length) {
        return processBytes(0, data, offset, length) == 0;
    }

    public abstract int processBytes(int state, byte[] data, int offset, int length);
}
