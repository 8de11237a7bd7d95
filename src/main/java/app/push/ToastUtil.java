/*
 * Shows short toasts without blocking the caller.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
    // Callers may be on any thread; the toast is shown on the main looper.
    public static void show(Context context, String text) {
        // Each call makes its own Handler, so the toast is only created and shown after show() has
        // returned and the main looper runs.
        new Handler(Looper.getMainLooper())
                .post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
