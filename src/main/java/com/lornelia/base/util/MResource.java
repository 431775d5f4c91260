package com.lornelia.base.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so code can ask for a string or colour whose
 * id it doesn't compile against. Returns 0 when the name is not defined.
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getColorId(Context context, String name) {
        return getIdByName(context, "color", name);
    }
}
