/*
 * Sign-in screen with two panes in one layout. The login pane sends a trimmed username and the
 * password as typed to LogInPresenter; setLogin opens MainActivity and unauthorized reports a
 * wrong password. The forgot-password pane sends a trimmed email to resetPassword, and Back
 * returns from it to the login pane. The Facebook button reuses the shared flow from IntroActivity
 * through an IntroPresenter: a known account logs in, an unknown one goes to TryItOutActivity with
 * the token.
 */
package com.eltatix.eltatix.ui.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.ui.intro.IntroPresenter;
import com.eltatix.eltatix.ui.intro.IntroView;
import com.eltatix.eltatix.ui.intro.TryItOutActivity;
import com.facebook.CallbackManager;


/**
 * Log in with username and password or with Facebook; the same screen switches to a form that
 * asks the server to reset a forgotten password.
 */
public class LogInActivity extends BaseActivity implements LoginView, IntroView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginProgressbar)
    ProgressBar loginProgressbar;
    @BindView(R.id.login_screen)
    LinearLayout loginView;
    @BindView(R.id.forgot_pass_screen)
    LinearLayout forgotPassView;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.resetProgressbar)
    ProgressBar resetPasswordProgressbar;

    LogInPresenter logInPresenter;
    IntroPresenter introPresenter;
    CallbackManager callbackManager;
    /**
     * Token from the last Facebook tap, forwarded to sign-up when the server has no account for
     * it.
     */
    private String fbToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        logInPresenter = new LogInPresenter(new BaseApiRequest(getApplicationContext()), getApplicationContext());
        logInPresenter.attach(this);
        introPresenter = new IntroPresenter(new BaseApiRequest(getApplicationContext()).getApi());
        introPresenter.attach(this);
        // Its registered Facebook callback is fed by onActivityResult below.
        callbackManager = CallbackManager.Factory.create();
    }

    public static void open(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, LogInActivity.class));
    }

    @OnClick(R.id.loginBtn)
    void logiIn() {
        // The username must be non-blank; the password only non-empty, since it is sent untrimmed.
        if (username.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
            showMessage("Enter your username and password");
            return;
        }
        loginProgressbar.setVisibility(View.VISIBLE);
        logInPresenter.login(username.getText().toString().trim(), password.getText().toString());
    }

    @OnClick(R.id.forgot_password)
    void forgot() {
        // Switches panes within the same activity; nothing is sent until the reset button is
        // tapped.
        loginView.setVisibility(View.GONE);
        forgotPassView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.resetBtn)
    void resetPassword() {
        if (email.getText().toString().trim().isEmpty()) {
            showMessage("Enter your email address");
            return;
        }
        // This spinner is hidden only in showMessage.
        resetPasswordProgressbar.setVisibility(View.VISIBLE);
        logInPresenter.resetPassword(email.getText().toString().trim());
    }

    @OnClick(R.id.facebookLoginButton)
    void facebookLogin() {
        IntroActivity.facebookLogin(this, callbackManager, token -> {
            fbToken = token;
            // The spinner starts only once a token is in hand; onLogInWithFacebook hides it again.
            loginProgressbar.setVisibility(View.VISIBLE);
            introPresenter.loginWithFbToken(token);
        });
    }

    @Override
    public void setLogin(TokenRefreshResponse response) {
        // Clears the spinner and opens MainActivity through its loggedIn helper.
        loginProgressbar.setVisibility(View.GONE);
        MainActivity.loggedIn(this);
    }

    @Override
    public void unauthorized() {
        loginProgressbar.setVisibility(View.GONE);
        // Hiding the spinner here matters: showMessage clears only the reset spinner.
        showMessage("Wrong username or password");
    }

    /**
     * A Facebook account the server knows is logged in; an unknown one goes on to sign up.
     */
    @Override
    public void onLogInWithFacebook(UserFacebookResponse model) {
        loginProgressbar.setVisibility(View.GONE);
        if (!IntroActivity.loggedInWithFacebook(this, model)) {
            onRegisterWithFacebook();
        }
    }

    @Override
    public void onRegisterWithFacebook() {
        // Sign-up opens with the saved token, and its step 1 then registers the new account
        // through Facebook.
        TryItOutActivity.openWithFacebook(this, fbToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Feeds the Facebook login result to the callback registered in facebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from the reset form returns to the login form.
        if (forgotPassView.getVisibility() == View.VISIBLE) {
            forgotPassView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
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
        // Refresh state drives the login spinner only; the reset spinner is left untouched.
        loginProgressbar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Every message, including the validation ones, hides the reset spinner; the login spinner
        // is left as it is.
        resetPasswordProgressbar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
