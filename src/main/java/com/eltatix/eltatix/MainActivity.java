/*
 * Runs the app's main screen, which switches between a stream, a search screen and a notifications
 * screen from a bottom navigation bar, and opens an image picker from its "create" tab. The three
 * screens are added to one container once in onCreate and then hidden or shown, so each keeps its
 * state; the field active records which one is visible. On startup it fetches the signed-in user's
 * profile, saves the name, id and premium flag in Preferences and shows the avatar.
 * NotificationsPresenter reports the unread count through setCounter, which attaches a badge to
 * the notifications tab, and opening that tab removes the badge again.
 */
package com.eltatix.eltatix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnProfileLoaded;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.MyProfileRepsonse;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.ResultsItem;
import com.eltatix.eltatix.ui.notifications.NotificationsFragment;
import com.eltatix.eltatix.ui.notifications.NotificationsPresenter;
import com.eltatix.eltatix.ui.notifications.NotificationsView;
import com.eltatix.eltatix.ui.pikstream.PikStreamFragment;
import com.eltatix.eltatix.ui.profile.ProfileFragment;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.ui.search.SearchFragment;
import com.eltatix.eltatix.ui.storyCreation.InputModel;
import com.eltatix.eltatix.ui.storyCreation.SelectStoryPics;
import com.eltatix.eltatix.utils.BottomNavigationViewHelper;
import com.eltatix.eltatix.utils.ImagePicker;
import com.eltatix.eltatix.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own bottom-bar listener, as the notifications presenter's view and as the profile
 * fragment's load listener; of the view callbacks only setCounter does anything here.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NotificationsView, OnProfileLoaded {
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    PikStreamFragment pikStreamFragment;
    ProfileFragment profileFragment;
    BaseApiRequest apiRequest;
    @BindView(R.id.profileImage)
    ImageView prfofileImage;
    NotificationsPresenter notificationsPresenter;
    /**
     * These three instances are the ones actually placed in the container and toggled by the
     * bottom bar.
     */
    final Fragment fragment1 = new PikStreamFragment();
    final Fragment fragment2 = SearchFragment.newInstance(0, null);
    /**
     * Not final because loadProfile casts it to NotificationsFragment to recheck premium status
     * once the profile arrives.
     */
    Fragment fragment3 = new NotificationsFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * The fragment currently visible; every tab switch hides it first, so it must always be one of
     * the three fragments added in onCreate.
     */
    Fragment active = fragment1;
    /**
     * Stays null until the profile request returns a body.
     */
    MyProfileRepsonse profileRepsonse;
    /**
     * Inflated once in setUpBadge and reused for every count update; badgeCount is the text view
     * inside it.
     */
    View badge;
    TextView badgeCount;
    public @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    /**
     * The fourth bottom-bar item (index 3), which the badge is attached to.
     */
    BottomNavigationItemView itemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        setContentView(R.layout.activity_main);
        // Binding has to happen before anything below touches bottomNavigationView, prfofileImage
        // or appBarLayout.
        ButterKnife.bind(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        setUpBadge();
        // Created before loadProfile and the presenter because both make their requests through
        // it.
        apiRequest = new BaseApiRequest(this.getApplicationContext());
        pikStreamFragment = new PikStreamFragment();
        loadProfile();
        profileFragment = new ProfileFragment();
        profileFragment.setOnLoadProfileListener(this);
        notificationsPresenter = new NotificationsPresenter(this, apiRequest);
        notificationsPresenter.attach(this);
        // Replace clears the container and shows the stream first, which matches the starting
        // value of active; the other two are added already hidden.
        fm.beginTransaction().replace(R.id.container, fragment1, "1").commit();
        fm.beginTransaction().add(R.id.container, fragment3, "3").hide(fragment3).commit();
        fm.beginTransaction().add(R.id.container, fragment2, "2").hide(fragment2).commit();
        // When started with the "notification" extra, the notifications tab is selected
        // programmatically, which runs through onNavigationItemSelected just like a tap.
        if (getIntent().getBooleanExtra("notification", false)) {
            bottomNavigationView.setSelectedItemId(R.id.notification);
        }
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
    }


    @OnClick(R.id.profileImage)
    void openProfile() {
        // Uses the username saved by an earlier successful loadProfile, so before the first
        // response it is whatever Preferences already held.
        UserProfileActivcity.openProfile(this, Preferences.getInstance().getUsername());
    }

    /**
     * Asynchronous profile fetch; a response without a body returns early and leaves Preferences
     * unchanged, and a network failure is ignored.
     */
    void loadProfile() {
        apiRequest.getApi().getMyProfile().enqueue(new Callback<MyProfileRepsonse>() {
            @Override
            public void onResponse(Call<MyProfileRepsonse> call, Response<MyProfileRepsonse> response) {
                profileRepsonse = response.body();
                if (profileRepsonse == null) {
                    return;
                }
                // Saved so other screens and openProfile can read the current user without a new
                // request.
                Preferences.getInstance().setUsername(profileRepsonse.getUserName());
                Preferences.getInstance().setUserId(profileRepsonse.getId());
                // Shows the profile picture in the app bar, circle-cropped with a cross-fade.
                Glide.with(MainActivity.this).
                        load("https://media-bucket.example/profile/" + response.body().getProfilePic())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.circleCropTransform())
                        .into(prfofileImage);
                // Premium is true for any account type other than "normal", compared
                // case-insensitively, so "Normal" gives false; the notifications fragment then
                // rechecks its premium state.
                Preferences.getInstance().setPremium(!response.body().getAccountType().toLowerCase().equals("normal"));
                ((NotificationsFragment) fragment3).checkPremium();
            }

            @Override
            public void onFailure(Call<MyProfileRepsonse> call, Throwable t) {

            }
        });
    }

    /**
     * The bar's first child is its menu view and that view's child 3 is the fourth item; the badge
     * is inflated with the menu view as parent only for layout params and is not attached until
     * setCounter.
     */
    private void setUpBadge() {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        badge = LayoutInflater.from(this)
                .inflate(R.layout.badge_layout, bottomNavigationMenuView, false);
        badgeCount = badge.findViewById(R.id.notifications_badge);
    }

    public static void goToMain(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Reuses an existing MainActivity in the task instead of stacking a new one, then finishes
        // the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void loggedIn(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK empties the whole task, so after login MainActivity becomes its root and Back
        // cannot return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        notificationsPresenter.getCounForBel();
        switch (item.getItemId()) {
            case R.id.pikstream:
                // Hide and show go in one transaction, so the old and new fragments are never
                // visible together; hiding keeps each fragment's views and scroll state.
                fm.beginTransaction().hide(active).show(fragment1).commit();
                // After the switch the stream's list is scrolled back to its first item.
                active = fragment1;
                ((PikStreamFragment) active).pikstreamRv.scrollToPosition(0);
                return true;
            case R.id.explore:
                fm.beginTransaction().hide(active).show(fragment2).commit();
                active = fragment2;
                return true;
            case R.id.create:
                addPic();
                return true;
            case R.id.notification:
                fm.beginTransaction().hide(active).show(fragment3).commit();
                active = fragment3;
                // Opening notifications removes the badge right away, even before the refreshed
                // count arrives.
                clearBadge();
                return true;
        }
        return false;
    }

    /**
     * Returns true only when both storage and camera are granted. Otherwise it may request both
     * with code 1 and returns false, so that tap does not open the picker and the user has to tap
     * create again after granting.
     */
    private boolean checkPermission() {
        int gallery = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (gallery == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED)
            return true;
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 1);
        }
        return false;
    }

    /**
     * Holds the last selection; each new pick replaces the list.
     */
    ArrayList<PhotoModel> photoModels = new ArrayList<>();

    void addPic() {
        if (checkPermission()) {
            new ImagePicker.Builder(this)
                    .setOnMultiImageSelectedListener(new ImagePicker.OnMultiImageSelectedListener() {
                        @Override
                        public void onImagesSelected(ArrayList<Uri> uris) {
                            // Closing the picker with nothing chosen does nothing.
                            if (uris.size() > 0) {
                                // Turns the chosen URIs into PhotoModel objects and opens story
                                // creation in "newpost" mode with them.
                                photoModels = (new PhotoModel()).getListOfObject(uris);
                                SelectStoryPics.open(MainActivity.this, "newpost", new InputModel(photoModels));
                            }
                        }
                    })
                    .showTitle(true)
                    .setPeekHeight(1600)
                    .setTitle("Select Media")
                    .showTitle(false)
                    .setCompleteButtonText("Done")
                    .setEmptySelectionText("No Media Selected")
                    .create()
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only passes the result on, so granting permission does not open the picker by itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void didGetNotifications(List<ResultsItem> resultsItems, boolean clear) {

    }

    @Override
    public void setRequests(List<RequestsResponse> results) {

    }

    @Override
    public void setPremiumNotifications(List<ResultsItem> resultsItems, boolean clear) {

    }

    @Override
    public void setCounter(int pending_notifications) {
        // The old badge is removed first because adding a view that already has a parent throws.
        // For example, a count of 5 shows "5" on the tab, while 0 or a negative count just removes
        // the badge.
        if (pending_notifications > 0) {
            clearBadge();
            this.badgeCount.setText(String.valueOf(pending_notifications));
            itemView.addView(badge);
        } else {
            clearBadge();
        }
    }

    /**
     * Called whether or not the badge is attached; any exception from removing it is ignored.
     */
    void clearBadge() {
        try {
            itemView.removeView(badge);
        } catch (Exception e) {
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onProfileLoaded() {

    }
}
