/*
 * Opens the system share chooser with a plain-text invitation to follow a user, carrying a profile
 * link whose userid parameter is the Base64 of the id's bytes. One method shares the saved user's
 * own profile with the name read from Preferences; the other takes the name as an argument.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Base64;

public class ShareProfile {

    public static void shareMyProfile(String userId, Context context) {

        Preferences preferences = new Preferences(context);
        String username = preferences.getUsername();
        // getBytes uses the platform default charset; for example, the id "42" encodes to "NDI=".
        String url = "https://www.snapwave.example/user-profile?userid=" + Base64.getEncoder().encodeToString(userId.getBytes());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Follow me on SnapWave:\n" + username + "\n"+ url);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Sharee"));
    }

    public static void shareSomeonesProfile(String userId, Context context, String userName) {
        String url = "https://www.snapwave.example/user-profile?userid=" + Base64.getEncoder().encodeToString(userId.getBytes());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Follow " + userName + " on SnapWave\n" + url);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Sharee"));
    }
}
