/*
 * Presenter for the intro screen's Facebook sign-in. loginWithFbToken posts the Facebook token to
 * the API and hands the parsed user to the attached IntroView. When the response carries an access
 * token, it also asks Firebase for the instance id. It stores that id and the access token in
 * Preferences and posts the id to the server in a separate request. Every callback calls getView()
 * directly, so a view must be attached while a login is in flight.
 */
package com.eltatix.eltatix.ui.intro;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.LoginWithFbtokenModel;
import com.eltatix.eltatix.requests.requestModels.SendRegIdBodyModel;
import com.eltatix.eltatix.requests.responses.RegIdResponse;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;
import com.eltatix.eltatix.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroPresenter implements BasePresenter<IntroView> {

    private IntroView view;
    /**
     * Injected API used for the login call; sending the instance id goes through its own
     * BaseApiRequest instead.
     */
    Apis apis;

    public IntroPresenter(Apis apis) {
        this.apis = apis;
    }

    @Override
    public void attach(IntroView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return null != this.view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public IntroView getView() {
        return view;
    }


    /**
     * Builds a new BaseApiRequest from the application context on every call, so it needs neither
     * the injected apis nor an attached view.
     */
    private void sendRegistrationToServer(final String regId){
        BaseApiRequest api = new BaseApiRequest(EltaTixApplication.getContext());
        api.getApi().sendRegid(new SendRegIdBodyModel(regId)).enqueue(new Callback<RegIdResponse>() {
            @Override
            public void onResponse(Call<RegIdResponse> call, Response<RegIdResponse> response) {

            }

            @Override
            public void onFailure(Call<RegIdResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only a successful response with a non-null access token starts the instance id step. A
     * successful body whose token is null still reaches the view, but nothing is stored.
     */
    public void loginWithFbToken(String token) {
        LoginWithFbtokenModel fbTokenModel = new LoginWithFbtokenModel(token);
        apis.loginWithFbtoken(fbTokenModel).enqueue(new Callback<UserFacebookResponse>() {
          @Override
          public void onResponse(Call<UserFacebookResponse> call, final Response<UserFacebookResponse> response) {
              // A refused login is told as a failure.
              if(!response.isSuccessful()){
                  // Passing null as the throwable is harmless because onFailure never reads it.
                  onFailure(call, null);
                  return;
              }
              if(response.body().getAccessToken() != null){
                  // The instance id arrives asynchronously, so onLogInWithFacebook below may run
                  // before the access token and regid are stored.
                  FirebaseInstanceId.getInstance().getInstanceId()
                          .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                              @Override
                              public void onSuccess(InstanceIdResult instanceIdResult) {
                                  String mToken = instanceIdResult.getToken();
                                  Preferences.getInstance().setRegid(mToken);
                                  // response is final so this later listener can still read the
                                  // access token from it.
                                  Preferences.getInstance().setToken(response.body().getAccessToken());
                                  // Sends the value Preferences now returns for the regid, not
                                  // mToken directly.
                                  sendRegistrationToServer(Preferences.getInstance().getRegId());
                              }
                          });
              }

              getView().onLogInWithFacebook(response.body());
          }

          @Override
          public void onFailure(Call<UserFacebookResponse> call, Throwable t) {
              // Stops the view's refresh indicator and shows one fixed message, whatever the
              // cause.
              getView().setRefreshing(false);
              getView().showMessage("Something went wrong!");
          }
        });
    }
}
