/*
 * Plain mutable record of a block's position, height, bit count, count, depth and enabled flag.
 */
package codec;

public final class BlockInfo {
    public int height;
    public int left;
    public int bits;
    public int count;
    public boolean enabled;
    public int top;
    public int depth;

    public BlockInfo() {}
}
