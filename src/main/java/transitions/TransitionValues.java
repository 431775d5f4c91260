/*
 * Holds the property values captured for one view, keyed by string, plus a list of transitions;
 * equality depends on view identity and map contents.
 */
package transitions;

import android.view.View;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Map;

public class TransitionValues {

    public View view;

    public final Map<String, Object> values = new ArrayMap<String, Object>();

    public final ArrayList<com.transitionseverywhere.c_2> transitions = new ArrayList<com.transitionseverywhere.c_2>();

    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) other;
            // Views are compared by reference and values by Map equality; hashCode combines the
            // same two parts, so equal objects hash alike.
            return view == that.view && values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Output names the instance by its hex hash code, then lists the view and each key with
        // its value.
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
