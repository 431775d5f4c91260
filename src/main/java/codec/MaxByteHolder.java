/*
 * Wraps one int value; MAX holds 255, the largest unsigned byte value.
 */
package codec;

public final class MaxByteHolder {

	public static final MaxByteHolder MAX = new MaxByteHolder(255);

	public final int byteVal;

	public MaxByteHolder(int bytes) {
		super();
		this.byteVal = bytes;
	}

}
