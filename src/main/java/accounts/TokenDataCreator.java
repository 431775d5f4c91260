/*
 * Reads a TokenData from a safe-parcel by mapping seven field ids to locals: an int, two strings,
 * a boxed Long, two booleans and a string list. They are passed to the constructor in id order.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        String stringField2 = null;
        // The boxed Long lets an absent field 3 reach the constructor as null instead of zero.
        Long longField3 = null;
        String stringField7 = null;
        // The list stays null, not empty, when field 6 is missing.
        ArrayList<String> stringListField6 = null;
        int intField1 = 0;
        // Both booleans default to false when their fields are missing.
        boolean booleanField4 = false;
        boolean booleanField5 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.E(parcel, header);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    longField3 = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    booleanField5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    stringListField6 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // An unrecognised id leaves every local untouched; its header goes to I.
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        // The argument order is field ids 1 to 7, which differs from the order in which the locals
        // are declared.
        return new TokenData(intField1, stringField2, longField3, booleanField4, booleanField5, stringListField6, stringField7);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TokenData[i];
    }
}
