/*
 * Starting screen for a signed-out user. Terms and privacy open in an in-app web view, the two
 * buttons open TryItOutActivity or LogInActivity, and the Facebook button runs a Facebook login
 * whose token goes to IntroPresenter. The static facebookLogin and loggedInWithFacebook are shared
 * with LogInActivity and TryItOutActivity, so all three screens treat a Facebook login the same
 * way: a known account has its token stored and MainActivity opens, an unknown one goes on to
 * sign-up with the Facebook token. onActivityResult has to reach the CallbackManager, or the
 * Facebook answer is never delivered.
 */
package com.eltatix.eltatix.ui.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnFacebookTokenListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;
import com.eltatix.eltatix.ui.loginRegister.LogInActivity;
import com.eltatix.eltatix.utils.Preferences;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.Arrays;

/**
 * Landing screen of a logged-out user: terms and privacy pages, sign up ("try it"), log in, or
 * log in with Facebook.
 */
public class IntroActivity extends BaseActivity implements IntroView {

    @BindView(R.id.imageView)
    ImageView imageView;

    IntroPresenter introPresenter;
    CallbackManager callbackManager;
    private String fbToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        // Built on the application context so the request object does not hold this activity;
        // attach hands the presenter this screen as its IntroView.
        introPresenter = new IntroPresenter(new BaseApiRequest(getApplicationContext()).getApi());
        introPresenter.attach(this);
        // One CallbackManager per screen; the Facebook callback is registered on it, and
        // onActivityResult feeds it the login result.
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Opens the intro as the only screen of a new task, so Back cannot return to screens of the
     * user who just logged out.
     */
    public static void openIntroActivity(AppCompatActivity activity) {
        Intent intent = new Intent(activity, IntroActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; both are needed to empty the back
        // stack before the intro starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @OnClick(R.id.terms_and_conditions)
    void termsAndConditions() {
        new FinestWebView.Builder(this).toolbarColor(getResources().getColor(R.color.colorPrimary)).titleColor(Color.WHITE).statusBarColor(getResources()
                .getColor(R.color.colorPrimaryDark)).backPressToClose(true).showIconBack(true).webViewJavaScriptEnabled(true)
                .webViewAllowUniversalAccessFromFileURLs(true).rtl(false).showUrl(false).show(getString(R.string.terms_and_conditions));
    }

    @OnClick(R.id.privac_statement)
    void privacyStatement() {
        new FinestWebView.Builder(this).toolbarColor(getResources().getColor(R.color.colorPrimary)).titleColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.colorPrimaryDark)).backPressToClose(true).showIconBack(true)
                .webViewJavaScriptEnabled(true).webViewAllowUniversalAccessFromFileURLs(true).rtl(false).showUrl(false)
                .show(R.string.privacy_policy);
    }

    @OnClick(R.id.tryItButton)
    void onTryItNowClick() {
        TryItOutActivity.open(this);
    }

    @OnClick(R.id.profileLogin)
    void onLoginClick() {
        LogInActivity.open(this);
    }

    @OnClick(R.id.facebookLoginButton)
    void facebookLogin() {
        facebookLogin(this, callbackManager, token -> {
            // The token is kept before the server call, because onRegisterWithFacebook later needs
            // it to open sign-up.
            fbToken = token;
            introPresenter.loginWithFbToken(token);
        });
    }

    /**
     * Logs in with Facebook, then hands the token on. Registered on each tap: the callback answers
     * the screen that asked. The intro, login and sign-up screens share it.
     */
    public static void facebookLogin(final AppCompatActivity activity, CallbackManager callbackManager, final OnFacebookTokenListener onToken) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the token string is passed on; the rest of LoginResult, such as the granted
                // permissions, is dropped.
                onToken.onFacebookToken(loginResult.getAccessToken().getToken());
            }

            // Cancelling is silent: no message, and the callers show their progress bars only
            // inside onToken, so none is left spinning.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Asks for public_profile and email; the result comes back through the calling activity's
        // onActivityResult, which must forward it to this same CallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * A Facebook account the server knows is logged in (true); an unknown one has to sign up.
     */
    public static boolean loggedInWithFacebook(AppCompatActivity activity, UserFacebookResponse model) {
        // A null token means the server has no account for this Facebook login; false tells the
        // caller to start sign-up instead.
        if (model.getAccessToken() == null) {
            return false;
        }
        // The presenter stores the token only once Firebase answers; MainActivity needs it now.
        Preferences.getInstance().setToken(model.getAccessToken());
        MainActivity.loggedIn(activity);
        return true;
    }

    @Override
    public void onLogInWithFacebook(UserFacebookResponse model) {
        if (!loggedInWithFacebook(this, model)) {
            onRegisterWithFacebook();
        }
    }

    @Override
    public void onRegisterWithFacebook() {
        // fbToken is the token saved in facebookLogin; TryItOutActivity reads it from the intent
        // extra and registers through Facebook.
        TryItOutActivity.openWithFacebook(this, fbToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this the registered FacebookCallback never fires and the Facebook button appears
        // to do nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The intro shows no progress indicator, so refresh requests are ignored.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
