/*
 * Holds a set of bitstream parameters as plain public fields and provides a matching reader and
 * writer for a SegmentationParams header. The header is laid out as follows: an unsigned last
 * index, two 4-bit scales, then per entry two unsigned values and a one-bit flag, and finally four
 * 5-bit lengths. writeHeader must emit exactly the fields readHeader reads, in the same order and
 * widths, or streams written by one stop parsing with the other.
 */
package codec;

import com.android.billingclient.api.s0_2;

import bits.BitBuffer;
import format.FormatInfo;
import util.ViewFinder;

public final class BitstreamParams {

	public boolean flag1;
	public boolean flag2;
	public int value1;
	public int value2;
	public int value3;
	public int value4;
	public int[] values;
	public ExtensionParams extension;
	public int[][] matrix;
	public int value5;
	public int value6;
	public boolean flag3;
	public boolean flag4;
	public boolean flag5;
	public FormatInfo format;
	public int value7;
	public int value8;
	public int value9;
	public int value10;
	public int value11;
	public int value12;
	public boolean flag6;
	public int value13;
	public boolean flag7;
	public boolean flag8;
	public boolean flag9;
	public boolean flag10;
	public boolean flag11;
	public boolean flag12;
	public int value14;
	public int value15;
	public boolean flag13;
	public int value16;
	public int value17;
	public int value18;
	public boolean flag14;

	/**
	 * Reads each field from reader in stream order and returns a freshly filled
	 * SegmentationParams.
	 */
	public static SegmentationParams readHeader(BitBuffer reader) {
		SegmentationParams segmentation = new SegmentationParams();
		segmentation.lastIndex = ViewFinder.readUnsigned(reader);
		segmentation.firstScale = reader.readBits(4);
		segmentation.secondScale = reader.readBits(4);
		// lastIndex is the last entry's index, not a count. For example, lastIndex 2 gives arrays
		// of 3 and three loop passes for indexes 0, 1 and 2.
		int numSegments = segmentation.lastIndex + 1;
		segmentation.firstValues = new int[numSegments];
		segmentation.secondValues = new int[numSegments];
		segmentation.flags = new boolean[numSegments];
		int i = 0;

		for(int last = segmentation.lastIndex; i <= last; ++i) {
			segmentation.firstValues[i] = ViewFinder.readUnsigned(reader);
			segmentation.secondValues[i] = ViewFinder.readUnsigned(reader);
			// Any non-zero bit becomes true.
			segmentation.flags[i] = reader.readBit() != 0;
		}

		segmentation.firstLength = reader.readBits(5);
		segmentation.secondLength = reader.readBits(5);
		segmentation.thirdLength = reader.readBits(5);
		segmentation.fourthLength = reader.readBits(5);
		return segmentation;
	}

	/**
	 * The header goes to writer. The 4 and 5 widths passed to s0_2.A mirror the bit counts
	 * readHeader uses.
	 */
	public static void writeHeader(SegmentationParams segmentation, BitBuffer writer) {
		s0_2.C(writer, segmentation.lastIndex);
		s0_2.A(writer, segmentation.firstScale, 4);
		s0_2.A(writer, segmentation.secondScale, 4);
		int i = 0;
		int last = segmentation.lastIndex;

		// The loop includes lastIndex, so each of the three arrays must hold at least lastIndex +
		// 1 entries, or indexing throws.
		while(i <= last) {
			s0_2.C(writer, segmentation.firstValues[i]);
			s0_2.C(writer, segmentation.secondValues[i]);
			// The flag becomes a single bit, 1 for true, matching readHeader's readBit.
			writer.writeBit(segmentation.flags[i] ? 1 : 0);
			++i;
		}

		s0_2.A(writer, segmentation.firstLength, 5);
		s0_2.A(writer, segmentation.secondLength, 5);
		s0_2.A(writer, segmentation.thirdLength, 5);
		s0_2.A(writer, segmentation.fourthLength, 5);
	}
}
