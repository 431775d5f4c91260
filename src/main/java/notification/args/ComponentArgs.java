/*
 * Immutable carrier grouping a Context, an untyped item list and an extras Bundle; the list and
 * Bundle are stored as passed, not copied.
 */
package notification.args;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class ComponentArgs {
    public final Context context;
    public final ArrayList items;
    public final Bundle extras;
    public ComponentArgs(Context context, ArrayList items, Bundle extras) {
        this.context = context;
        this.items = items;
        this.extras = extras;
    }

}
