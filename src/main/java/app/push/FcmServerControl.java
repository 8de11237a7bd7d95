/*
 * Asks the push server whether the stored push and national IDs are registered, without blocking
 * the calling thread. verifyRegistration captures a Handler on the calling thread and runs
 * checkInBackground on a one-off HandlerThread. checkInBackground reads both IDs from the app
 * preferences, posts them as a form to the web service, and posts the response back through the
 * captured Handler. There parseCheckResponse reads state, msg and data from the JSON. The calling
 * thread must have a Looper for that Handler.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.hostingservice24.app.util.ApplicationHelper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FcmServerControl {
    public static void verifyRegistration(Context context){
        final ApplicationHelper application = (ApplicationHelper) context.getApplicationContext();
        // The no-argument Handler binds to the calling thread's Looper, which is where the result
        // is delivered.
        final Handler handler = new Handler();
        HandlerThread handlerThread = new HandlerThread("net");
        handlerThread.start();
        Handler netHandler = new Handler(handlerThread.getLooper());
        netHandler.post(() -> checkInBackground(application, handler));
        // quitSafely still lets the already posted check run before the looper stops, so the
        // thread ends once the check is done.
        handlerThread.quitSafely();
    }

    /**
     * Returns the raw response body, or an empty string if the call fails. An empty string makes
     * parseCheckResponse throw a JSONException, which is printed.
     */
    private static String sendCheckRequest(String type, String app_id, String push_id, String national_id) {
        String result = "";
        try {
            OkHttpClient httpClient = new OkHttpClient();
            FormBody params = new FormBody.Builder()
                    .add("type", type)
                    .add("app_id", app_id)
                    .add("push_id", push_id)
                    .add("national_id", national_id)
                    .add("os", "android")
                    .build();
            Request httpRequest = new Request.Builder()
                    .url(ServerUrl.of("https://push-server.example/srv01/webservice/WebServ.php"))
                    .post(params)
                    .build();

            try {
                result = httpClient.newCall(httpRequest).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            AppLog.log("Get Response - FCMServerControl", result);

        } catch (Exception e) {
            Log.e("log_tag", e.toString());
        }

        return result;
    }

    private static void onCheckResult(String result) {
        parseCheckResponse(result);
    }

    private static void checkInBackground(ApplicationHelper application, Handler handler) {
        String type = "check_id";
        String app_id = "YOUR_APP_ID";
        String push_id = application.getPref("push_id");
        String national_id = application.getPref("national_id");

        String result = sendCheckRequest(type, app_id, push_id, national_id);

        // Hand the result back to the thread that started the check
        handler.post(() -> onCheckResult(result));
    }

    private static void parseCheckResponse(String result) {
        try {
            JSONObject jsonResult = new JSONObject(result);
            String state = jsonResult.getString("state");
            String msg = jsonResult.getString("msg");
            String data = jsonResult.getString("data");

            boolean verified = state.equals("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
