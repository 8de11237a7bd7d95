/*
 * Tells whether shared external storage is mounted with read and write access.
 */
package app.push;

import android.os.Environment;

public class ExternalStorageCheck {
    public boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
