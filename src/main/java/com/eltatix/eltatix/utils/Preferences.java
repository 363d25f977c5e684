/*
 * Each getter and setter reads or writes one key of a single private SharedPreferences file.
 * Writes go through apply(), so they show at once to later reads in the process while the disk
 * write happens later. Being logged in is judged only by whether an access token is stored.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltatix.eltatix.EltaTixApplication;

/**
 * The signed-in session and a few account flags, kept in one SharedPreferences file. Every
 * instance reads and writes the same file, whether made with a Context or through getInstance().
 */
public class Preferences {

    private static final String FILE = "eltatix_session";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String USER_ID = "user_id";
    private static final String PREMIUM = "premium";
    private static final String REGID = "regid";
    private static final String TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        // The application context is used, so a held Preferences object does not keep an activity
        // alive, and every instance opens the same file.
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but it opens the same named file, and Android shares one
     * SharedPreferences object per file name within a process.
     */
    public static Preferences getInstance() {
        return new Preferences(EltaTixApplication.getContext());
    }

    /**
     * Username and user id are not checked; only the access token counts.
     */
    public boolean isLoggedIn() {
        return getToken() != null;
    }

    /**
     * Forgets the session and the account: tokens, credentials, user id, premium flag and push
     * token.
     */
    public void logout() {
        // clear() removes every key in the file at once, including any key not named in this
        // class.
        preferences.edit().clear().apply();
    }

    public void setUser(String username, String password) {
        preferences.edit().putString(USERNAME, username).putString(PASSWORD, password).apply();
    }

    public String getUsername() {
        return preferences.getString(USERNAME, null);
    }

    public void setUsername(String username) {
        preferences.edit().putString(USERNAME, username).apply();
    }

    public int getUserId() {
        // Returns 0 when no user id has been stored.
        return preferences.getInt(USER_ID, 0);
    }

    public void setUserId(int userId) {
        preferences.edit().putInt(USER_ID, userId).apply();
    }

    public boolean isPremium() {
        return preferences.getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(PREMIUM, premium).apply();
    }

    public String getRegId() {
        return preferences.getString(REGID, null);
    }

    public void setRegid(String regid) {
        preferences.edit().putString(REGID, regid).apply();
    }

    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    public void setToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public void setRefreshToken(String refreshToken) {
        preferences.edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }
}
