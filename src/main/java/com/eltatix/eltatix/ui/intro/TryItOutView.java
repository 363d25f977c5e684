/*
 * Callbacks TryItOutPresenter makes into the sign-up screen: one for each completed step or login,
 * plus error, which carries every failure message.
 */
package com.eltatix.eltatix.ui.intro;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;

public interface TryItOutView extends BaseView {

    public void userRegistered(String userName, String access);
    public void userFromFbRegistered(String userName, String access);
    public void onUserCompleted(String name, String access);
    public void error(String message);
    public void onLogInWithFacebook(UserFacebookResponse user);
    void onLogedInd();
}
