/*
 * Reads an AccountChangeEventsResponse from a safe-parcel that holds an int at field id 1 and a
 * typed list of AccountChangeEvent at id 2. Headers with any other id are passed to I.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        ArrayList events = null;
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.I(parcel, header);
                } else {
                    // Each list element is built through AccountChangeEvent.CREATOR. Without id 2
                    // the response gets a null list, not an empty one.
                    events = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
                }
            } else {
                intField1 = SafeParcelReader.E(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        // If a field id repeats, the later value wins, so a second list at id 2 replaces the
        // first.
        return new AccountChangeEventsResponse(intField1, events);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AccountChangeEventsResponse[i];
    }
}
