/*
 * Rebuilds an AccountChangeEvent from a safe-parcel. It walks the tagged fields up to the end
 * value returned by J and stores each known field id in a local. It then passes all six locals to
 * the constructor in field-id order.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        // Fields missing from the parcel keep these defaults, null for strings and zero for
        // numbers, and the constructor receives them as they are.
        String stringField6 = null;
        long longField2 = 0;
        String stringField3 = null;
        int intField5 = 0;
        int intField4 = 0;
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            // Field ids may come in any order; if one repeats, the later value overwrites the
            // earlier.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.E(parcel, header);
                    break;
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    intField4 = SafeParcelReader.E(parcel, header);
                    break;
                case 5:
                    intField5 = SafeParcelReader.E(parcel, header);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown field ids are not stored; only their header is passed to I, and the loop
                // continues.
                default:
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        // u gets the same end value that bounded the loop, after the loop has reached or passed
        // it.
        SafeParcelReader.u(parcel, end);
        return new AccountChangeEvent(intField1, longField2, stringField3, intField4, intField5, stringField6);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array is typed AccountChangeEvent[] so it can hold what createFromParcel returns;
        // every slot starts null.
        return new AccountChangeEvent[i];
    }
}
