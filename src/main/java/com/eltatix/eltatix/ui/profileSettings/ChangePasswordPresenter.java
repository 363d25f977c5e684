/*
 * Sends a new password to the server and reports the result to an attached ChangePasswordView.
 * attach must come before changePassword, because every step reaches the view through getView().
 * The view is first told to show progress; when the callback runs, progress is cleared and the
 * view gets either onSuccess or an error message.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ChangePasswordBodyModel;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter implements BasePresenter<ChangePasswordView> {

  ChangePasswordView view;
  Context context;
  private BaseApiRequest baseApiRequest;

  public ChangePasswordPresenter(Context context, BaseApiRequest baseApiRequest) {
    this.context = context;
    this.baseApiRequest = baseApiRequest;
  }

  @Override
  public void attach(ChangePasswordView view) {
    this.view = view;
  }

  @Override
  public boolean isViewAtached() {
    return false;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public ChangePasswordView getView() {
    return view;
  }

  public void changePassword(String password) {
    // Progress is switched on before the request and switched off in both callbacks, so it clears
    // whichever way the request ends.
    getView().setRefreshing(true);
    baseApiRequest.getApi().changePassword(new ChangePasswordBodyModel(password)).enqueue(new Callback<ProfileDataResponse>() {
      @Override
      public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
        getView().setRefreshing(false);
        // Retrofit calls onResponse for any HTTP reply, but only codes 200 to 299 count as
        // success, so a 401 or 500 still shows the error message.
        if (response.isSuccessful())
          getView().onSuccess();
        else
          getView().showMessage("Something went wrong!");
      }

      @Override
      public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
        getView().setRefreshing(false);
        getView().showMessage("Something went wrong!");
      }
    });
  }
}
