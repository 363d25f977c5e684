/*
 * Shows an account settings screen for a profile passed in as a JSON extra. From it the user can
 * toggle a private-account switch, open the privacy and terms pages in an in-app web view, and go
 * to the edit profile, change password, feedback, receipts and blocked-user screens. onCreate
 * attaches two presenters with this activity as their view. One handles logout and calls back
 * onLogOutSucess. The other sends the privacy change and answers through updateProfile on success
 * or setCancel otherwise. A successful update sets a flag, so pressing back returns RESULT_OK to
 * the fragment that started this screen with request code 4.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.ui.profile.EdiptProfilePresenter;
import com.eltatix.eltatix.ui.profile.EditProfileActivity;
import com.eltatix.eltatix.ui.profile.EditProfileView;
import com.eltatix.eltatix.ui.profile.ProfileFragment;
import com.eltatix.eltatix.ui.profile.TotalReceiptsActivity;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.Utils;
import com.thefinestartist.finestwebview.FinestWebView;

public class AccountOptionsActivity extends BaseActivity implements LogOutView, EditProfileView {
    /**
     * Extra key shared by openAccountOptions and onCreate; the profile travels under it as a Gson
     * JSON string, not as a Parcelable.
     */
    static String PROFILE_DATA = "profileData";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.privat_account)
    SwitchCompat privateAccount;

    LogOutPresenter logOutPresenter;
    EdiptProfilePresenter ediptProfilePresenter;
    private ProfileDataResponse profileData;

    /**
     * Set once any profile update succeeds and read only in onBackPressed to decide whether to
     * report a result.
     */
    private boolean updated;




    @OnClick(R.id.privacy_statement)
    void privacy() {
        Utils.loadAssetTextAsString(this, "privacyPolicy.html");
        // Opens an in-app web view in the app's primary colours with JavaScript and file URL
        // access enabled, closing on back, for the page given by the privacy_policy string
        // resource.
        new FinestWebView.Builder(this).toolbarColor(getResources().getColor(R.color.colorPrimary)).titleColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.colorPrimaryDark)).backPressToClose(true).showIconBack(true)
                .webViewJavaScriptEnabled(true).webViewAllowUniversalAccessFromFileURLs(true).rtl(false).showUrl(false)
                .show(R.string.privacy_policy);
    }

    @OnClick(R.id.terms_and_conditions)
    void openTermsAndConditions() {
        Utils.loadAssetTextAsString(this, "termsAndConditions.html");
        // Same web view setup as privacy(), but passes the resolved terms_and_conditions string
        // instead of the resource id.
        new FinestWebView.Builder(this).toolbarColor(getResources().getColor(R.color.colorPrimary)).titleColor(Color.WHITE).statusBarColor(getResources()
                .getColor(R.color.colorPrimaryDark)).backPressToClose(true).showIconBack(true).webViewJavaScriptEnabled(true)
                .webViewAllowUniversalAccessFromFileURLs(true).rtl(false).showUrl(false).show(getString(R.string.terms_and_conditions));
    }

    @OnClick(R.id.receipts)
    void open() {
        TotalReceiptsActivity.open(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_options);
        ButterKnife.bind(this);
        // The switch setup below dereferences profileData, so this screen must be started with the
        // extra set, as openAccountOptions does.
        profileData = new Gson().fromJson(getIntent().getStringExtra(PROFILE_DATA), ProfileDataResponse.class);
        logOutPresenter = new LogOutPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
        // Both presenters get this activity as their view before any click can reach them, so
        // their callbacks always have a target.
        logOutPresenter.attach(this);
        ediptProfilePresenter = new EdiptProfilePresenter(new BaseApiRequest(this));
        ediptProfilePresenter.attach(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        // A private flag of 1 checks the switch and any other value leaves it off; doing this
        // before the listener is added keeps the initial state from sending a request.
        if (profileData.getJsonMemberPrivate() == 1) {
            privateAccount.setChecked(true);
        } else {
            privateAccount.setChecked(false);
        }
        privateAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only react to user taps, not to programmatic changes
                if (compoundButton.isPressed()) {
                    // Maps the new checked state to the same 1/0 encoding read from profileData;
                    // the activity and the switch itself are passed along with it.
                    ediptProfilePresenter.makePrivate(isChecked? 1 : 0, AccountOptionsActivity.this, compoundButton);
                }
            }
        });
    }

    public static void openAccountOptions(AppCompatActivity activity, ProfileDataResponse profileData, ProfileFragment profileFragment) {
        Intent intent = new Intent(activity, AccountOptionsActivity.class);
        intent.putExtra(PROFILE_DATA, new Gson().toJson(profileData));
        // Starting through the fragment rather than the activity makes the result for request code
        // 4 arrive in that fragment's onActivityResult.
        profileFragment.startActivityForResult(intent, 4);
    }

    @OnClick(R.id.edit_profile)
    void openEditProfile() {
        EditProfileActivity.openEditProfile(this, profileData);
    }

    @OnClick(R.id.change_password)
    void openChangePassword() {
        ChangePasswordActivity.openChangePassword(this, profileData);
    }

    @OnClick(R.id.send_us_feedbback)
    void openSendUsFeedback() {
        FeedbackActivity.openFeedbackActivity(this, profileData);
    }

    @OnClick(R.id.log_out)
    void logOut() {
        logOutPresenter.logOut();
    }

    @Override
    public void onLogOutSucess() {
        // Clears the stored session before moving to the intro screen; finish removes this screen
        // so back cannot return to it.
        new Preferences(getBaseContext()).logout();
        IntroActivity.openIntroActivity(this);
        finish();
    }

    @OnClick(R.id.blocked_users)
    void openBlockedUsers() {
        BlockedUsersActivity.openBlockedUsers(this);
    }


    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void updateProfile(ProfileDataResponse response) {
        // The returned profile is not kept here; only the flag that onBackPressed reports is set.
        updated = true;
    }

    @Override
    public void setCancel() {
        // Puts the switch back to the state loaded from the extra; because the listener ignores
        // changes that are not presses, this reset sends no new request.
        if (profileData.getJsonMemberPrivate() == 1) {
            privateAccount.setChecked(true);
        } else {
            privateAccount.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (updated) {
            // Without a successful update no result is set, so the caller sees the default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
