// Stand-in for Firebase Cloud Messaging (firebase-messaging): keeps the auto-init setting of this
// install in SharedPreferences, as the real library does.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_AUTO_INIT = "auto_init";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public void setAutoInitEnabled(boolean enable) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AUTO_INIT, enable).apply();
    }
}
