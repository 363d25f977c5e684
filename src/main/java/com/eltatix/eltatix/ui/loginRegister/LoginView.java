/*
 * Extends BaseView with the two login outcomes that LogInPresenter reports besides plain messages.
 */
package com.eltatix.eltatix.ui.loginRegister;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;

public interface LoginView extends BaseView {

    void setLogin(TokenRefreshResponse response);

    void unauthorized();
}
