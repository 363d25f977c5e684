/*
 * Connects a LogInActivity to its layout. Eight view fields are filled by id from the source view,
 * and four buttons get debounced listeners that call forgot, resetPassword, logiIn and
 * facebookLogin on the activity. The one-argument constructor searches the whole window. unbind
 * clears every field and listener once and rejects a second call.
 */
package com.eltatix.eltatix.ui.loginRegister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class LogInActivity_ViewBinding implements Unbinder {
    private LogInActivity target;

    /**
     * These four references exist only so that unbind can detach the click listeners added below.
     */
    private View forgotPasswordView;
    private View resetBtnView;
    private View loginBtnView;
    private View facebookLoginButtonView;

    @UiThread
    public LogInActivity_ViewBinding(LogInActivity target) {
        // The window's decor view is the root of everything the activity shows, so every id in its
        // content layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogInActivity_ViewBinding(final LogInActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup both finds and casts; a missing id or a view of another class throws at bind
        // time rather than on first use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.loginProgressbar = Utils.findRequiredViewAsType(source, R.id.loginProgressbar, "field 'loginProgressbar'", ProgressBar.class);
        target.loginView = Utils.findRequiredViewAsType(source, R.id.login_screen, "field 'loginView'", LinearLayout.class);
        target.forgotPassView = Utils.findRequiredViewAsType(source, R.id.forgot_pass_screen, "field 'forgotPassView'", LinearLayout.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.resetPasswordProgressbar = Utils.findRequiredViewAsType(source, R.id.resetProgressbar, "field 'resetPasswordProgressbar'", ProgressBar.class);
        // Views that only carry a click handler get no field on the activity; the binding keeps
        // them itself.
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgot'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgot();
            }
        });
        view = Utils.findRequiredView(source, R.id.resetBtn, "method 'resetPassword'");
        resetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPassword();
            }
        });
        // Both the error description and the call use the method name logiIn as it stands on the
        // activity.
        view = Utils.findRequiredView(source, R.id.loginBtn, "method 'logiIn'");
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logiIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookLoginButton, "method 'facebookLogin'");
        facebookLoginButtonView = view;
        // All four listeners share DebouncingOnClickListener's static enabled flag, so a click on
        // any one button briefly blocks clicks on the others as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebookLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogInActivity target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.username = null;
        target.password = null;
        target.loginProgressbar = null;
        target.loginView = null;
        target.forgotPassView = null;
        target.email = null;
        target.resetPasswordProgressbar = null;

        // Each listener is removed before its reference is dropped, so the buttons no longer hold
        // the activity through the anonymous listener classes.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        resetBtnView.setOnClickListener(null);
        resetBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        facebookLoginButtonView.setOnClickListener(null);
        facebookLoginButtonView = null;
    }
}
