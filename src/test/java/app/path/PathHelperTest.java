/*
 * Checks that PathHelper's folders follow the external storage state while the database stays in
 * private storage, and that the main raw resource can be opened.
 */
package app.path;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowEnvironment.setExternalStorageState;

import android.os.Environment;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PathHelperTest {
    /**
     * The app's private data folder: the database always lives here, and pictures move here when
     * external storage is gone.
     */
    private static final String DATA = Environment.getDataDirectory() + "/data/tw.com.hostingservice24.tcyj/";

    @Test
    public void foldersFollowExternalStorageState() {
        setExternalStorageState(Environment.MEDIA_MOUNTED);
        // While storage is mounted, the root is the package folder on external storage, and pic/
        // sits under it.
        String root = Environment.getExternalStorageDirectory() + "/tw.com.hostingservice24.tcyj/";
        assertEquals(root, PathHelper.getExternalRootPath());
        assertEquals(root + "pic/", PathHelper.getPicPath());
        assertEquals(DATA + "databases/tw.com.hostingservice24.tcyj.db", PathHelper.getDatabaseFilePath());

        // With storage removed, the external root is expected to be empty and pictures fall back
        // under DATA.
        setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", PathHelper.getExternalRootPath());
        assertEquals(DATA + "pic/", PathHelper.getPicPath());
    }

    @Test
    public void mainRawResourceOpens() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources()
                .openRawResource(PathHelper.getMainRawResId())) {
            // read() returning -1 straight away means the resource opens but holds no bytes.
            assertEquals(-1, in.read());
        }
    }
}
