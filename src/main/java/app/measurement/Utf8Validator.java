/*
 * Checks bytes as UTF-8 from off up to, but not including, len. It returns 0 when valid and -1 on
 * a malformed sequence. For a sequence cut off at the end, it returns the lead byte or n3.a's
 * result.
 */
package app.measurement;

public final class Utf8Validator extends Utf8Processor {
    @Override
    public final int processBytes(int state, byte[] b, int off, int len) {
        // ASCII bytes are non-negative as signed bytes, so a leading ASCII run is skipped without
        // further checks.
        while (off < len && b[off] >= 0) {
            off++;
        }
        if (off >= len) {
            return 0;
        }
        while (off < len) {
            int pos = off + 1;
            byte first = b[off];
            if (first < 0) {
                if (first < -32) {
                    if (pos >= len) {
                        return first;
                    }
                    // -62 is 0xC2, which rejects the overlong leads 0xC0 and 0xC1, and <= -65
                    // means a 0x80-0xBF continuation byte. For example, C3 A9 passes and C0 80
                    // returns -1.
                    if (first >= -62) {
                        off = pos + 1;
                        if (b[pos] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (first < -16) {
                    if (pos >= len - 1) {
                        return com.google.android.gms.internal.measurement.n3.a(b, pos, len);
                    }
                    int thirdPos = pos + 1;
                    byte second = b[pos];
                    // Lead 0xE0 (-32) needs a second byte of at least 0xA0 (-96), ruling out
                    // overlong forms; lead 0xED (-19) needs one below 0xA0, ruling out surrogates.
                    if (second <= -65 && ((first != -32 || second >= -96) && (first != -19 || second < -96))) {
                        off = thirdPos + 1;
                        if (b[thirdPos] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (pos >= len - 2) {
                    return com.google.android.gms.internal.measurement.n3.a(b, pos, len);
                } else {
                    int thirdPos = pos + 1;
                    byte second = b[pos];
                    // For lead 0xF0, -16 << 28 overflows to 0, so the second byte must be at least
                    // 0x90. For 0xF4 the shift adds 2^30, so the second byte must be at most 0x8F.
                    // Leads 0xF5 and up always give nonzero.
                    if (second <= -65 && (second + 112) + (first << 28) >> 30 == 0) {
                        int fourthPos = thirdPos + 1;
                        if (b[thirdPos] <= -65) {
                            off = fourthPos + 1;
                            if (b[fourthPos] <= -65) {
                                continue;
                            }
                        }
                    }
                    return -1;
                }
            }
            off = pos;
        }
        return 0;
    }
}
