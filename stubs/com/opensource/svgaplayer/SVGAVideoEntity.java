// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, JitPack only, not served): a parsed animation. The stand-in keeps the file's bytes and does not decode its frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] bytes;

    SVGAVideoEntity(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getByteCount() {
        return bytes.length;
    }
}
