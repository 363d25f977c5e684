/*
 * Signs the user out: it deletes the Firebase instance ID, logs out of the Facebook login, then
 * sends a logout request built from values stored in Preferences. The attached LogOutView gets
 * onLogOutSucess whatever the server answers, so attach must come before logOut.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.LogOutBodyModel;
import com.eltatix.eltatix.requests.responses.MessageResponse;
import com.eltatix.eltatix.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogOutPresenter implements BasePresenter<LogOutView> {
  BaseApiRequest baseApiRequest;
  LogOutView view;
  Context context;
  Preferences preferences;

  public LogOutPresenter(Context context, BaseApiRequest api) {
    this.context = context;
    baseApiRequest = api;
    preferences = new Preferences(context);
  }

  @Override
  public void attach(LogOutView view) {
    this.view = view;
  }

  @Override
  public boolean isViewAtached() {
    return view != null;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public LogOutView getView() {
    return view;
  }

  public void logOut() {
    // deleteInstanceId can throw IOException; the exception is only printed, so the other sign-out
    // steps still run.
    try {
      FirebaseInstanceId.getInstance().deleteInstanceId();
    } catch (IOException e) {
      e.printStackTrace();
    }
    LoginManager.getInstance().logOut();
    Preferences preferences = new Preferences(context);
        // The request body uses the stored registration ID and token, read just before the request
        // is sent.
        baseApiRequest.getApi().logOut(new LogOutBodyModel(preferences.getRegId(), preferences.getToken(), preferences.getToken()))
        .enqueue(new Callback<MessageResponse>() {
          @Override
          public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
            // Any HTTP reply, error codes included, completes the logout for the view.
            getView().onLogOutSucess();
          }

          @Override
          public void onFailure(Call<MessageResponse> call, Throwable t) {
            // Signed out here already: the logout ends even when the server cannot be reached.
            getView().onLogOutSucess();
          }
        });
  }
}
