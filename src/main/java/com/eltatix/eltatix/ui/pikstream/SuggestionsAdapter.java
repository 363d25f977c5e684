/*
 * Feeds a RecyclerView of either user or hashtag suggestions, never both at once. The public TYPE
 * field decides the item view type, which view holder is created, and which list the item count
 * comes from. setUsersData and setHashtagsData each replace one list and redraw everything. User
 * rows report taps through the shared listener, and hashtag rows get that listener when they are
 * created.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;
import com.eltatix.eltatix.requests.responses.AllUsersItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The @user or #hashtag suggestions shown under a comment or caption box. Callers set TYPE (0
 * users, 1 hashtags) before handing over the matching data; a tap reports the suggestion with
 * that type.
 */
public class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read at bind and count time, not stored per row. Changing it without one of the data setters
     * leaves the current rows stale until the next notify.
     */
    public int TYPE = 0;
    private final OnSuggestionClickListener onSuggestionClickListener;
    private final List<AllUsersItem> users = new ArrayList<>();
    private final ArrayList<String> hashtags = new ArrayList<>();

    public SuggestionsAdapter(OnSuggestionClickListener onSuggestionClickListener) {
        this.onSuggestionClickListener = onSuggestionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 1 creates a hashtag holder; any other value, including the default 0, creates
        // a user holder.
        if (viewType == 1) {
            return new HashTagsViewHolder(onSuggestionClickListener, inflater.inflate(R.layout.item_hashtag_suggestion, parent, false));
        }
        return new UserViewHolder(inflater.inflate(R.layout.item_user_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Hashtag holders receive the whole hashtag list, not the entry at position. User holders
        // receive only their own user.
        if (holder instanceof HashTagsViewHolder) {
            ((HashTagsViewHolder) holder).bindData(hashtags);
        } else {
            ((UserViewHolder) holder).bind(users.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: with TYPE 1, 4 hashtags and 10 users, the list shows 4 rows. An empty list
        // shows none.
        return TYPE == 1 ? hashtags.size() : users.size();
    }

    public void setUsersData(List<AllUsersItem> data) {
        // The given items are copied into the adapter's own list, so later changes to the caller's
        // list are not shown until the next call.
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    public void setHashtagsData(List<String> data) {
        hashtags.clear();
        hashtags.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * One user suggestion. A tap reports the username with type 0.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView username;
        TextView userFullName;
        AllUsersItem user;

        UserViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            username = itemView.findViewById(R.id.username);
            userFullName = itemView.findViewById(R.id.user_full_name);
            // user is read when the tap happens, so the tap reports whichever user was bound last.
            // getAdapterPosition can be -1 if the row is tapped while a layout is still pending.
            itemView.setOnClickListener(v -> onSuggestionClickListener.onSuggestionclicked(user.getUsername(), 0, getAdapterPosition()));
        }

        void bind(AllUsersItem user) {
            this.user = user;
            username.setText(user.getUsername());
            userFullName.setText(user.getName());
            // Loads the profile picture from the bucket's profile folder, cropped to a circle.
            Glide.with(itemView.getContext())
                    .load("https://s3.amazonaws.com/eltatix_piks/profile/" + user.getProfilePic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(userImage);
        }
    }
}
