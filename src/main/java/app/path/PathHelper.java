/*
 * Builds the app's storage locations as strings, each ending in a slash so a file name can be
 * appended directly. Cache, temp, picture and audio folders go under a package-named folder on
 * external storage when ExternalStorageCheck reports it available, and under the app's private
 * data folder otherwise. Database files always stay in the private folder. Nothing here creates
 * these folders.
 */
package app.path;

import android.os.Environment;

import app.push.ExternalStorageCheck;

import tw.com.hostingservice24.tcyj.R;

public class PathHelper {

    public static String getAppDataPath() {
        // With a data directory of /data, this gives /data/data/<package name>/. It is the base
        // for databases and for the fallback media folders.
        return Environment.getDataDirectory().toString() + "/data/" +  PathHelper.getPackageName() + "/";
    }

    public static String getCachePath() {
        return (new ExternalStorageCheck().isAvailable() ? getExternalRootPath() : getAppDataPath()) + "cache/";
    }

    public static String getTempPath() {
        return (new ExternalStorageCheck().isAvailable() ? getExternalRootPath() : getAppDataPath()) + "temp/";
    }

    public static String getExternalRootPath() {
        // Returns an empty string when external storage is unavailable, so callers test
        // availability before using this.
        return (new ExternalStorageCheck().isAvailable()) ?
                Environment.getExternalStorageDirectory().toString() + "/" + PathHelper.getPackageName() + "/" : "";
    }

    public static String getDatabasePath() {
        return getAppDataPath() + "databases/";
    }

    public static String getDatabaseName() {
        return PathHelper.getPackageName() + ".db";
    }

    /**
     * For example, with a data directory of /data this gives /data/data/<package
     * name>/databases/<package name>.db.
     */
    public static String getDatabaseFilePath() {
        return getDatabasePath() + getDatabaseName();
    }

    public static String getPicPath() {
        return (new ExternalStorageCheck().isAvailable() ? getExternalRootPath() : getAppDataPath()) + "pic/";
    }

    public static String getAudioPath() {
        return (new ExternalStorageCheck().isAvailable() ? getExternalRootPath() : getAppDataPath()) + "audio/";
    }

    public static int getMainRawResId() {
        return R.raw.main;
    }

    public static String getPrefName() {
        return getPackageName() + ".pref";
    }

    public static String getPackageName() {
        return "tw.com.hostingservice24.tcyj";
    }

}
