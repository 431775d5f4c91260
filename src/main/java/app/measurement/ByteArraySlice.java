/*
 * Exposes a window of length bytes starting at offset, passing the array to the superclass and
 * reading at offset-relative indexes. zza checks the index and zzb does not.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzje;

public final class ByteArraySlice extends com.google.android.gms.internal.measurement.r2_2 {
    public final int length;
    private final int offset;

    public ByteArraySlice(byte[] view, int offset, int length) {
        super(view);
        zzje.zzj(offset, offset + length, view.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte zza(int index) {
        int i = this.length;
        // One sign test covers both bounds. With length 4, index 4 gives (4 - 5) | 4 = -1, and
        // index -1 is negative, so only indexes 0..3 read b at offset + index.
        if (((i - (index + 1)) | index) >= 0) {
            return this.b[this.offset + index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
        }
        throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + i);
    }

    @Override
    public final byte zzb(int index) {
        return this.b[this.offset + index];
    }

    @Override
    public final int d() {
        return this.offset;
    }

    @Override
    public final int zzd() {
        return this.length;
    }
}
