/*
 * Lets the user send a story to a friend from a dialog. onCreate binds the username, comment,
 * status and share views. onClick checks the name, disables the share button and enqueues a
 * shareStory request carrying the story id, the name and the comment. The Retrofit callback
 * re-enables the button on every outcome, then either toasts success and dismisses or writes a
 * failure or no-connection message into the status view. The views exist only after onCreate has
 * run, so onClick depends on the dialog having been shown.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ShareStoryBodyModel;
import com.eltatix.eltatix.requests.responses.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares a story with a friend on EltaTix: the friend's username and an optional comment go to the
 * server, which tells the friend. The popup closes once the server accepts.
 */
public class ShareStoryPopUp extends Dialog implements View.OnClickListener {
    private final Context context;
    /**
     * Id of the story being shared; it is sent unchanged as the first field of the request body.
     */
    private final int piklistId;
    private EditText username;
    private EditText comment;
    private TextView status;
    /**
     * Kept as a field so the asynchronous callbacks can re-enable it when the request ends.
     */
    private View share;

    public ShareStoryPopUp(@NonNull Context context, int piklistId) {
        super(context);
        this.context = context;
        this.piklistId = piklistId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_share_story);
        username = findViewById(R.id.friend_username);
        comment = findViewById(R.id.share_comment);
        status = findViewById(R.id.status);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and share are the only views given this listener, so any other id is handled as
        // share.
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        // Trimming and removing every @ turns an input of " @friend " into "friend"; an input made
        // only of @ signs and spaces becomes empty and is rejected below.
        String friend = username.getText().toString().trim().replace("@", "");
        if (friend.isEmpty()) {
            status.setText(R.string.share_story_no_friend);
            return;
        }
        // Disabled before the call so repeated taps cannot enqueue duplicate shares while one is
        // in flight.
        share.setEnabled(false);
        new BaseApiRequest(context).getApi()
                .shareStory(new ShareStoryBodyModel(piklistId, friend, comment.getText().toString()))
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        share.setEnabled(true);
                        // Only a 2xx reply closes the dialog; an error reply keeps it open with
                        // the friend's name in the message so the user can correct it and retry.
                        if (response.isSuccessful()) {
                            Toast.makeText(context, context.getString(R.string.share_story_done, friend), Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            status.setText(context.getString(R.string.share_story_failed, friend));
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        // Network or conversion failure: the button is restored so the user may
                        // try again.
                        share.setEnabled(true);
                        status.setText(R.string.no_connection_string);
                    }
                });
    }
}
