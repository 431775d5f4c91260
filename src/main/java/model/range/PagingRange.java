/*
 * BaseRange with mutable start and end ints, both 0 until set.
 */
package model.range;

public final class PagingRange extends BaseRange
{

    public int end;
    public int start;

    public PagingRange()
    {
    }
}
