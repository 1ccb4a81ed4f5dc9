/*
 * Small working replacement for the Mob tools library (not the original code): resource lookups by name.
 */
package com.mob.tools.utils;

import android.content.Context;

public final class ResHelper {

    private ResHelper() {
    }

    /** The id of the string resource with this name in the app's package, 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        if (context == null || name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
