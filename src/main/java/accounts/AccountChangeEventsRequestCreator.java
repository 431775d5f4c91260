/*
 * Reads an AccountChangeEventsRequest from a safe-parcel. Ids 1 and 2 are ints, 3 is a string and
 * 4 is an Account. A repeated id keeps its last value, and all four values then go to the
 * constructor.
 */
package accounts;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        String stringField3 = null;
        Account account = null;
        int intField2 = 0;
        int intField1 = 0;
        // The nested ifs work as a switch on the field id: ids 1 to 4 fill a local, and any other
        // header is passed to I.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.I(parcel, header);
                        } else {
                            // The Account is rebuilt through its own CREATOR; it stays null when
                            // id 4 is absent.
                            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                        }
                    } else {
                        stringField3 = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    intField2 = SafeParcelReader.E(parcel, header);
                }
            } else {
                intField1 = SafeParcelReader.E(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        // Arguments follow field ids 1, 2, 3, 4, not the order in which the locals are declared.
        return new AccountChangeEventsRequest(intField1, intField2, stringField3, account);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AccountChangeEventsRequest[i];
    }
}
