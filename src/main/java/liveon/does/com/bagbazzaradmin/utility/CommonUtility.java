/*
 * Reads and writes single strings in one private SharedPreferences file, so a value set on one
 * screen can be read on another; a key never set reads as an empty string.
 */
package liveon.does.com.bagbazzaradmin.utility;

import android.content.Context;

/**
 * Strings kept across screens in the app's SharedPreferences.
 */
public class CommonUtility {

    private static final String PREF_NAME = "common_utility";

    public static String getGlobalString(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setGlobalString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
