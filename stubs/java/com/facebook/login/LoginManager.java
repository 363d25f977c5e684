// Stand-in for the Facebook SDK (facebook-login): signing in opens no Facebook page. The login
// answers at once, on the main thread, through the registered callback with the access token of
// one local stand-in identity, which the server stand-in accepts as a Facebook account.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final String STAND_IN_TOKEN = "stand-in-facebook-token";
    public static final String STAND_IN_USER_ID = "stand-in-facebook-user";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken accessToken = new AccessToken(STAND_IN_TOKEN, STAND_IN_USER_ID);
        AccessToken.setCurrentAccessToken(accessToken);
        final FacebookCallback<LoginResult> callback = this.callback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
