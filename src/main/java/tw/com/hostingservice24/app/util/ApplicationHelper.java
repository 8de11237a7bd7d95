/*
 * Application that keeps string settings in one private SharedPreferences file, named by
 * PathHelper.getPrefName(), which every read and write reopens.
 */
package tw.com.hostingservice24.app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.path.PathHelper;

public class ApplicationHelper extends Application {

    private SharedPreferences prefs() {
        return getSharedPreferences(PathHelper.getPrefName(), Context.MODE_PRIVATE);
    }

    // null when nothing is stored under key
    public String getPref(String key) {
        return prefs().getString(key, null);
    }

    public void setPref(String key, String value) {
        // apply() writes to disk in the background, but getPref sees the new value as soon as this
        // returns.
        prefs().edit().putString(key, value).apply();
    }
}
