/*
 * Callbacks the intro screen receives from IntroPresenter, beyond those in BaseView.
 */
package com.eltatix.eltatix.ui.intro;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;

public interface IntroView extends BaseView {
    public void onLogInWithFacebook(UserFacebookResponse model);
    public void onRegisterWithFacebook();
}
