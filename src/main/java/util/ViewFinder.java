package util;

import android.util.Log;
import android.view.View;

/**
 * Looks up a child view by id under a root view for the view-binding classes. Every finder takes
 * the id first and the root second; each returns the view, or null when the root holds no view
 * with that id, so the binding can name the missing id in its own error.
 */
public final class ViewFinder {

    /** When set (test environment), each failed lookup is logged with the id's resource name. */
    public static boolean debugMode = false;

    private static final String TAG = "ViewFinder";

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (rootView == null) {
            return null;
        }
        T view = (T) rootView.findViewById(id);
        if (view == null && debugMode) {
            String name;
            try {
                name = rootView.getResources().getResourceName(id);
            } catch (RuntimeException e) {
                name = "0x" + Integer.toHexString(id);
            }
            Log.d(TAG, "no view " + name + " under " + rootView);
        }
        return view;
    }

    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}
