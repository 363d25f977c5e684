/*
 * Runs sign-up as two panes of one layout. Step 1 checks username, email and password, then has
 * TryItOutPresenter register either plainly or with the Facebook token in fbToken; the
 * userRegistered callbacks then call login, and onLogedInd swaps to step 2. Step 2 sends the full
 * name, the cropped photo file if any and the saved password through updateNameAndImage, and
 * onUserCompleted opens MainActivity. A second presenter, IntroPresenter, handles the Facebook
 * button as on the intro screen. Photo picking goes through a permission check, an ImagePicker
 * sheet and a UCrop square crop, whose result arrives in onActivityResult.
 */
package com.eltatix.eltatix.ui.intro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;
import com.eltatix.eltatix.utils.ImagePicker;
import com.facebook.CallbackManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;

/**
 * Sign-up in two steps: step 1 registers (by email, or with a Facebook token) and signs in, step 2
 * sends the full name and an optional profile photo, then the main screen opens.
 */
public class TryItOutActivity extends BaseActivity implements TryItOutView, IntroView {
    /**
     * Intent extra key; its presence means the caller already holds a Facebook token for an
     * account the server does not know.
     */
    private static final String FB_TOKEN = "fb_token";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.first_next)
    RelativeLayout firstNext;
    @BindView(R.id.second_next)
    RelativeLayout secondNext;
    @BindView(R.id.second_step)
    LinearLayout secondStep;
    @BindView(R.id.facebookLoginButton)
    RelativeLayout facebookLoginButton;
    @BindView(R.id.first_step)
    LinearLayout firstStep;
    @BindView(R.id.firstProgress)
    ProgressBar firstPRogress;
    @BindView(R.id.secondProgress)
    ProgressBar secondPRogress;
    @BindView(R.id.fullname)
    EditText fullname;
    @BindView(R.id.imageSelected)
    ImageView profileImage;
    @BindView(R.id.select_pic)
    FrameLayout selectPic;

    TryItOutPresenter tryItOutPresenter;
    IntroPresenter introPresenter;
    CallbackManager callbackManager;
    /**
     * Set once Facebook answered for an account the server does not know yet; step 1 then
     * registers through Facebook.
     */
    private String fbToken;
    /**
     * Password typed in step 1, kept so step 2's updateNameAndImage call can send it again.
     */
    private String access;
    /**
     * Cropped photo from UCrop; it stays null when the user skips the photo and is then passed on
     * as null.
     */
    private File profileImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_it_out);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tryItOutPresenter = new TryItOutPresenter(new BaseApiRequest(getApplicationContext()).getApi());
        tryItOutPresenter.attach(this);
        // A separate IntroPresenter, attached as the IntroView, is used here only for the Facebook
        // login path; TryItOutPresenter does register, login and the profile update.
        introPresenter = new IntroPresenter(new BaseApiRequest(getApplicationContext()).getApi());
        introPresenter.attach(this);
        callbackManager = CallbackManager.Factory.create();
        // Arrived from IntroActivity or LogInActivity after an unknown Facebook login: keep the
        // token and go straight into Facebook sign-up mode.
        if (getIntent().hasExtra(FB_TOKEN)) {
            fbToken = getIntent().getStringExtra(FB_TOKEN);
            onRegisterWithFacebook();
        }
    }

    public static void open(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, TryItOutActivity.class));
    }

    /**
     * Sign-up for a Facebook account the server does not know yet.
     */
    public static void openWithFacebook(AppCompatActivity activity, String fbToken) {
        Intent intent = new Intent(activity, TryItOutActivity.class);
        intent.putExtra(FB_TOKEN, fbToken);
        activity.startActivity(intent);
    }

    @OnClick(R.id.first_next)
    void firstNextClicked() {
        // Username and email are trimmed but the password is taken as typed, so spaces in it
        // count; an all-space username is rejected as empty.
        String user = username.getText().toString().trim();
        String mail = email.getText().toString().trim();
        access = password.getText().toString();
        if (user.isEmpty() || mail.isEmpty() || access.isEmpty()) {
            showMessage("Enter a username, an email address and a password");
            return;
        }
        firstPRogress.setVisibility(View.VISIBLE);
        // fbToken decides the route: null registers by email, otherwise the account is tied to the
        // Facebook token through the four-argument RegisterModel.
        if (fbToken == null) {
            tryItOutPresenter.registerUser(new RegisterModel(user, mail, access));
        } else {
            tryItOutPresenter.registerUserFromFb(new RegisterModel(user, mail, access, fbToken));
        }
    }

    @Override
    public void userRegistered(String userName, String access) {
        // Both register routes end the same way: log in with the name and password the presenter
        // hands back.
        tryItOutPresenter.login(userName, access);
    }

    @Override
    public void userFromFbRegistered(String userName, String access) {
        tryItOutPresenter.login(userName, access);
    }

    /**
     * Signed in after step 1: step 2 asks for the full name and photo.
     */
    @Override
    public void onLogedInd() {
        // The step-1 pane is hidden, not destroyed, so Back from step 2 leaves the activity
        // instead of returning to step 1.
        firstPRogress.setVisibility(View.GONE);
        firstStep.setVisibility(View.GONE);
        secondStep.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.select_pic)
    void selectProfilePic() {
        // Without both permissions this only requests them; onRequestPermissionsResult calls back
        // here once both are granted.
        if (checkPermission()) {
            ImagePicker.Builder builder = new ImagePicker.Builder(this);
            builder.setOnImageSelectedListener(new ImagePicker.OnImageSelectedListener() {
                @Override
                public void onImageSelected(Uri uri) {
                    // Square crop into a new cache file, which is what gets uploaded.
                    UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "tmp" + Calendar.getInstance().getTimeInMillis())))
                            .withAspectRatio(1, 1)
                            .start(TryItOutActivity.this);
                }
            });
            // The picker is shown through the support fragment manager; the image picked in it
            // goes to the listener above.
            builder.setPeekHeight(1600)
                    .setTitle("Select Photo")
                    .showTitle(false)
                    .setCompleteButtonText("Done")
                    .setEmptySelectionText("No Photo Selected")
                    .create()
                    .show(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.second_next)
    void secondNextClick() {
        // Only the full name is required here; leaving out the photo is allowed.
        if (fullname.getText().toString().trim().isEmpty()) {
            showMessage("Enter your full name");
            return;
        }
        secondPRogress.setVisibility(View.VISIBLE);
        // The name is trimmed again before sending; access is the step-1 password stored in
        // firstNextClicked.
        tryItOutPresenter.updateNameAndImage(fullname.getText().toString().trim(), profileImageFile, access);
    }

    @Override
    public void onUserCompleted(String name, String access) {
        secondPRogress.setVisibility(View.GONE);
        // Step 2 done: its spinner is hidden and MainActivity takes over through its loggedIn
        // helper.
        MainActivity.loggedIn(this);
    }

    @Override
    public void error(String message) {
        // The same handler serves both steps, so both spinners are hidden whichever one was
        // running.
        firstPRogress.setVisibility(View.GONE);
        secondPRogress.setVisibility(View.GONE);
        showMessage(message);
    }

    @OnClick(R.id.facebookLoginButton)
    void facebookLogin() {
        IntroActivity.facebookLogin(this, callbackManager, token -> {
            fbToken = token;
            // The spinner shows only once Facebook returns a token, so a cancelled login leaves
            // none running.
            firstPRogress.setVisibility(View.VISIBLE);
            introPresenter.loginWithFbToken(token);
        });
    }

    /**
     * A Facebook account the server knows is logged in; an unknown one signs up here.
     */
    @Override
    public void onLogInWithFacebook(UserFacebookResponse user) {
        firstPRogress.setVisibility(View.GONE);
        // A known Facebook account logs straight in; otherwise this screen stays open in Facebook
        // sign-up mode, with fbToken set from the tap above.
        if (!IntroActivity.loggedInWithFacebook(this, user)) {
            onRegisterWithFacebook();
        }
    }

    @Override
    public void onRegisterWithFacebook() {
        // Hiding the button stops a second Facebook login; step 1 then registers with fbToken.
        facebookLoginButton.setVisibility(View.GONE);
        showMessage("Choose a username and password to finish signing up with Facebook");
    }

    private boolean checkPermission() {
        // Both storage and camera are needed; if either is missing, both are requested under
        // request code 1 and false stops the picker from opening.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant of both reopens the picker; for example grantResults of [GRANTED,
        // DENIED] does nothing, and the next tap asks again.
        if (requestCode == 1 && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            selectProfilePic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop is handled here; every other result, including the Facebook login's,
        // goes to the CallbackManager. A cancelled crop also falls through to it.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            // The crop output is a file URI, so its path is the cache file made in
            // selectProfilePic; Glide shows it in the preview.
            profileImageFile = new File(resultUri.getPath());
            Glide.with(this).load(resultUri).into(profileImage);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only step 1's spinner follows the refreshing state; step 2's is driven by
        // secondNextClick and the result callbacks.
        firstPRogress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
