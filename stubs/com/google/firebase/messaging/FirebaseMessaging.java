// A plain stand-in for Firebase Cloud Messaging, a Google service that can't be reached here,
// with the methods the app calls. The token is a random UUID.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.function.Consumer;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    /** A finished task; listeners run on the main looper. */
    public static class Task<T> {
        private final T result;

        Task(T result) {
            this.result = result;
        }

        /**
         * This task is always already complete and always succeeds; Firebase's real Task can fail,
         * and it supports failure listeners.
         */
        public Task<T> addOnSuccessListener(Consumer<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.accept(result));
            return this;
        }
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The token task; the token is made once. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token);
    }

    /** Drops the token, so the next getToken() makes a new one. */
    public synchronized Task<Void> deleteToken() {
        token = null;
        return new Task<>(null);
    }
}
