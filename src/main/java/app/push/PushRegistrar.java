/*
 * Registers this device's Firebase token with the push server and records it in the app
 * preferences. ensureRegistered reports success at once when a push_id is stored. Otherwise it
 * deletes the Firebase token, then fetchToken gets a token and runs postRegistration on an io
 * thread, delivering the result to the callback on the main thread. Only a 200 answer stores
 * push_id, which later ensureRegistered calls check. updateDevice separately sends the push, app
 * and national IDs to the update endpoint.
 */
package app.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import tw.com.hostingservice24.app.util.ApplicationHelper;
import tw.com.hostingservice24.tcyj.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PushRegistrar {
    public interface RegistrationCallback {
        void onSuccess();
        void onFailure();
    }

    public static boolean postRegistration(Context context, String regId, String appid) {
        AppLog.log("GCM register regId ", regId);

        String deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        OkHttpClient httpClient = new OkHttpClient();
        FormBody params = new FormBody.Builder()
                .add("pushid", regId)
                .add("appid", appid)
                .add("deviceid", deviceid)
                .add("devicetype", "android")
                .build();
        Request httpRequest = new Request.Builder()
                .url(ServerUrl.of("https://push-server.example/push/register"))
                .post(params)
                .build();
        // The starting value is not 200, so a first call that throws leads into the retries.
        int statusCode = 404;
        try {
            statusCode = httpClient.newCall(httpRequest).execute().code();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLog.log("Get Response - register", statusCode);

        // Retry the request until the server answers 200, at most five attempts in total
        int i;
        for (i = 1; i <= 5; i++) {
            if (statusCode == 200) {
                ((ApplicationHelper) context.getApplicationContext()).setPref("push_id", regId);
                ToastUtil.show(context, context.getString(R.string.server_registered));
                return true;
            }

            // Trace: the first call above is checked at i=1, and retries run for i=1 to 4. At i=5
            // the fifth result has been checked, so the loop stops without a sixth call.
            if (i == 5) { break; }

            try {
                statusCode = httpClient.newCall(httpRequest).execute().code();
            } catch (IOException e) {
                e.printStackTrace();
                // Unlike the first call, an IOException on a retry ends registration at once with
                // false and shows no error toast.
                return false;
            }
        }

        String msg = context.getString(R.string.server_register_error, 5);

        ToastUtil.show(context, msg);

        return false;
    }

    @SuppressLint("CheckResult")
    public static void fetchToken(ApplicationHelper app, RegistrationCallback cb) {
        // Only success is listened for, so if getToken fails the callback is never called.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> registerWithToken(app, cb, token));
    }

    private static void registerWithToken(ApplicationHelper app, RegistrationCallback cb, String token) {
        // The blocking registration runs on an io thread. observeOn moves both the result and any
        // error to the main thread before the callback runs.
        Single
                .fromCallable(() -> registerDevice(app, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registered -> onRegisterResult(cb, registered),
                            e -> onRegisterError(cb, e));
    }

    private static Boolean registerDevice(ApplicationHelper application, String token) {
        return postRegistration(application, token, "YOUR_APP_ID");
    }

    /**
     * onFailure runs when registered is false or an error is raised in the chain.
     */
    private static void onRegisterResult(RegistrationCallback cb, Boolean registered) {
        if (registered) { cb.onSuccess(); } else { cb.onFailure(); }
    }

    private static void onRegisterError(RegistrationCallback cb, Throwable e) {
        cb.onFailure();
    }

    @SuppressLint("CheckResult")
    public static void ensureRegistered(ApplicationHelper app, RegistrationCallback cb) {
        if (app.getPref("push_id") == null) {
            // Deleting the token first makes getToken hand out a new one, which then gets
            // registered. An exception from deleteToken reports failure through onRetryError.
            Completable
                    .fromCallable(PushRegistrar::deleteToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> retryFetch(app, cb),
                            e -> onRetryError(cb, e)
                    );
        } else {
            cb.onSuccess();
        }
    }

    private static Object deleteToken() {
        return FirebaseMessaging.getInstance().deleteToken();
    }

    private static void retryFetch(ApplicationHelper app, RegistrationCallback cb) {
        fetchToken(app, cb);
    }

    private static void onRetryError(RegistrationCallback cb, Throwable e) {
        cb.onFailure();
    }

    /**
     * Blocks on the network and reports nothing back. An IOException on a retry does not stop the
     * loop, so up to five calls are made.
     */
    public static void updateDevice(Context context, String pushId, String appId, String nationalId) {
        Log.i("debug", "update device (regId = " + pushId + "appId = " + appId
                + "nationalId = " + nationalId + ")");
        OkHttpClient httpClient = new OkHttpClient();
        FormBody params = new FormBody.Builder()
                .add("pushid", pushId)
                .add("appid", appId)
                .add("nationalid", nationalId)
                .add("devicetype", "android")
                .build();
        Request httpRequest = new Request.Builder()
                .url(ServerUrl.of("https://push-server.example/push/update"))
                .post(params)
                .build();
        int statusCode = 404;
        try {
            statusCode = httpClient.newCall(httpRequest).execute().code();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLog.log("Get Response - update", statusCode);

        // Retry the request until the server answers 200, at most five attempts in total
        for(int i = 1; i <= 5; i++) {
            if (statusCode == 200) { return; }

            if (i == 5) { return; }

            try {
                statusCode = httpClient.newCall(httpRequest).execute().code();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
