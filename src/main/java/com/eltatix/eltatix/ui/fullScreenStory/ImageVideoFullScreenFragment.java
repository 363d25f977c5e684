/*
 * Shows one story item full screen, as a zoomable image or a streamed HLS video, with its title, a
 * description whose @mentions and #hashtags open other screens, a reaction popup and a comment box
 * with user and hashtag suggestions in a bottom sheet. newInstance packs the item and its whole
 * list into arguments as Gson JSON, and onViewCreated parses them back and builds the API client
 * and like callback. viewIsVisibleLogic redraws the screen once the fragment is both started and
 * visible, while hiding or pausing releases the player. Likes and comments set a changed flag, and
 * on pause the updated list is broadcast back.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseFragment;
import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;
import com.eltatix.eltatix.listeners.OnZoomEventListener;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.CommentPostResponse;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.LikePostResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.pikstream.SuggestionsAdapter;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.CustomPopUpMenu;
import com.eltatix.eltatix.utils.EditTextMention;
import com.eltatix.eltatix.utils.PatternEditableBuilder;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.SeeMoreTextView;
import com.eltatix.eltatix.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listeners it hands to the zoomable image, the mention helper and the suggestions
 * adapter, so their events come back to this fragment.
 */
public class ImageVideoFullScreenFragment extends BaseFragment implements OnViewpagerItemClick, OnDoubleTapListener, OnZoomEventListener, OnUserAndHashtagSuggestionListener, OnSuggestionClickListener {




    @BindView(R.id.storyTitle)
    TextView title;
    @BindView(R.id.storydescription)
    SeeMoreTextView storyDesc;
    @BindView(R.id.readmore)
    TextView readmore;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.image)
    FullScreenStoryMainImage image;
    @BindView(R.id.bottom_sheet)
    CoordinatorLayout llBottomSheet;
    /**
     * Taken from llBottomSheet in onViewCreated; the suggestion callbacks expand it when results
     * arrive and collapse it when they are cleared or one is picked.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.comment_edittext)
    EditText commentEditText;
    @BindView(R.id.addComment)
    View addComment;
    @BindView(R.id.showOptions)
    View options;
    @BindView(R.id.videoPlayeri)
    PlayerView playerView;
    /**
     * Created per video display and cleared by releasePlayer, so at most one player is held at a
     * time.
     */
    private SimpleExoPlayer player;
    /**
     * Mirrors the pager's visibility hint; together with isStarted it decides whether the screen
     * is drawn or the player released.
     */
    private boolean isVisible;
    private boolean isStarted;
    /**
     * Shared by like and unlike requests; built in onViewCreated.
     */
    Callback<LikePostResponse> callback;
    int id;
    String url;
    /**
     * Types 0 and IMAGE take the image path in viewIsVisibleLogic; any other value is treated as
     * video.
     */
    public final int IMAGE = 1;
    public final int VIDEO = 2;
    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back.
     */
    public final String TYPE = "type";
    public final String URL = "url";
    public final String ITEM = "item";
    public final String LIST = "list";
    public final String POSITION = "position";
    private String STORY_TITLE = "story_title";
    private String PROFILE = "profile";
    /**
     * Set by liking, unliking and posting a comment, and read in onPause to decide whether to
     * broadcast; the shown code never clears it, so once set each later pause broadcasts again.
     */
    boolean changedSmth;
    int type;
    /**
     * Index of this item inside allimagesItems; onPause writes the edited item back at this index.
     */
    int position;
    private Apis api;
    private AllimagesItem allimagesItem;
    private String storyTitle;
    /**
     * The full list this item belongs to, kept only so the whole updated list can be sent back in
     * onPause.
     */
    List<AllimagesItem> allimagesItems = new ArrayList<>();
    SuggestionsAdapter suggestionsAdapter;
    @BindView(R.id.suggestions_rv)
    RecyclerView suggestionsRv;
    private OnUserAndHashtagSuggestionListener onUserAndHashtagSuggestionListener;
    private boolean profile;
    Preferences preferences;

    @OnClick(R.id.closeButton)
    void closeFullScreenStory() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.readmore)
    void readMore() {
        readmore.setVisibility(View.GONE);
        // With a single value, ObjectAnimator reads the current maxLines as its start and grows it
        // to 40 over 400 ms, so the text unfolds instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofInt(storyDesc, "maxLines", 40);
        animator.setDuration(400).start();
    }


    @OnClick(R.id.like)
    void likeClicked() {
        // Acts as a toggle: with no current reaction the popup offers one, otherwise the existing
        // reaction is taken back without showing the popup.
        CustomPopUpMenu popup = new CustomPopUpMenu(getContext(), like);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.like_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new CustomPopUpMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                setChangedSmth(true);
                // Order matters here: removePreviousLike runs before the chosen title is stored as
                // the previous like, then the type, the per-reaction counter and the total are
                // raised before the request is sent.
                int id = allimagesItem.getId();
                allimagesItem.removePreviousLike();
                allimagesItem.setPreviousLike(item.getTitle().toString());
                allimagesItem.setLikeittype(item.getTitle().toString());
                setLikesForImage(item.getItemId());
                allimagesItem.setLikes(allimagesItem.getLikes() + 1);
                // The icon is updated at once rather than waiting for the server; the callback
                // redraws again when the answer arrives.
                like.setCompoundDrawables(item.getIcon(), null, null, null);
                api.likePost(new LikePostBodyModel(id, item.getTitle().toString())).enqueue(callback);
                return true;
            }
        });
        // An empty reaction type means the user has not reacted yet.
        if (allimagesItem.getLikeittype().equals("")) {
            popup.show();
        } else {
            // Unlike path: the current type is saved as the previous like before
            // removePreviousLike runs, then the total drops by one and an empty type is sent to
            // the server.
            setChangedSmth(true);
            allimagesItem.setPreviousLike(allimagesItem.getLikeittype());
            allimagesItem.removePreviousLike();
            allimagesItem.setLikeittype("");
            allimagesItem.setLikes(allimagesItem.getLikes() - 1);
            api.likePost(new LikePostBodyModel(allimagesItem.getId(), "")).enqueue(callback);
        }
    }

    /**
     * Maps a menu item id to the matching reaction counter and raises it by one; an id not listed
     * leaves every counter unchanged.
     */
    public void setLikesForImage(int id) {
        switch (id) {
            case R.id.cute:
                allimagesItem.setCute(allimagesItem.getCute() + 1);
                break;
            case R.id.cool:
                allimagesItem.setCool(allimagesItem.getCool() + 1);
                break;
            case R.id.great_shot:
                allimagesItem.setGreatshot(allimagesItem.getGreatshot() + 1);
                break;
            case R.id.wow:
                allimagesItem.setWow(allimagesItem.getWow() + 1);
                break;
            case R.id.love:
                allimagesItem.setLoveit(allimagesItem.getLoveit() + 1);
                break;
            case R.id.like:
                allimagesItem.setLikeit(allimagesItem.getLikeit() + 1);
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as the player and the
        // parsed item survive them.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_fullscreen_pager, container, false);
    }

    /**
     * Only an exactly empty text is ignored; whitespace-only comments are still sent. On failure
     * or an error status the text stays in the box.
     */
    @OnClick(R.id.post)
    void postComment() {
        // After a successful post the count rises by one and the current username is recorded as a
        // commenter before the screen is redrawn.
        if (!commentEditText.getText().toString().equals("")) {
            setChangedSmth(true);
            PostCommentBodyModel bodyModel = new PostCommentBodyModel(allimagesItem.getId(), commentEditText.getText().toString());
            api.addComment(bodyModel).enqueue(new Callback<CommentPostResponse>() {
                @Override
                public void onResponse(Call<CommentPostResponse> call, Response<CommentPostResponse> response) {
                    if (!response.isSuccessful())
                        return;
                    commentEditText.setText("");
                    allimagesItem.setTotalcomments(allimagesItem.getTotalcomments()+1);
                    allimagesItem.setCommentusers(preferences.getUsername());
                    // The screen may have closed before the answer came.
                    if (getView() != null)
                        viewIsVisibleLogic();
                    addComment.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<CommentPostResponse> call, Throwable t) {

                }
            });
        }

    }

    @OnClick(R.id.comment)
    void commentClick() {
        addComment.setVisibility(View.VISIBLE);
        // Shows the box first, then focuses the field so the soft keyboard has a visible target.
        showKeyboard(commentEditText);
    }

    public void showKeyboard(View focusView) {
        focusView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        preferences = new Preferences(getContext());
        type = getArguments().getInt(TYPE);
        url = getArguments().getString(URL);
        position = getArguments().getInt(POSITION);
        storyTitle = getArguments().getString(STORY_TITLE);
        profile = getArguments().getBoolean(PROFILE);
        // The item and list travel as JSON strings; the TypeToken keeps the element type of the
        // generic list, which a plain class literal would lose.
        allimagesItem = new Gson().fromJson(getArguments().getString(ITEM), AllimagesItem.class);
        Type listType = new TypeToken<ArrayList<AllimagesItem>>() {
        }.getType();
        allimagesItems = new Gson().fromJson(getArguments().getString(LIST), listType);
        api = new BaseApiRequest(getContext()).getApi();
        callback = new Callback<LikePostResponse>() {
            @Override
            public void onResponse(Call<LikePostResponse> call, Response<LikePostResponse> response) {
                // Requests can finish after the view is gone, and viewIsVisibleLogic needs the
                // view, hence the check.
                if (getView() != null)
                    viewIsVisibleLogic();
            }

            @Override
            public void onFailure(Call<LikePostResponse> call, Throwable t) {
            }
        };

        // The mention helper reports matching users and hashtags back through this listener, and
        // picks return through onSuggestionclicked.
        onUserAndHashtagSuggestionListener = this;
        suggestionsAdapter = new SuggestionsAdapter(this);
        suggestionsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionsRv.setAdapter(suggestionsAdapter);
        suggestionsRv.setNestedScrollingEnabled(false);
        // The sheet starts in whatever state the layout declares; only suggestion results change
        // it.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        // The helper is hooked to the comment field with the item position, so its lookups can be
        // matched to this page.
        suggestionsRv.addOnItemTouchListener(Utils.getScrollHelper());
        new EditTextMention().initTextAreaView(commentEditText, position, onUserAndHashtagSuggestionListener, api);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The hint can arrive before the view exists, so drawing waits until onStart has also run;
        // every other combination releases the player.
        if (isVisible && isStarted) {
            viewIsVisibleLogic();
        } else {
            releasePlayer();
        }
    }

    private void descriptionText(TextView storyDesc, String description) {
        // Three patterns: an @word opens that user's profile with the marker stripped, the literal
        // read more expands the text to 40 lines, and a #word opens hashtag results with the
        // matched text passed as is.
        PatternEditableBuilder builder = new PatternEditableBuilder()
                .addPattern(Pattern.compile("\\@(\\w+)"), Color.WHITE, s -> UserProfileActivcity.openUserProfile(((AppCompatActivity) getContext()), s.replace("@", "")))
                .addPattern(Pattern.compile("read more"), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
                    @Override
                    public void onSpanClicked(String text) {
                        // Max lines and full text are set first so the animation below starts from
                        // the expanded content.
                        storyDesc.setMaxLines(40);
                        storyDesc.setText(description);
                        ObjectAnimator animator = ObjectAnimator.ofInt(storyDesc, "maxLines", 40);
                        animator.setDuration(400).start();
                    }
                })
                .addPattern(Pattern.compile("\\#(\\w+)"), Color.WHITE, s -> {
                    HashtagActivity.displayHashTagResults(((AppCompatActivity) getContext()), s);
                });
        builder.into(storyDesc);
    }


    public void viewIsVisibleLogic() {
        // Redraws everything from allimagesItem, so it also serves as the refresh after a like or
        // a comment changes the item.
        like.setCompoundDrawablesWithIntrinsicBounds(Utils.returnDrawable(allimagesItem.getLikeittype(), getContext()), null, null, null);
        storyDesc.setContent(allimagesItem.getDescription());
        // The description is cut at 100 characters for the collapsed view, with the full text
        // still set as content just above.
        storyDesc.setTextMaxLength(100);
        descriptionText(storyDesc, allimagesItem.getDescription());
        title.setText(storyTitle);
        // Types 0 and 1 are shown as images, anything else is streamed as video
        if (type != IMAGE && type != 0) {
            this.image.setVisibility(View.GONE);
            releasePlayer();
            // The playlist path comes from the file name before its first dot, so a url of
            // clip.mp4 streams the video.m3u8 inside a folder named clip; any previous player is
            // released first so only one is alive.
            player = Utils.initializePlayer(getContext(), "https://s3.amazonaws.com/pmvideoout/" + url.split("\\.")[0] + "/video.m3u8", playerView, player);
        } else {
            // getView is used without a check, so callers must ensure the view exists, as the
            // callbacks and lifecycle paths here do.
            getView().invalidate();
            releasePlayer();
            this.image.setOnZoomEventListener(this);
            this.image.setVisibility(View.VISIBLE);
            this.image.setImage(url, null, false);
            this.image.setOnViewpagerItemClick(this);
            // A tap toggles the options bar: it fades in over 500 ms when hidden, or fades out
            // over 100 ms after a 100 ms delay when shown.
            this.image.setOnClickListener((theView) ->{
                if (options.getVisibility() == View.INVISIBLE) {
                    options.setVisibility(View.VISIBLE);
                    Animation fadeInAnimation = new AlphaAnimation(0, 1);
                    fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                    fadeInAnimation.setDuration(500);
                    options.startAnimation(fadeInAnimation);
                } else {
                    options.setVisibility(View.INVISIBLE);
                    Animation fade = new AlphaAnimation(1, 0);
                    fade.setInterpolator(new AccelerateInterpolator());
                    fade.setStartOffset(100);
                    fade.setDuration(100);
                    options.startAnimation(fade);
                }
            });
        }
    }




    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, even if it stays the current
        // pager page.
        releasePlayer();
        if (isChangedSmth()) {
            Intent intent = new Intent();
            // The action string picks the receiver: profile screens and other list screens listen
            // for different actions.
            if (profile) {
                intent.setAction(getString(R.string.update_profile_view_action_string));
            } else {
                intent.setAction(getString(R.string.update_view_action_string));
            }
            // Lets the broadcast also reach apps in the stopped state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // The edited item replaces its old copy, then the whole list is sent as JSON along
            // with the position so the receiver can update in place.
            allimagesItems.set(position,allimagesItem);
            intent.putExtra(getString(R.string.body_action_string), new Gson().toJson(allimagesItems));
            intent.putExtra(getString(R.string.position_string),position);
            getActivity().sendBroadcast(intent);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released the player, and a pause without a stop gets no onStart.
        if (isVisible) {
            viewIsVisibleLogic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        // isStarted is never reset in the shown code, so after the first start only isVisible
        // controls drawing; on a fresh start onStart and onResume both draw.
        super.onStart();
        isStarted = true;
        if (isVisible) {
            viewIsVisibleLogic();
        }

    }

    /**
     * An instance method that builds a separate fragment; everything is put in the arguments
     * Bundle, with the item and list as Gson JSON, so the values survive recreation.
     */
    public ImageVideoFullScreenFragment newInstance(
            String url,
            int type, AllimagesItem allimagesItem, String storyTitle, List<AllimagesItem> allimagesItems,
            int position, boolean profile
    ) {
        ImageVideoFullScreenFragment f = new ImageVideoFullScreenFragment();
        Bundle b = new Bundle();
        b.putString(URL, url);
        b.putString(STORY_TITLE, storyTitle);
        b.putInt(TYPE, type);
        b.putInt(POSITION, position);
        b.putBoolean(PROFILE, profile);
        b.putString(ITEM, new Gson().toJson(allimagesItem));
        b.putString(LIST, new Gson().toJson(allimagesItems));
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewPagerItemClicked() {

    }

    /**
     * Does nothing when no player exists, so it can be called on every hide and pause; the view is
     * detached so it no longer holds the released player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Toggles the options bar with the same fade timings as an image tap; returning true consumes
     * the touch so it goes no further.
     */
    @OnTouch(R.id.content)
    boolean options() {
        if (options.getVisibility() == View.INVISIBLE) {
            options.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setInterpolator(new DecelerateInterpolator());
            fadeInAnimation.setDuration(500);
            options.startAnimation(fadeInAnimation);
        } else {
            options.setVisibility(View.INVISIBLE);
            Animation fade = new AlphaAnimation(1, 0);
            fade.setInterpolator(new AccelerateInterpolator());
            fade.setStartOffset(100);
            fade.setDuration(100);
            options.startAnimation(fade);
        }
        return true;
    }
        TrackSelector trackSelector;
    @Override
    public void onDoubleTapListener() {

    }

    @Override
    public void onZoomedImage() {
        if (options.getVisibility() == View.INVISIBLE) {
            options.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setInterpolator(new DecelerateInterpolator());
            fadeInAnimation.setDuration(500);
            options.startAnimation(fadeInAnimation);
        } else {
            options.setVisibility(View.INVISIBLE);
            Animation fade = new AlphaAnimation(1, 0);
            fade.setInterpolator(new AccelerateInterpolator());
            fade.setStartOffset(100);
            fade.setDuration(100);
            options.startAnimation(fade);
        }
    }

    @Override
    public void onUsersReceived(ArrayList<UsersSuggest> usersSuggestArrayList, int position) {
        // A null list means the helper has nothing to suggest, so the sheet collapses and the list
        // hides.
        if (usersSuggestArrayList == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            suggestionsRv.setVisibility(View.VISIBLE);
            // Adapter type 0 marks user rows; onSuggestionclicked gets this type back and uses it
            // to choose the @ branch.
            suggestionsAdapter.TYPE = 0;
            suggestionsAdapter.setUsersData(usersSuggestArrayList.get(0).getAllUsers());
        }
    }

    @Override
    public void onHashTagsReceived(ArrayList<HashTagResponse> hashTagResponseArrayList, int position) {
        if (hashTagResponseArrayList == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        } else {
            // An empty list leaves the sheet and list as they were.
            if (hashTagResponseArrayList.size() > 0) {
                suggestionsRv.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                suggestionsRv.setVisibility(View.VISIBLE);
                // Lines the list's top up with the comment field so suggestions appear next to
                // where the user is typing.
                suggestionsRv.setTop(commentEditText.getTop());
                suggestionsAdapter.TYPE = 1;
                suggestionsAdapter.setHashtagsData(hashTagResponseArrayList.get(0).getHashTags());
            }
        }

    }

    @Override
    public void onSuggestionclicked(String name, int type,int position) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        suggestionsRv.setVisibility(View.GONE);
        // Type 0 rebuilds the text up to the last @ and keeps the marker: with hi @jo and the name
        // john, the text becomes hi @john followed by a space.
        if (type == 0) {
            int index = commentEditText.getText().toString().lastIndexOf("@");
            String textBeforeMarker = commentEditText.getText().toString().substring(0, index);
            commentEditText.setText(textBeforeMarker + "@");
            commentEditText.append(name + " ");


        } else {
            // Hashtag picks cut at the last # and drop the marker itself: with nice #su and the
            // name sunset, the text becomes nice sunset followed by a space.
            int index = commentEditText.getText().toString().lastIndexOf("#");
            String textBeforeMarker = commentEditText.getText().toString().substring(0, index);
            commentEditText.setText(textBeforeMarker);
            commentEditText.append(name + " ");


        }
        // setText and append leave the cursor elsewhere, so it is moved to the end for further
        // typing.
        commentEditText.setSelection(commentEditText.getText().length());
    }

    public boolean isChangedSmth() {
        return changedSmth;
    }

    public void setChangedSmth(boolean changedSmth) {
        this.changedSmth = changedSmth;
    }

}
