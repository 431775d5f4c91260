// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): lower-case hex of bytes.
package com.huawei.saott.measure;

public class HashUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
