/*
 * Represents one row of the blocked list, showing the first name, the username and a
 * circle-cropped profile picture. Tapping the blocked control asks for confirmation before an
 * unblock request is sent. The row keeps the user it was last bound to, so the request targets the
 * item shown at that moment even after the row is recycled. When the server answers, the row
 * notifies the listener, which on this screen reloads the whole list.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnBlockedUserClickListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;
import com.eltatix.eltatix.requests.responses.UnBlockUserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedUsersViewholder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.fullname)
    TextView fullname;
    @BindView(R.id.username)
    TextView username;

    /**
     * Replaced on every bindData and read only when Yes is pressed, so the id sent belongs to the
     * user displayed at confirmation time.
     */
    private BlockedUsersResponse blockedUsersResponse;
    private OnBlockedUserClickListener onBlockedUserClickListener;

    @OnClick(R.id.blocked)
    void unblock() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(itemView.getContext());

        // Setting Dialog Title
        alertDialog.setTitle("Are you Sure");

        // Setting Dialog Message
        alertDialog.setMessage("Click Yes to Unblock");

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Builds a new API client per confirmation; any server response, whatever its
                // status, triggers the listener, while a network failure triggers nothing.
                new BaseApiRequest(itemView.getContext()).getApi().unblockUser(blockedUsersResponse.getId()).enqueue(new Callback<UnBlockUserResponse>() {
                    @Override
                    public void onResponse(Call<UnBlockUserResponse> call, Response<UnBlockUserResponse> response) {
                        onBlockedUserClickListener.onBlockedUserClick();
                    }

                    @Override
                    public void onFailure(Call<UnBlockUserResponse> call, Throwable t) {

                    }
                });
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();

    }

    public BlockedUsersViewholder(View view, OnBlockedUserClickListener onBlockedUserClickListener) {
        super(view);
        this.onBlockedUserClickListener = onBlockedUserClickListener;
        // The listener is stored before binding, and binding attaches the blocked view's click to
        // unblock().
        ButterKnife.bind(this, view);
    }

    public void bindData(BlockedUsersResponse blockedUsersResponse) {
        this.blockedUsersResponse = blockedUsersResponse;
        fullname.setText(blockedUsersResponse.getFirstName());
        username.setText(blockedUsersResponse.getUserName());

        // Appends the profile picture file name to a fixed base address, crossfades the image in
        // and crops it to a circle.
        Glide.with(itemView.getContext()).load("https://cdn.example/profile/" + blockedUsersResponse.getProfilePic()).
                transition(DrawableTransitionOptions.withCrossFade()).
                apply(RequestOptions.circleCropTransform()).into(userImg);
    }
}
