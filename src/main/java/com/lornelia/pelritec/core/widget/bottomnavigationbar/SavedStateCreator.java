/*
 * Rebuilds BottomBar.SavedState from a Parcel. position is read right after the SavedState
 * constructor runs, so it must be the next int in the parcel at that point.
 */
package com.lornelia.pelritec.core.widget.bottomnavigationbar;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public BottomBar.SavedState createFromParcel(Parcel in) {
        BottomBar.SavedState savedState = new BottomBar.SavedState(in);
        savedState.position = in.readInt();
        return savedState;
    }

    @Override
    public BottomBar.SavedState[] newArray(int size) {
        return new BottomBar.SavedState[size];
    }
}
