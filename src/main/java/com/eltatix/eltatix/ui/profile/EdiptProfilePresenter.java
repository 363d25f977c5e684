/*
 * Sends profile edits and privacy changes to the server through the same updateProfile call, each
 * time as a list of multipart form parts, and routes the reply to the attached EditProfileView.
 * saveProfile always sends the eight text fields and adds the two image files only when present.
 * makePrivate first asks for confirmation in a dialog and sends a single "private" part only after
 * the positive button is pressed. Each network callback checks the view field, so a reply that
 * arrives after detachView is dropped.
 */
package com.eltatix.eltatix.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.EditProfileBodyModelo;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.utils.Preferences;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the edit-profile screen. It sends profile changes to the server as multipart form
 * parts and passes successful replies to the attached view, and failures as a message (a save) or
 * setCancel (the privacy switch).
 */
public class EdiptProfilePresenter implements BasePresenter<EditProfileView> {

    /**
     * Set by attach and cleared by detachView; the asynchronous callbacks read it to decide
     * whether a screen is still there to update.
     */
    private EditProfileView view;

    /**
     * Supplies the Retrofit service through getApi(); both requests go through it.
     */
    private BaseApiRequest apis;


    public EdiptProfilePresenter(BaseApiRequest apis) {
        this.apis = apis;
    }


    void saveProfile(EditProfileBodyModelo editProfileBodyModelo) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        {
            // The two image parts are optional: a null file leaves its part out of the request.
            if (editProfileBodyModelo.getUploaded_pik() != null) {
                builder.addFormDataPart("uploaded_pik", editProfileBodyModelo.getUploaded_pik().getName(), RequestBody.create(MediaType.parse("image/*"), editProfileBodyModelo.getUploaded_pik()));
            }
            if (editProfileBodyModelo.getThumb_pik() != null) {
                builder.addFormDataPart("thumb_pik", editProfileBodyModelo.getThumb_pik().getName(), RequestBody.create(MediaType.parse("image/*"), editProfileBodyModelo.getThumb_pik()));
            }
            builder.addFormDataPart("user_name", editProfileBodyModelo.getUser_name());
            builder.addFormDataPart("first_name", editProfileBodyModelo.getFirst_name());
            builder.addFormDataPart("email", editProfileBodyModelo.getEmail());
            builder.addFormDataPart("phone", editProfileBodyModelo.getPhone());
            builder.addFormDataPart("zipcode", editProfileBodyModelo.getZipcode());
            builder.addFormDataPart("dob", editProfileBodyModelo.getDob());
            builder.addFormDataPart("bio", editProfileBodyModelo.getBio());
            builder.addFormDataPart("gender", editProfileBodyModelo.getGender());


        }
        // Only the parts of the built body are passed on, because the service takes a list of
        // parts rather than a whole body.
        MultipartBody requestBody = builder.build();


        // enqueue returns at once and delivers the result to the callback later, by which time the
        // screen may have been detached.
        apis.getApi().updateProfile(requestBody.parts()).enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                if (view != null)
                    if (response.isSuccessful()) {
                        // The stored username is refreshed from the reply before the screen is
                        // told, so Preferences holds the saved name even though the screen then
                        // finishes.
                        Preferences.getInstance().setUsername(response.body().getUserName());
                        getView().updateProfile(response.body());
                    } else {
                        // A non-2xx status and a network failure give the same message, and
                        // showMessage also brings back the save button.
                        getView().showMessage("Something went wrong!");
                    }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                if (view != null)
                    getView().showMessage("Something went wrong!");
            }
        });
    }


    /**
     * The state is sent as text, so 1 becomes "1"; 0 selects the texts for turning privacy off,
     * and any other value selects those for making the account private.
     */
    public void makePrivate(int state, Context context, CompoundButton buttonView) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        {
            builder.addFormDataPart("private", String.valueOf(state));

        }
        // Built before the dialog appears and captured by the button listener, so the request
        // carries the state passed in here.
        final MultipartBody requestBody = builder.build();
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);

        String title = "";
        String description = "";
        String buttonName = "";
        if (state == 0) {
            title = "Turn Off Privacy";
            description = "Anyone on EltaTix will be able to see your photos. You will no longer need to approve followers.";
            buttonName = "Turn Off Privacy";
        } else {
            title = "Make Account Private";
            description = "When your account is private, only people you approve can see your photos on EltaTix. Your existing followers will not be affected";
            buttonName = "Make Private";
        }

        // Set the message to display

        alertbox.setTitle(title);
        alertbox.setMessage(description);

        // Set a positive button and its click listener on alert dialog
        alertbox.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            // Nothing is sent until this button is pressed; a successful reply goes to
            // updateProfile and a rejected one to setCancel.
            public void onClick(DialogInterface dialog, int which) {
                apis.getApi().updateProfile(requestBody.parts()).enqueue(new Callback<ProfileDataResponse>() {
                    @Override
                    public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                        if (view != null)
                            if (response.isSuccessful()) {
                                getView().updateProfile(response.body());
                            } else {
                                getView().setCancel();
                            }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                        // the server kept the old state, so the switch goes back to it
                        if (view != null)
                            getView().setCancel();
                    }
                });
            }
        });

        // Cancelling sends no request and calls setCancel so the screen can put the switch back.
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getView().setCancel();
            }
        });
        alertbox.show();
    }

    @Override
    public void attach(EditProfileView view) {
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

    /**
     * Returns null after detachView or before attach.
     */
    @Override
    public EditProfileView getView() {
        return view;
    }
}
