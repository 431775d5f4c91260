/*
 * Groups four lookups for captured transition data: TransitionValues by view, and views by int id,
 * by long item id and by string name.
 */
package transitions;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class TransitionValuesMaps {

    public ArrayMap<View, TransitionValues> viewValues;

    public SparseArray<View> idValues;

    public LongSparseArray<View> itemIdValues;

    public ArrayMap<String, View> nameValues;

    public TransitionValuesMaps() {
        viewValues = new ArrayMap<View, TransitionValues>();
        idValues = new SparseArray<View>();
        itemIdValues = new LongSparseArray<View>();
        nameValues = new ArrayMap<String, View>();
    }

}
