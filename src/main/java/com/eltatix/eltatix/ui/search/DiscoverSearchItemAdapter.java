/*
 * Adapter for the search screen that keeps one mixed list and picks a row holder from the runtime
 * class of each item: AllUsersItem, PikListNamesItem, String hashtags and PikListSearchResponse
 * each have their own holder, and any other item is treated as a DiscoverResponse section. Each of
 * the three set methods clears the list and refills it from one kind of reply, so results of only
 * one kind are shown at a time. The follow and unfollow update methods find a user row by id,
 * change its relation fields in place and redraw only that row. Every holder receives the
 * FollowRequestContext given to the adapter.
 */
package com.eltatix.eltatix.ui.search;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllUsersItem;
import com.eltatix.eltatix.requests.responses.DiscoverResponse;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.requests.responses.PikListSearchResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.SearchDiscoverResponse;
import com.eltatix.eltatix.requests.responses.SearchProfileResponse;
import com.eltatix.eltatix.requests.responses.ValuesItem;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search screen: discover sections, or the results of a discover search (users, then
 * hashtags, then stories) or of a story search. The row type follows the class of each item.
 */
public class DiscoverSearchItemAdapter extends RecyclerView.Adapter<SearchDiscoverHolderParent> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_STORY = 1;
    private static final int TYPE_HASHTAG = 2;
    private static final int TYPE_PROFILE_STORY = 3;
    /**
     * Also the fallback type: an item that matches none of the checks becomes a section row, and
     * its holder casts it to DiscoverResponse.
     */
    private static final int TYPE_DISCOVER_SECTION = 4;

    private final FollowRequestContext context;
    /**
     * Items of several classes share this list; getItemViewType and the holders' casts rely on
     * each item's class matching its row type.
     */
    private final List<Object> items = new ArrayList<>();

    public DiscoverSearchItemAdapter(FollowRequestContext context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Plain strings are hashtags; an item of any class without a branch here gets the section
        // row type and fails the DiscoverResponse cast when it is bound.
        if (item instanceof AllUsersItem) {
            return TYPE_USER;
        } else if (item instanceof PikListNamesItem) {
            return TYPE_STORY;
        } else if (item instanceof String) {
            return TYPE_HASHTAG;
        } else if (item instanceof PikListSearchResponse) {
            return TYPE_PROFILE_STORY;
        }
        return TYPE_DISCOVER_SECTION;
    }

    @NonNull
    @Override
    public SearchDiscoverHolderParent onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_USER:
                return new SearchDiscoverProfileHolder(inflater.inflate(R.layout.item_search_discover_profile, parent, false), context);
            case TYPE_STORY:
                return new SearchDiscoverStoryHolder(inflater.inflate(R.layout.item_search_discover_story, parent, false), context);
            case TYPE_HASHTAG:
                return new HashtagHolder(inflater.inflate(R.layout.item_search_hashtag, parent, false), context);
            case TYPE_PROFILE_STORY:
                return new SearchProfileHolder(inflater.inflate(R.layout.item_search_profile_story, parent, false), context);
            default:
                return new DiscoverSectionHolder(inflater.inflate(R.layout.item_search_discover_section, parent, false), context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchDiscoverHolderParent holder, int position) {
        // Each holder casts the raw item itself; the view type chosen in getItemViewType makes
        // that cast match the item's class.
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * One row per section, so the section callback can index the same list by adapter position.
     */
    public void setDiscoverData(List<DiscoverResponse> discoverResponses) {
        items.clear();
        items.addAll(discoverResponses);
        notifyDataSetChanged();
    }

    /**
     * Same order as SearchDiscoverResponse.getQueryResultInPosition: users, hashtags, stories.
     */
    public void setDiscoverSearchData(SearchDiscoverResponse searchDiscoverResponse) {
        items.clear();
        // For example, 2 users, 1 hashtag and 3 stories fill positions 0-1, 2 and 3-5.
        items.addAll(searchDiscoverResponse.getAllUsers());
        items.addAll(searchDiscoverResponse.getHashTags());
        items.addAll(searchDiscoverResponse.getPikListNames());
        notifyDataSetChanged();
    }

    public void setProfileSearchData(SearchProfileResponse searchProfileResponse) {
        items.clear();
        items.addAll(searchProfileResponse.getSearches());
        notifyDataSetChanged();
    }

    /**
     * Copies the new relation onto the user row whose id is the reply's toId.
     */
    public void updateFollowRequstItem(RequestFollowResponse requestFollowResponse) {
        // toId is converted to a string because user rows compare their id as text; only the first
        // matching row is updated.
        String userId = String.valueOf(requestFollowResponse.getToId());
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AllUsersItem && userId.equals(((AllUsersItem) items.get(i)).getUserid())) {
                AllUsersItem user = (AllUsersItem) items.get(i);
                // The item is changed in place, so the list keeps the same object and
                // notifyItemChanged redraws only this row.
                user.setFriends(requestFollowResponse.getFriends());
                user.setRequested(requestFollowResponse.getRequested());
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateUnFollowRequstItem(RequestUnFollowResponse requestUnFollowResponse) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AllUsersItem
                    && requestUnFollowResponse.getProfileId().equals(((AllUsersItem) items.get(i)).getUserid())) {
                AllUsersItem user = (AllUsersItem) items.get(i);
                // Both flags are reset to "no" locally instead of being read from the reply.
                user.setFriends("no");
                user.setRequested("no");
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A hashtag result. Tapping it opens that hashtag's piks.
     */
    static class HashtagHolder extends SearchDiscoverHolderParent {
        TextView hashtag;
        /**
         * Stored at bind time because the click listener is created once per holder and must open
         * whichever tag the holder shows now.
         */
        String tag;

        HashtagHolder(View view, FollowRequestContext context) {
            super(view, context);
            hashtag = view.findViewById(R.id.hashtag);
            // The row's context is cast to AppCompatActivity when tapped, so the list must be
            // shown inside one.
            view.setOnClickListener(v -> HashtagActivity.displayHashTagResults((AppCompatActivity) itemView.getContext(), tag));
        }

        @Override
        public void bindData(Object data) {
            tag = (String) data;
            hashtag.setText(tag);
        }
    }

    /**
     * A discover section: one thumbnail per value, drawn under the section title. Values with a
     * pik name (not empty) are piks and open their story; the others are users and open their
     * profile.
     */
    static class DiscoverSectionHolder extends SearchDiscoverHolderParent {
        LinearLayout values;

        DiscoverSectionHolder(View view, FollowRequestContext context) {
            super(view, context);
            values = view.findViewById(R.id.discover_values);
        }

        @Override
        public void bindData(Object data) {
            DiscoverResponse section = (DiscoverResponse) data;
            // Holders are reused, so thumbnails from the previous section are removed before the
            // new ones are added.
            values.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (ValuesItem value : section.getValues()) {
                ImageView image = (ImageView) inflater.inflate(R.layout.item_search_discover_value, values, false);
                // Captured for the click lambdas; the cast requires the row to be inside an
                // AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) itemView.getContext();
                // TextUtils.isEmpty treats null and "" alike, so a value with no pik name takes
                // the profile branch.
                if (!TextUtils.isEmpty(value.getPikName())) {
                    // Loaded through the adapter's context; the image path is the pik name added
                    // to a fixed thumbnail folder.
                    Glide.with(context)
                            .load("https://s3.amazonaws.com/eltatix_piks/thumbpiks/" + value.getPikName())
                            .into(image);
                    // Opens the story by the value's id, not by the pik name.
                    image.setOnClickListener(v -> FullScreenPikItem.openStory(activity, value.getId()));
                } else {
                    // Profile pictures are cropped to a circle, unlike pik thumbnails.
                    Glide.with(context)
                            .load("https://s3.amazonaws.com/eltatix_piks/profile/" + value.getProfile_pic())
                            .apply(RequestOptions.circleCropTransform())
                            .into(image);
                    // openUserProfile opens my own profile instead when this user name is mine.
                    image.setOnClickListener(v -> UserProfileActivcity.openUserProfile(activity, value.getUser_name()));
                }
                values.addView(image);
            }
        }
    }
}
