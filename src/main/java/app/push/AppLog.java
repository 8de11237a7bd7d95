/*
 * Sends values to Android's debug log under a tag; a null string is logged as the text "null".
 */
package app.push;

import android.util.Log;

public final class AppLog {
    public static void log(String tag, String value) {
        Log.d(tag, String.valueOf(value));
    }

    public static void log(String tag, int value) {
        Log.d(tag, String.valueOf(value));
    }
}
