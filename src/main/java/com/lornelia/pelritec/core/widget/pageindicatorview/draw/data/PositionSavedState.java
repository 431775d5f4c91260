/*
 * Holds a page indicator's position, selected position and item count across view state saving;
 * writeToParcel appends them as three ints after the base state in that order, so any reader must
 * take them in the same order.
 */
package com.lornelia.pelritec.core.widget.pageindicatorview.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcelable.EntryCreator;

public class PositionSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PositionSavedState> CREATOR = new EntryCreator(8);
    public int position;
    public int selectedPosition;
    public int count;

    public PositionSavedState(Parcel in) {
        super(in);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
        dest.writeInt(selectedPosition);
        dest.writeInt(count);
    }
}
