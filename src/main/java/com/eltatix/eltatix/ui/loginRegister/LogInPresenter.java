/*
 * Handles sign-in and password reset over the API and reports the results to the attached
 * LoginView. A successful login stores the credentials and both tokens in Preferences, then asks
 * Firebase for the instance-ID token, stores it and posts it to the server. Both requests are
 * asynchronous and reach the view only through getView, so a view must be attached before either
 * call.
 */
package com.eltatix.eltatix.ui.loginRegister;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ResetPasswordBody;
import com.eltatix.eltatix.requests.requestModels.SendRegIdBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.RegIdResponse;
import com.eltatix.eltatix.requests.responses.SuccessRepsonse;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInPresenter implements BasePresenter<LoginView> {

    private final BaseApiRequest baseApiRequest;
    private final Context context;
    Preferences preferences;
    private LoginView view;

    public LogInPresenter(BaseApiRequest baseApiRequest, Context context) {
        this.baseApiRequest = baseApiRequest;
        this.context = context;
        preferences = new Preferences(context);
    }

    @Override
    public void attach(LoginView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return view != null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public LoginView getView() {
        return view;
    }

    /**
     * Builds its own BaseApiRequest from the application context instead of using the one passed
     * to the constructor.
     */
    private void sendRegistrationToServer(String token) {
        new BaseApiRequest(EltaTixApplication.getContext()).getApi()
                .sendRegid(new SendRegIdBodyModel(token))
                .enqueue(new Callback<RegIdResponse>() {
                    @Override
                    public void onResponse(Call<RegIdResponse> call, Response<RegIdResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<RegIdResponse> call, Throwable t) {

                    }
                });
    }

    public void login(String username, String password) {
        baseApiRequest.getApi().authenticateUser(new TokenRefreshModel(username, password))
                .enqueue(new Callback<TokenRefreshResponse>() {
                    @Override
                    public void onResponse(Call<TokenRefreshResponse> call, Response<TokenRefreshResponse> response) {
                        // On a 2xx status the body goes to the view first, and the credentials and
                        // tokens are saved after that.
                        if (response.isSuccessful()) {
                            getView().setLogin(response.body());
                            Preferences.getInstance().setUser(username, password);
                            Preferences.getInstance().setToken(response.body().getAccessToken());
                            Preferences.getInstance().setRefreshToken(response.body().getRefreshToken());
                            // Fetching the instance ID is a separate asynchronous task that starts
                            // only after the tokens are saved. It has only a success listener, so
                            // on failure nothing is stored or sent.
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {
                                            String refreshedToken = instanceIdResult.getToken();
                                            // The token is saved first and then read back through
                                            // getRegId, so the server receives the stored value.
                                            Preferences.getInstance().setRegid(refreshedToken);
                                            sendRegistrationToServer(Preferences.getInstance().getRegId());
                                        }
                                    });
                        } else if (response.code() == 401) getView().unauthorized();
                        else onFailure(call, null);
                    }

                    @Override
                    public void onFailure(Call<TokenRefreshResponse> call, Throwable t) {
                        // Stops the progress state before showing the generic message; this runs
                        // for network errors and for non-401 error statuses alike.
                        getView().setRefreshing(false);
                        getView().showMessage("Something went wrong!");
                    }
                });
    }

    public void resetPassword(String email) {
        baseApiRequest.getApi().resetPassword(new ResetPasswordBody(email))
                .enqueue(new Callback<SuccessRepsonse>() {
                    @Override
                    public void onResponse(Call<SuccessRepsonse> call, Response<SuccessRepsonse> response) {
                        // Three outcomes: an error status goes to onFailure, a body with a success
                        // text shows that text, and a body without one shows Email not found.
                        if (!response.isSuccessful())
                            onFailure(call, null);
                        else if (response.body().getSuccess() != null)
                            getView().showMessage(response.body().getSuccess());
                        else
                            getView().showMessage("Email not found");
                    }

                    @Override
                    public void onFailure(Call<SuccessRepsonse> call, Throwable t) {
                        getView().showMessage("Something went wrong!");
                    }
                });
    }
}
