/*
 * Presenter for the multi-step sign-up. registerUser and registerUserFromFb create the account,
 * store the user name and access in Preferences and tell the TryItOutView. updateNameAndImage
 * posts the full name and an optional picture. login exchanges a user name and password for an
 * access token. After each successful registration it fetches the Firebase instance id, stores it
 * and posts it to the server; login posts the stored id again once a token is saved. refusal turns
 * a refused registration into a readable message, and every other failure shows one fixed text.
 * All callbacks call getView() directly, so a view must be attached while requests are in flight.
 */
package com.eltatix.eltatix.ui.intro;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.requests.requestModels.SendRegIdBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.FacebookRegisterError;
import com.eltatix.eltatix.requests.responses.FacebookRegisterResponse;
import com.eltatix.eltatix.requests.responses.RegIdResponse;
import com.eltatix.eltatix.requests.responses.RegisterResponse;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.utils.Preferences;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TryItOutPresenter implements BasePresenter<TryItOutView> {

    private TryItOutView view;
    Apis apis;
    /**
     * Holds Preferences.getInstance() from construction; the Firebase listeners fetch the instance
     * again each time instead.
     */
    Preferences preferences;

    public TryItOutPresenter(Apis apis) {
        this.apis = apis;
        preferences = Preferences.getInstance();
    }

    @Override
    public void attach(TryItOutView view) {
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
    public TryItOutView getView() {
        return view;
    }


    /**
     * user is final so the callback can read its access value after the request ends; the user
     * name comes from the response body.
     */
    public void registerUser(final RegisterModel user) {
        apis.registerUser(user).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // Only a successful status stores the user; a refusal shows the server's first
                // message for the user name or e-mail.
                if(response.isSuccessful()) {
                        /*
                         *  Once registered, fetch the instance id token,
                         *  store it and send it to the server
                         */
                    RegisterResponse body = response.body();
                    // The instance id lookup finishes later, so the user may already be stored and
                    // the view told before the id is saved and sent.
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String token = instanceIdResult.getToken();
                                    Preferences.getInstance().setRegid(token);
                                    sendRegistrationToServer(Preferences.getInstance().getRegId());
                                }
                            });

                    // Pairs the user name the server returned with the access string from the
                    // request model, not from the response.
                    preferences.setUser(body.getUserName(), user.getAccess());
                    getView().userRegistered(body.getUserName(), user.getAccess());
                } else getView().error(refusal(response));
            }
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Network or parse failures all show the same fixed text.
                getView().error("Something went wrong!");
            }
        });
    }

    /**
     * Follows the same steps as registerUser against the Facebook registration endpoint; only the
     * view callback differs.
     */
    public void registerUserFromFb(final RegisterModel registerModel) {
        apis.registerFacebook(registerModel).enqueue(new Callback<FacebookRegisterResponse>() {

            @Override
            public void onResponse(Call<FacebookRegisterResponse> call, Response<FacebookRegisterResponse> response) {
                if(response.isSuccessful()) {
                        /*
                         *  Once registered, fetch the instance id token,
                         *  store it and send it to the server
                         */
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String token = instanceIdResult.getToken();
                                    Preferences.getInstance().setRegid(token);
                                    sendRegistrationToServer(Preferences.getInstance().getRegId());
                                }
                            });

                    // A successful response must carry a body, because getUserName is called on it
                    // twice with no check.
                    preferences.setUser(response.body().getUserName(), registerModel.getAccess());
                    getView().userFromFbRegistered(response.body().getUserName(), registerModel.getAccess());
                } else getView().error(refusal(response));
            }

            @Override
            public void onFailure(Call<FacebookRegisterResponse> call, Throwable t) {
                getView().error("Something went wrong!");
            }
        });
    }



    /**
     * The first message of a refused registration's per-field errors (user name, then e-mail),
     * or the used e-mail message when the body holds neither.
     */
    private static String refusal(Response<?> response) {
        try {
            // The error body is read once. Any exception from a missing body, a read error,
            // malformed JSON, or a JSON null that leaves error null is caught, and the code falls
            // through to the fixed message.
            FacebookRegisterError error = new Gson().fromJson(response.errorBody().string(), FacebookRegisterError.class);
            // User name errors win over e-mail errors, and an empty list counts as absent.
            // Example: an empty user name list and an e-mail list of two messages returns the
            // first e-mail message.
            if (error.getUserName() != null && !error.getUserName().isEmpty()) return error.getUserName().get(0);
            if (error.getEmail() != null && !error.getEmail().isEmpty()) return error.getEmail().get(0);
        } catch (Exception ignored) {
            // not the per-field body
        }
        // Also returned when the error body cannot be read or parsed.
        return "This email address is already being used.";
    }

    /**
     * access is not sent; it is only passed back to onUserCompleted along with fullName.
     */
    void updateNameAndImage(final String fullName, File img, final String access) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The picture part is added only for a non-null file, so a null img sends the name alone.
        if (img != null) {
            builder.addFormDataPart("uploaded_pik", img.getName(),
                    RequestBody.create(MediaType.parse("image/*"), img));
        }

        // The whole full name goes into first_name unsplit. Because this part is always added,
        // build() always has at least one part and does not throw for an empty body.
        builder.addFormDataPart("first_name", fullName);

        MultipartBody requestBody = builder.build();

        // build() is used only to get the parts list; the built body itself is not sent.
        apis.addFullNameAndpic(requestBody.parts()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                    // A successful response completes the sign-up; other statuses and failures
                    // are told as an error.
                    if(response.isSuccessful())
                        getView().onUserCompleted(fullName, access);
                    else
                        getView().error("Something went wrong!");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                getView().error("Something went wrong!");
            }
        });
    }




    /**
     * Builds a new BaseApiRequest from the application context on every call, independent of the
     * injected apis and the view.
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
     * A refused status and a network failure both show the same fixed message.
     */
    public void login(final String username, final String password) {
        apis.authenticateUser(new TokenRefreshModel(username, password)).enqueue(new Callback<TokenRefreshResponse>() {
            @Override
            public void onResponse(Call<TokenRefreshResponse> call, Response<TokenRefreshResponse> response) {
                if (!response.isSuccessful()) {
                    getView().error("Something went wrong!");
                    return;
                }
                // A successful response is expected to carry a body; getAccessToken is called on
                // it directly.
                TokenRefreshResponse loginResponse = response.body();

                Preferences.getInstance().setToken(loginResponse.getAccessToken());
                // The regid sent right after registering went without a token: send it signed in.
                sendRegistrationToServer(Preferences.getInstance().getRegId());
                // The view is told at once, without waiting for the regid request.
                getView().onLogedInd();
            }

            @Override
            public void onFailure(Call<TokenRefreshResponse> call, Throwable t) {
                getView().error("Something went wrong!");
            }
        });
    }
}
