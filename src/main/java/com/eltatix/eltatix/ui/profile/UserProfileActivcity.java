package com.eltatix.eltatix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.utils.Preferences;

/**
 * Hosts ProfileFragment: my own profile when no username is given, otherwise that user's profile.
 */
public class UserProfileActivcity extends BaseActivity {
    private static final String USERNAME = "username";

    ProfileFragment profileFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        if (savedInstanceState == null) {
            String username = getIntent().getStringExtra(USERNAME);
            // A fragment without arguments shows my own profile.
            profileFragment = username == null ? new ProfileFragment() : new ProfileFragment().newInstance(username);
            getSupportFragmentManager().beginTransaction().add(R.id.profile_container, profileFragment).commit();
        } else {
            profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.profile_container);
        }
    }

    /**
     * Opens my own profile.
     */
    public static void openProfile(MainActivity activity, String username) {
        activity.startActivity(new Intent(activity, UserProfileActivcity.class));
    }

    /**
     * Opens the profile of the given user, or my own profile when it is my username.
     */
    public static void openUserProfile(AppCompatActivity activity, String username) {
        Intent intent = new Intent(activity, UserProfileActivcity.class);
        if (!username.equals(Preferences.getInstance().getUsername())) {
            intent.putExtra(USERNAME, username);
        }
        activity.startActivity(intent);
    }

    /**
     * Screens the fragment starts through the activity (request codes without a fragment index)
     * report back here; they are handed to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            profileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode >> 16) == 0) {
            profileFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
