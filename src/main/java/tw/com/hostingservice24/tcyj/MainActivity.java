/*
 * Starts push registration as soon as the activity is created, and logs the outcome under the tag
 * MainActivity.
 */
package tw.com.hostingservice24.tcyj;

import android.app.Activity;
import android.os.Bundle;

import app.push.AppLog;
import app.push.PushRegistrar;
import tw.com.hostingservice24.app.util.ApplicationHelper;

public class MainActivity extends Activity implements PushRegistrar.RegistrationCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be ApplicationHelper, or a
        // ClassCastException is thrown; the activity itself receives the result callback.
        PushRegistrar.ensureRegistered((ApplicationHelper) getApplication(), this);
    }

    @Override
    public void onSuccess() {
        AppLog.log("MainActivity", "push registration succeeded");
    }

    @Override
    public void onFailure() {
        AppLog.log("MainActivity", "push registration failed");
    }
}
