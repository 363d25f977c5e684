/*
 * Shows one story as a row in a RecyclerView: a square ViewPager of the story's images and videos
 * with a dot indicator, a header line of clickable user names, and the current image's likes,
 * comments, description and counts. bindData must run first, because it creates the pager adapter,
 * the Retrofit api and the stored story and image list, attaches the comment watcher and picks the
 * starting page. Every page selection goes through onPageSelected to fillDataforMainImage, which
 * redraws the per-image views and rewires the like button. The share and story-options popups
 * route their option clicks to onClick(View), which acts by view id. Network replies update the
 * shared models through enqueued callbacks and then redraw.
 */
package com.eltatix.eltatix.ui.profile;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.listeners.OnLikeClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener;
import com.eltatix.eltatix.listeners.OnVideoViewLaidOut;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.requestModels.WebShareBodyModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.CommentPostResponse;
import com.eltatix.eltatix.requests.responses.FollowStoryResponse;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.LikePostResponse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.ReportImageResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.requests.responses.WebShareLinkResponse;
import com.eltatix.eltatix.ui.comments.CommentsActivity;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.likes.LikesActivity;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.ui.pikstream.MyViewPagerAdapter;
import com.eltatix.eltatix.ui.popups.StoryStatsPopup;
import com.eltatix.eltatix.utils.CustomPopUpMenu;
import com.eltatix.eltatix.utils.GenerateImageData;
import com.eltatix.eltatix.utils.GetDate;
import com.eltatix.eltatix.utils.InitializePopUps;
import com.eltatix.eltatix.utils.Keyboard;
import com.eltatix.eltatix.utils.PatternEditableBuilder;
import com.eltatix.eltatix.utils.PikStreamIndicator;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.SpannableGenerator;
import com.eltatix.eltatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the children of both popups, through onClick(View). It also receives pager
 * jumps from the image listener and layout notices from video views; of these, only onImageClicked
 * does anything.
 */
public class ProfileStreamViewholder extends RecyclerView.ViewHolder implements View.OnClickListener, OnImagesClickListener, OnVideoViewLaidOut {
    @BindView(R.id.views)
    LinearLayout views;
    /**
     * Optional view that GenerateImageData fills with the story-level view counts on every page
     * fill.
     */
    @Nullable
    @BindView(R.id.view_section)
    LinearLayout viewsSection;
    /**
     * Reaction breakdown for the current image, filled by GenerateImageData. bindData checks
     * whether it is visible to decide if a click opens the likes list.
     */
    @Nullable
    @BindView(R.id.imagereactions)
    LinearLayout imagereactions;
    /**
     * Reaction button. fillDataforMainImage sets a new click listener on it each time it runs,
     * which either opens the reaction menu or removes the current reaction.
     */
    @Nullable
    @BindView(R.id.like)
    TextView like;
    @Nullable
    @BindView(R.id.storydescription)
    TextView storyDesc;
    @Nullable
    @BindView(R.id.gridView)
    TextView gridView;
    @BindView(R.id.backdrop)
    RelativeLayout backdrop;
    @BindView(R.id.piklist_name)
    TextView piklistName;
    @BindView(R.id.piklist_username)
    TextView piklistUsername;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.share)
    View shareButton;
    @BindView(R.id.imagevideoslider)
    public
    ViewPager imageVideoPager;
    @BindView(R.id.comments)
    TextView comments;
    @BindView(R.id.comment_section)
    LinearLayout commentSection;
    @BindView(R.id.forward)
    AppCompatImageView forward;
    @BindView(R.id.rewind)
    AppCompatImageView rewind;
    @BindView(R.id.position_of_image)
    TextView positionOfImage;
    @BindView(R.id.created)
    TextView created;
    @BindView(R.id.readmore)
    TextView readmore;
    /**
     * Number of description lines shown before the text is cut and a "read more" link is appended.
     */
    private int MAX_LINES = 3;
    @Nullable
    @BindView(R.id.share_on_facebook)
    TextView shareOnfacebook;
    @BindView(R.id.addComment)
    View addComment;
    /**
     * Id of the posting user, read from the row's item in bindData.
     */
    int userid;
    @BindView(R.id.comment_edittext)
    EditText commentEditText;
    /**
     * Null until bindData builds it. Every follow, comment, like, report, share and suggestion
     * request goes through this object, so no click handler that sends a request can run before
     * the first bind.
     */
    Apis api;
    /**
     * Index of the pager page now shown, which is also the index into imagesMetaData. The like,
     * comment, report, share, save and email actions read it when they fire. onPageSelected sets
     * it, and so does bindData.
     */
    public int itemposition;
    int imagePostion;
    /**
     * Popups built anew on each button press. onClick dismisses whichever of them has been created
     * when its close button is pressed.
     */
    PopupWindow storyOptionsPopUp, sharePopUp;
    int height;
    /**
     * Id of the image on the current page, set by each page fill. The likes and comments click
     * handlers read it when clicked, so they act on whatever page is then shown.
     */
    int pikid;
    @BindView(R.id.follow)
    TextView follow;
    /**
     * Built anew on every bind with the fragment manager given to the constructor, then fed the
     * story's images.
     */
    public MyViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.can_view)
    TextView canView;
    @BindView(R.id.can_add)
    TextView canAdd;
    @BindView(R.id.story_options)
    AppCompatImageView storyOprions;

    @BindView(R.id.descriptionRelative)
    RelativeLayout descriptionRelative;
    GridLayoutManager gridLayoutManager;
    @BindView(R.id.indicator_container)
    HorizontalScrollView indicatorContainer;
    /**
     * Page dots for the pager. Each bind creates a new one and swaps it into indicatorContainer.
     */
    PikStreamIndicator indicator;

    @BindView(R.id.privateStory)
    AppCompatImageView privateStory;

    /**
     * Fragment manager used to create each bind's pager adapter.
     */
    private FragmentManager childFragmentManager;

    private int indexByProperty = -1;

    /**
     * Image entries of the bound story, set from pikStreamResponse.getAllimages() in bindData.
     * Like and comment updates write their new counts here, though some of the counts they start
     * from are read back through getAllimages().
     */
    List<AllimagesItem> imagesMetaData = new ArrayList<>();

    /**
     * Cleared by the first scroll callback the pager delivers.
     */
    boolean firstImage = true;

    /**
     * Single page listener shared across binds. bindData removes it before adding it, so it is
     * never registered twice. The code also calls onPageSelected directly where the pager would
     * not report a selection, such as page 0.
     */
    ViewPager.OnPageChangeListener onPageSelected = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            firstImage = false;

        }

        @Override
        public void onPageSelected(int position) {
            // Records the page first, because the page fill and every later click handler index
            // imagesMetaData with itemposition.
            itemposition = position;
            fillDataforMainImage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Text typed into the report dialog, sent as the report reason.
     */
    String m_Text = "";
    /**
     * Kept so the next bind can detach this watcher before attaching a new one.
     */
    private TextWatcher commentWatcher;


    /**
     * Parent-side listeners, handed in once by the constructor and reused for every bind.
     */
    private OnGridClickedListener onGridClickedListener;
    private OnLikeClickedListener onLikeClickedListener;
    private OnUserAndHashtagSuggestionListener onUserAndHashtagSuggestionListener;
    private OnSavePhotoListener onSavePhotoListener;
    private final Context context;
    PikStreamResponse pikStreamResponse;
    Preferences preferences;
    /**
     * Stored from bindData's argument.
     */
    private boolean profile;
    /**
     * Index of the image whose id equals the story's pikId. The rewind and forward buttons jump to
     * it, and the forward button is hidden from that page on.
     */
    private int featuredPosition;


    /**
     * Binds the annotated views first, so the fields can be used at once. Only listeners and the
     * preferences helper are set up here; the data and the api wait for bindData.
     */
    public ProfileStreamViewholder(FragmentManager childFragmentManager, OnGridClickedListener onGridClickedListener, OnLikeClickedListener onLikeClickedListener, OnUserAndHashtagSuggestionListener onUserAndHashtagSuggestionListener, OnSavePhotoListener onSavePhotoListener, View itemView) {
        super(itemView);
        this.childFragmentManager = childFragmentManager;
        ButterKnife.bind(this, itemView);
        this.onUserAndHashtagSuggestionListener = onUserAndHashtagSuggestionListener;
        preferences = new Preferences(itemView.getContext());
        context = itemView.getContext();
        this.onGridClickedListener = onGridClickedListener;
        this.onLikeClickedListener = onLikeClickedListener;
        this.onSavePhotoListener = onSavePhotoListener;

    }

    @OnClick(R.id.share)
    void shareButtonClicked() {
        // Builds a new share popup on each press and routes every child of its options container,
        // plus its close button, to onClick(View).
        sharePopUp = InitializePopUps.setPopUpWindow(context);
        for (int i = 0; i < ((ViewGroup) sharePopUp.getContentView().findViewById(R.id.options)).getChildCount(); i++) {
            ((ViewGroup) sharePopUp.getContentView().findViewById(R.id.options)).getChildAt(i).setOnClickListener(this);
        }
        sharePopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        // Drops the popup below the share button, moved right by the button's own x position and
        // down by the height that InitializePopUps exposes.
        sharePopUp.showAsDropDown(shareButton, (int) shareButton.getX(), InitializePopUps.height);
    }

    @OnClick(R.id.story_options)
    void onStoryOptionsClick() {

        // The options menu gets an owner flag: it is true when the logged-in user id equals the
        // story owner's id. It also gets the type of the current image and its index, so
        // itemposition must be a valid index into getAllimages().
        int userId = preferences.getUserId();
        int piklistUserId = this.pikStreamResponse.getPiklistUserId();
        storyOptionsPopUp = InitializePopUps.setUpStoryOptionsPopUp(pikStreamResponse, userId == piklistUserId, context, this.pikStreamResponse.getAllimages().get(itemposition).getType(), itemposition);

        for (int i = 0; i < ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); i++) {
            ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildAt(i).setOnClickListener(this);
        }
        storyOptionsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        storyOptionsPopUp.showAsDropDown(storyOprions);

    }


    @OnClick(R.id.follow)
    void followUnfollowPost() {
        // Toggles following of the whole story by its piklist id.
        FollowPostBodyModel followPostBodyModel = new FollowPostBodyModel(pikStreamResponse.getPiklistId());
        api.followPost(followPostBodyModel).enqueue(new Callback<FollowStoryResponse>() {
            @Override
            public void onResponse(Call<FollowStoryResponse> call, Response<FollowStoryResponse> response) {
                // A reply that is not successful leaves the follow state and icon as they were.
                if (!response.isSuccessful()) {
                    return;
                }
                // A reply with no message counts as now following (watching = 1, notification
                // icon). A reply with any message counts as not following (watching = 0, star
                // icon).
                if (response.body().getMessage() == null) {
                    pikStreamResponse.setWatching(1);
                    follow.setCompoundDrawablesWithIntrinsicBounds(itemView.getContext().getResources().getDrawable(R.drawable.ic_notification_white), null, null, null);
                } else {
                    pikStreamResponse.setWatching(0);
                    follow.setCompoundDrawablesWithIntrinsicBounds(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_black_24dp), null, null, null);
                }
            }

            @Override
            public void onFailure(Call<FollowStoryResponse> call, Throwable t) {

            }
        });
    }


    @OnClick(R.id.addComment)
    void postComment() {

        // An empty field sends nothing. The draft is cleared and the count raised only on a
        // successful reply.
        if (!commentEditText.getText().toString().equals("")) {
            PostCommentBodyModel postCommentBodyModel = new PostCommentBodyModel(pikStreamResponse.getAllimages().get(itemposition).getId(), commentEditText.getText().toString());
            api.addComment(postCommentBodyModel).enqueue(new Callback<CommentPostResponse>() {
                @Override
                public void onResponse(Call<CommentPostResponse> call, Response<CommentPostResponse> response) {
                    // a refused comment keeps its text and leaves the count as it was
                    if (!response.isSuccessful()) {
                        return;
                    }
                    commentEditText.setText("");
                    // New total = the count in getAllimages() plus one, written into
                    // imagesMetaData. For example, 4 becomes 5, shown as "5 comments ".
                    imagesMetaData.get(itemposition).setTotalcomments(pikStreamResponse.getAllimages().get(itemposition).getTotalcomments() + 1);
                    // Records the current user as the commenter, then redraws the page so the new
                    // count appears before the input row is hidden.
                    imagesMetaData.get(itemposition).setCommentusers(preferences.getUsername());
                    fillDataforMainImage(itemposition);
                    addComment.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<CommentPostResponse> call, Throwable t) {

                }
            });

        }
    }

    @OnClick(R.id.gridView)
    void onClick() {
        // Flags the story as in grid mode before telling the parent. The parent receives the row's
        // adapter position and true.
        pikStreamResponse.setGrid(true);
        onGridClickedListener.onGridClicked(getAdapterPosition(), true);
    }

    @OnClick(R.id.comments)
    void commentClick() {
        // Opens the comment input and its keyboard. The focus listener set in bindData hides and
        // clears the input again once it loses focus.
        addComment.setVisibility(View.VISIBLE);
        Keyboard.showKeyboard(commentEditText, context);

    }


    /**
     * Converts density-independent pixels with the screen's display metrics. For example, 3 dp on
     * a screen with density 2.0 gives 6.0 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * The row's story is taken from the list at getAdapterPosition(), not at the position
     * argument, so the holder must have a valid adapter position; a value of -1 would make
     * List.get throw. The position argument is a pager page: -1 means start on the featured image,
     * and any other value means start on that page.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindData(List<PikStreamResponse> pikStreamResponseList, int numberofUsersCount, int position, boolean profile) {
        userid = pikStreamResponseList.get(getAdapterPosition()).getUserId();
        this.profile = profile;
        viewPagerAdapter = new MyViewPagerAdapter(childFragmentManager);
        // Each bind gives the pager a new generated view id, so no two pagers share one.
        imageVideoPager.setId(View.generateViewId());
        imageVideoPager.setAdapter(viewPagerAdapter);
        // Reads the full display size so the pager can be made square at screen width; a 1080 px
        // wide screen gives a 1080 × 1080 pager.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, width);
        imageVideoPager.setLayoutParams(parms);
        // The new indicator is tied to this bind's pager, with a dot radius of 3 dp and a gap of 4
        // dp converted to pixels. The container is emptied first so a recycled row never holds two
        // indicators.
        indicator = new PikStreamIndicator(context, imageVideoPager);
        indicator.setRadius(dipToPixels(context, 3));
        indicator.setMarginBetweenCircles(dipToPixels(context, 4));
        indicator.setOnSurfaceCount(9);
        indicator.setRisingCount(2);
        indicator.setFillColor(Color.WHITE);
        indicator.setPageColor(Color.GRAY);
        indicatorContainer.removeAllViews();
        indicatorContainer.addView(indicator);
        // A fresh api object is built on every bind from the item view's context.
        api = new BaseApiRequest(context).getApi();
        pikStreamResponse = pikStreamResponseList.get(getAdapterPosition());
        // Following state picks both the text color (red or gray) and the icon (notification or
        // star) of the follow button.
        if (pikStreamResponse.getWatching() == 1) {
            follow.setTextColor(itemView.getResources().getColor(R.color.pikRed));
            follow.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notification_white), null, null, null);
        } else {
            follow.setTextColor(itemView.getResources().getColor(R.color.gray));
            follow.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_star_black_24dp), null, null, null);
        }

        // Visibility arrives as a string and is parsed as an integer; 0 shows the private-story
        // icon. A non-numeric string would throw NumberFormatException here.
        if (Integer.valueOf(pikStreamResponse.getVisibility()) == 0) {
            privateStory.setVisibility(View.VISIBLE);
        } else {
            privateStory.setVisibility(View.GONE);
        }


        imagesMetaData = pikStreamResponse.getAllimages();
        viewPagerAdapter.setData(pikStreamResponse.getAllimages(), pikStreamResponse.getPiklistName());
        // Leaving the comment field hides the keyboard and the input row and throws away the
        // draft, so an unsent comment does not survive a loss of focus.
        commentEditText.setOnFocusChangeListener((v, hasFoucs) -> {
            if (!hasFoucs) {
                Keyboard.hideKeyboard(v, context);
                addComment.setVisibility(View.GONE);
                commentEditText.setText("");

            }

        });
        // The watcher of an earlier bind is removed, so each keystroke is handled once.
        commentEditText.removeTextChangedListener(commentWatcher);
        commentWatcher = new TextWatcher() {
            // last hashtag lookup, cancelled when a newer one starts
            private Call<ArrayList<HashTagResponse>> pendingHashTagCall;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field clears the hashtag suggestions, and any change clears the user
                // suggestions before a new lookup may refill them.
                if (editable.toString().equals("")) {
                    onUserAndHashtagSuggestionListener.onHashTagsReceived(null, getAdapterPosition());

                }
                onUserAndHashtagSuggestionListener.onUsersReceived(null, getAdapterPosition());

                // A user lookup starts only if there is an "@" and it is not the last character.
                // The query is everything after the last "@": "hi @an" asks for "an", while "hi @"
                // sends nothing.
                if (editable.toString().lastIndexOf("@") != -1 &&
                        (editable.toString().lastIndexOf("@") != editable.length() - 1)) {
                    String userNameofTaggedFriend = editable.toString().substring(editable.toString().lastIndexOf("@") + 1);

                    api.getUssersSuggestion(userNameofTaggedFriend).enqueue(new Callback<ArrayList<UsersSuggest>>() {
                        @Override
                        public void onResponse(Call<ArrayList<UsersSuggest>> call, Response<ArrayList<UsersSuggest>> response) {

                            // Suggestions go to the parent together with this row's adapter
                            // position, so the parent can place them under the right row.
                            onUserAndHashtagSuggestionListener.onUsersReceived(response.body(), getAdapterPosition());


                        }

                        @Override
                        public void onFailure(Call<ArrayList<UsersSuggest>> call, Throwable t) {

                        }
                    });

                }
                // A hashtag lookup uses the first "#", not the last, and the query is everything
                // after it. "#sun and #sea" asks for "sun and #sea", and text ending in its only
                // "#" sends nothing.
                if (editable.toString().contains("#") && (editable.toString().indexOf("#") != editable.length() - 1)) {
                    String hashTag = editable.toString().substring(editable.toString().indexOf("#") + 1);
                    Callback<ArrayList<HashTagResponse>> callBack = new Callback<ArrayList<HashTagResponse>>() {
                        @Override
                        public void onResponse(Call<ArrayList<HashTagResponse>> call, Response<ArrayList<HashTagResponse>> response) {
                            onUserAndHashtagSuggestionListener.onHashTagsReceived(response.body(), getAdapterPosition());
                        }

                        @Override
                        public void onFailure(Call<ArrayList<HashTagResponse>> call, Throwable t) {

                        }
                    };
                    // Retrofit reports a cancelled call through onFailure, which is empty here. So
                    // only the newest hashtag lookup can deliver suggestions.
                    if (pendingHashTagCall != null) {
                        pendingHashTagCall.cancel();
                    }
                    Call<ArrayList<HashTagResponse>> call = api.getHAshTagSuggestion(hashTag);
                    pendingHashTagCall = call;
                    call.enqueue(callBack);
                }
            }
        };
        // Attached after the old watcher was removed above, so the field keeps exactly one watcher
        // from this class.
        commentEditText.addTextChangedListener(commentWatcher);

        // The starting page and the featured page are both the index of the image whose id matches
        // the story's pikId.
        itemposition = Utils.getIndexByProperty(pikStreamResponse.getPikId(), pikStreamResponse.getAllimages());
        featuredPosition = Utils.getIndexByProperty(pikStreamResponse.getPikId(), pikStreamResponse.getAllimages());
        imageVideoPager.removeOnPageChangeListener(onPageSelected);
        imageVideoPager.addOnPageChangeListener(onPageSelected);
        // Reads the reaction view's visibility as it stands before this bind fills a page below. A
        // visible view opens the likes list for pikid on click; otherwise any earlier click
        // handler is removed.
        if (imagereactions.getVisibility() == View.VISIBLE) {
            imagereactions.setOnClickListener(v -> LikesActivity.openLikes((AppCompatActivity) context, pikid));
        } else imagereactions.setOnClickListener(null);
        // The lambda reads pikid and itemposition when clicked, so the comments screen opens for
        // the page shown at that moment.
        commentSection.setOnClickListener(v -> CommentsActivity.openComments((AppCompatActivity) context, getAdapterPosition(), pikid, itemposition, true));
        // setCurrentItem reports a selection only when the item actually changes, and a fresh
        // adapter already sits on page 0. So page 0 is filled by calling onPageSelected directly,
        // and any other page arrives through the listener.
        if (position != -1) {
            imageVideoPager.setCurrentItem(position, false);
            if (position == 0) {
                onPageSelected.onPageSelected(position);
            }
        } else {
            imageVideoPager.setCurrentItem(itemposition, false);


            if (itemposition == 0) {
                onPageSelected.onPageSelected(itemposition);

            }
        }
        // With a single page, page 0 is filled here as well. Together with a call above, this can
        // run the same fill twice, which only redraws the same views.
        if (imageVideoPager.getAdapter().getCount() == 1) {
            onPageSelected.onPageSelected(0);
        }

        // Story-level header. If the poster differs from the story owner it reads "by <owner>
        // added by <poster>"; otherwise it reads "by <poster>". For example, owner "ana" and
        // poster "bo" give "by ana added by bo", with both names linked to their profiles.
        SpannableStringBuilder builder = new SpannableStringBuilder("by ");

        if (pikStreamResponse.getUserId() != pikStreamResponse.getPiklistUserId() || !piklistUsername.equals("")) {
            String storyOwnerName = pikStreamResponse.getPiklistUsername();
            String artistName = pikStreamResponse.getUserName();
            if (pikStreamResponse.getUserId() != pikStreamResponse.getPiklistUserId()) {
                SpannableString userName = SpannableGenerator.spannable(storyOwnerName);
                SpannableString artName = SpannableGenerator.spannable(artistName);
                SpannableStringBuilder text = builder
                        .append(userName)
                        .append(" added by ")
                        .append(artName);
                piklistUsername.setText(text);
                // Each name is matched as plain text (quoted) and its matches in the header
                // become white links to that user's profile.
                new PatternEditableBuilder().
                        addPattern(Pattern.compile(Pattern.quote(userName.toString())), Color.WHITE,
                                clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                        addPattern(Pattern.compile(Pattern.quote(artName.toString())), Color.WHITE, clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                        into(piklistUsername);
            } else {
                SpannableString artName = SpannableGenerator.spannable(artistName);
                SpannableStringBuilder text = builder
                        .append(artName);
                piklistUsername.setText(text);
                new PatternEditableBuilder().
                        addPattern(Pattern.compile(Pattern.quote(artName.toString())), Color.WHITE,
                                clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).into(piklistUsername);
            }

        }

        // If the poster differs from the originator, the header is replaced with "by <owner> from
        // Story by <originator>". The word "Story" then opens the source story found by
        // getPikdPikId().
        SpannableStringBuilder originatorBuilder = new SpannableStringBuilder("by ");

        if (pikStreamResponse.getUserId() != pikStreamResponse.getOriginatorId()) {
            String originatorUsername = pikStreamResponse.getOriginatorUsername();
            SpannableString userName = SpannableGenerator.spannable(pikStreamResponse.getPiklistUsername());
            SpannableString artName = SpannableGenerator.spannable(originatorUsername);
            SpannableStringBuilder text = originatorBuilder
                    .append(userName)
                    .append(" from Story by ")
                    .append(artName);
            piklistUsername.setText(text);
            new PatternEditableBuilder().
                    addPattern(Pattern.compile(Pattern.quote(userName.toString())), Color.WHITE,
                            clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                    addPattern(Pattern.compile(Pattern.quote(artName.toString())), Color.WHITE, clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                    addPattern(Pattern.compile("Story"), Color.WHITE,
                            clickedText -> FullScreenPikItem.openStory((AppCompatActivity) context, pikStreamResponse.getPikdPikId())).
                    into(piklistUsername);
        }

        // A storefront id other than -1 replaces the header again with "from <name> Premium ", so
        // the storefront text wins over the owner and originator lines. A premium story also loads
        // the storefront image into the avatar.
        if (pikStreamResponse.getStorefront().getId() != -1) {
            SpannableStringBuilder storefrontBuilder = new SpannableStringBuilder("from ");
            String name = pikStreamResponse.getStorefront().getName();
            SpannableString userName = SpannableGenerator.spannable(name);
            SpannableStringBuilder text = storefrontBuilder
                    .append(userName).append(" Premium ");
            piklistUsername.setText(text);
            new PatternEditableBuilder().
                    addPattern(Pattern.compile(Pattern.quote(userName.toString())), Color.WHITE,
                            clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                    into(piklistUsername);
            if (pikStreamResponse.isPremium()) {
                // Glide cancels an earlier request aimed at the same ImageView. So this load
                // replaces the profile picture requested by the page fill that ran during
                // setCurrentItem above.
                Glide.with(itemView.getContext())
                        .load("https://cdn.example/store/profile/" + pikStreamResponse.getStorefront().getProfileImage())
                        .into(userImg);
            }

        }


        // At bind time, the header lines above overwrite the per-image header written by the first
        // page fill. The next page change writes the per-image header again.
        piklistName.setText(pikStreamResponse.getPiklistName());


    }

    @OnClick(R.id.readmore)
    void readMore() {

        // Hides the link and animates maxLines up to 40 over 400 ms; ObjectAnimator drives this
        // through the view's setMaxLines.
        readmore.setVisibility(View.GONE);
        ObjectAnimator animation = ObjectAnimator.ofInt(storyDesc, "maxLines", 40);
        animation.setDuration(400).start();
    }

    @OnClick(R.id.rewind)
    void goToStart() {
        // Past the featured page, this jumps to it with animation. Otherwise it jumps to page 0
        // and fills that page directly, since no selection is reported if page 0 is already shown.
        // With featured page 5: from page 8 it goes to 5, and from page 3 it goes to 0.
        if (itemposition > featuredPosition) {
            imageVideoPager.setCurrentItem(featuredPosition);
        } else {
            imageVideoPager.setCurrentItem(0, false);
            onPageSelected.onPageSelected(0);
        }

    }

    @OnClick(R.id.forward)
    void goToEnd() {
        // Moves only when the current page is before the featured one, and does not animate.
        if (itemposition < featuredPosition)
            imageVideoPager.setCurrentItem(featuredPosition, false);
    }

    /**
     * Redraws everything that depends on the image at pos: the navigation buttons, the counter,
     * the like handler, the header, the avatar, the date, the description, the reactions and the
     * comment count. It also sets pikid. pos must be a valid index into imagesMetaData.
     */
    private void fillDataforMainImage(int pos) {

        // Rewind is hidden on page 0, and forward is hidden on or after the featured page. Both
        // are hidden when the story has 9 or fewer images. With 12 images and featured page 10,
        // page 4 shows both buttons and page 10 shows only rewind.
        if (pos == 0) {
            rewind.setVisibility(View.GONE);

        } else rewind.setVisibility(View.VISIBLE);
        if (pos >= featuredPosition) {
            forward.setVisibility(View.GONE);
        } else {
            forward.setVisibility(View.VISIBLE);
        }
        if (imagesMetaData.size() <= 9) {
            rewind.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
        }
        // Any HTTP reply to a like redraws the page at itemposition, which may differ from pos if
        // the user has paged since.
        Callback<LikePostResponse> callback = new Callback<LikePostResponse>() {
            @Override
            public void onResponse(Call<LikePostResponse> call, Response<LikePostResponse> response) {
                fillDataforMainImage(itemposition);
            }

            @Override
            public void onFailure(Call<LikePostResponse> call, Throwable t) {

            }
        };
        // The "3 / 12" counter is written only when there is more than one image; with one image
        // the text is left untouched.
        if (imagesMetaData.size() > 1) {
            positionOfImage.setText((pos + 1) + " / " + imagesMetaData.size());
        }

        // Replaces the like handler on every fill. The handler reads itemposition when clicked, so
        // it always acts on the current page.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomPopUpMenu myPopupMenu = new CustomPopUpMenu(itemView.getContext(), like);
                MenuInflater inflater = myPopupMenu.getMenuInflater();
                inflater.inflate(R.menu.like_menu, myPopupMenu.getMenu());
                // Choosing a reaction updates the model before the request goes out. It drops the
                // previous reaction, stores the new type as both previous and current, adds 1 to
                // the total, raises the matching per-reaction counter and sets the icon. Then it
                // sends the like.
                myPopupMenu.setOnMenuItemClickListener(item -> {
                    int imageId = imagesMetaData.get(itemposition).getId();
                    imagesMetaData.get(itemposition).removePreviousLike();
                    imagesMetaData.get(itemposition).setPreviousLike(item.getTitle().toString());
                    imagesMetaData.get(itemposition).setLikeittype(item.getTitle().toString());
                    imagesMetaData.get(itemposition).setLikes(imagesMetaData.get(itemposition).getLikes() + 1);
                    setLikesForImage(item.getItemId());
                    like.setCompoundDrawables(item.getIcon(), null, null, null);
                    api.likePost(new LikePostBodyModel(imageId, item.getTitle().toString())).enqueue(callback);
                    return true;
                });
                // No current reaction opens the menu. Otherwise the click removes the reaction:
                // the old type is removed, the type is cleared, the total drops by 1, and an empty
                // type is sent.
                if (pikStreamResponse.getAllimages().get(itemposition).getLikeittype().equals("")) {
                    myPopupMenu.show();
                } else {
                    imagesMetaData.get(itemposition).setPreviousLike(imagesMetaData.get(itemposition).getLikeittype());
                    imagesMetaData.get(itemposition).removePreviousLike();
                    imagesMetaData.get(itemposition).setLikeittype("");
                    imagesMetaData.get(itemposition).setLikes(imagesMetaData.get(itemposition).getLikes() - 1);
                    api.likePost(new LikePostBodyModel(imagesMetaData.get(itemposition).getId(), "")).enqueue(callback);
                }

            }

            // Maps a menu item id to its per-reaction counter. Each counter starts from
            // getAllimages() and is written into imagesMetaData plus one. An id not listed here
            // changes nothing.
            public void setLikesForImage(int id) {
                switch (id) {
                    case R.id.like:
                        imagesMetaData.get(itemposition).setLikeit(pikStreamResponse.getAllimages().get(itemposition).getLikeit() + 1);

                        break;
                    case R.id.cute:
                        imagesMetaData.get(itemposition).setCute(pikStreamResponse.getAllimages().get(itemposition).getCute() + 1);

                        break;
                    case R.id.great_shot:
                        imagesMetaData.get(itemposition).setGreatshot(pikStreamResponse.getAllimages().get(itemposition).getGreatshot() + 1);

                        break;
                    case R.id.wow:
                        imagesMetaData.get(itemposition).setWow(pikStreamResponse.getAllimages().get(itemposition).getWow() + 1);
                        break;
                    case R.id.love:
                        imagesMetaData.get(itemposition).setLoveit(pikStreamResponse.getAllimages().get(itemposition).getLoveit() + 1);
                        break;
                    case R.id.cool:
                        imagesMetaData.get(itemposition).setCool(pikStreamResponse.getAllimages().get(itemposition).getCool() + 1);

                        break;
                    default:
                        break;

                }
            }
        });


        pikid = imagesMetaData.get(pos).getId();
        SpannableStringBuilder builder = new SpannableStringBuilder("by ");

        // Per-image header, the same shape as in bindData except that the poster is this image's
        // uploader: "by <owner> added by <uploader>", or "by <uploader>" when the uploader owns
        // the story.
        if (imagesMetaData.get(pos).getUserId() != pikStreamResponse.getPiklistUserId() || !piklistUsername.equals("")) {

            String storyOwnerName = pikStreamResponse.getPiklistUsername();
            String artistName = imagesMetaData.get(pos).getUserName();

            if (pikStreamResponse.getAllimages().get(pos).getUserId() != pikStreamResponse.getPiklistUserId()) {
                SpannableString userName = SpannableGenerator.spannable(storyOwnerName);
                SpannableString artName = SpannableGenerator.spannable(artistName);

                SpannableStringBuilder text = builder
                        .append(userName)
                        .append(" added by ")
                        .append(artName);
                piklistUsername.setText(text);
                new PatternEditableBuilder().
                        addPattern(Pattern.compile(Pattern.quote(userName.toString())), Color.WHITE,
                                clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                        addPattern(Pattern.compile(Pattern.quote(artName.toString())), Color.WHITE, clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                        into(piklistUsername);
            } else {
                SpannableString artName = SpannableGenerator.spannable(artistName);

                SpannableStringBuilder text = builder
                        .append(artName);
                piklistUsername.setText(text);
                new PatternEditableBuilder().
                        addPattern(Pattern.compile(Pattern.quote(artName.toString())), Color.WHITE,
                                clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).into(piklistUsername);


            }


        }

        SpannableStringBuilder originatorBuilder = new SpannableStringBuilder("by ");

        // Written only when the image has an originator who differs from its uploader and the
        // originator's name is not empty. The name is appended as plain text, and this line
        // replaces the header above.
        if (imagesMetaData.get(pos).getUserId() != imagesMetaData.get(pos).getOriginatorId() && !imagesMetaData.get(pos).getOriginatorUsername().equals("")) {

            String originatorUsername = imagesMetaData.get(pos).getOriginatorUsername();
            SpannableString userName = SpannableGenerator.spannable(pikStreamResponse.getPiklistUsername());
            SpannableStringBuilder text = originatorBuilder
                    .append(userName)
                    .append(" from Story by ")
                    .append(originatorUsername);
            piklistUsername.setText(text);
            new PatternEditableBuilder().
                    addPattern(Pattern.compile(Pattern.quote(userName.toString())), Color.WHITE,
                            clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                    addPattern(Pattern.compile("Story"), Color.WHITE, clickedText -> FullScreenPikItem.openStory((AppCompatActivity) context, pikStreamResponse.getPikdPikId())).
                    addPattern(Pattern.compile(Pattern.quote(originatorUsername)), Color.WHITE,
                            clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText)).
                    into(piklistUsername);
        }

        // Loads the story owner's avatar on every page fill.
        Glide.with(itemView.getContext())
                .load("https://cdn.example/media/profile/" + pikStreamResponse.getPiklistProfilePic())
                .into(userImg);
        like.setCompoundDrawablesWithIntrinsicBounds(Utils.returnDrawable(imagesMetaData.get(pos).getLikeittype(), context), null, null, null);
        date.setText(GetDate.getDate(imagesMetaData.get(pos).getDateTime()));

        // An empty description hides its whole block, but the text is still set below.
        if (imagesMetaData.get(pos).getDescription().equals("")) {
            descriptionRelative.setVisibility(View.GONE);
        } else {
            descriptionRelative.setVisibility(View.VISIBLE);
        }
        storyDesc.setText(pikStreamResponse.getAllimages().get(pos).getDescription());
        // Truncate long descriptions to MAX_LINES and append a clickable "read more"
        storyDesc.post(() -> {

            try {
                if (imagesMetaData.get(pos).isExpandable() && (storyDesc.getLineCount() > MAX_LINES)) {
                    imagesMetaData.get(pos).setExpandable(false);
                    int lineEndIndex = storyDesc.getLayout().getLineVisibleEnd(MAX_LINES - 1);
                    storyDesc.setMaxLines(MAX_LINES);
                    String ourText = "  " + "read more";
                    String truncatedText = pikStreamResponse.getAllimages().get(pos).getDescription().substring(0, (lineEndIndex - ourText.length()) - 3) + "..." + ourText;
                    SpannableString ss = new SpannableString(truncatedText);
                    int start = truncatedText.indexOf("read more");
                    // 9 is the length of "read more", so only those words are colored.
                    int end = start + 9;
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_blue_light)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    storyDesc.setText(ss);
                    // Links @names, #tags and "read more" in the shortened text, while holding on
                    // to the full description for expansion.
                    descriptionText(storyDesc, imagesMetaData.get(pos).getDescription());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }


        });
        // Reactions are built from the current image; the views section is built from the story as
        // a whole.
        new GenerateImageData(itemView.getContext(), imagesMetaData.get(pos), imagereactions);
        new GenerateImageData(itemView.getContext(), pikStreamResponse, 0, viewsSection);
        int totalcomments = imagesMetaData.get(pos).getTotalcomments();
        // Zero comments hides the section. One shows "1 comment ", and two or more show "N
        // comments ".
        if (totalcomments != 0) {
            commentSection.setVisibility(View.VISIBLE);
            if (totalcomments > 1) {
                comments.setText(totalcomments + " comments ");
            } else {
                comments.setText(totalcomments + " comment ");
            }
        } else {
            commentSection.setVisibility(View.GONE);
        }


    }

    private void descriptionText(TextView storyDesc, String desc) {
        new PatternEditableBuilder().
                addPattern(Pattern.compile("\\@(\\w+)"), Color.WHITE,
                        clickedText -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, clickedText.replace("@", ""))).
                addPattern(Pattern.compile("read more"), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
                    @Override
                    public void onSpanClicked(String text) {
                        storyDesc.setMaxLines(40);
                        storyDesc.setText(desc);
                        ObjectAnimator animation = ObjectAnimator.ofInt(storyDesc, "maxLines", 40);
                        animation.setDuration(400).start();
                    }
                }).addPattern(Pattern.compile("\\#(\\w+)"), Color.WHITE,
                clickedText -> HashtagActivity.displayHashTagResults((AppCompatActivity) context, clickedText)).into(storyDesc);

    }

    /**
     * Handles option clicks from both popups, told apart by the id of the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The close button dismisses whichever popups have been created so far; each is
                // checked for null first.
                if (sharePopUp != null) {
                    sharePopUp.dismiss();
                }
                if (storyOptionsPopUp != null) {
                    storyOptionsPopUp.dismiss();
                }
                break;

            case R.id.report_photo:
            case R.id.report_video:
                // Opens a dialog with a single-line text field. OK reports the current image with
                // the typed text as the reason.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Report post");
                View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_report_post, (ViewGroup) itemView, false);
                final EditText input = dialogView.findViewById(R.id.input);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(dialogView);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_Text = input.getText().toString();
                        api.reportImageVideo(new ReportImageModel(pikStreamResponse.getAllimages().get(itemposition).getId(), m_Text)).enqueue(new Callback<ReportImageResponse>() {
                            @Override
                            public void onResponse(Call<ReportImageResponse> call, Response<ReportImageResponse> response) {
                                // The dialog is cancelled when a reply arrives. A failed request
                                // does nothing.
                                dialog.cancel();
                            }

                            @Override
                            public void onFailure(Call<ReportImageResponse> call, Throwable t) {

                            }
                        });
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                break;
            case R.id.share_onOther_places:
                // Asks the server for a web link to the current image within this story.
                api.getWebShareLink(new WebShareBodyModel(pikStreamResponse.getAllimages().get(itemposition).getId(), pikStreamResponse.getPiklistId())).enqueue(new Callback<WebShareLinkResponse>() {
                    @Override
                    public void onResponse(Call<WebShareLinkResponse> call, Response<WebShareLinkResponse> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The shared text is the image description, a newline, then the returned
                        // link, offered through the system chooser.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, pikStreamResponse.getAllimages().get(itemposition).getDescription() + "\n" + response.body().getUrl());
                        sendIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sendIntent, "Sharee"));
                    }

                    @Override
                    public void onFailure(Call<WebShareLinkResponse> call, Throwable t) {

                    }
                });
                break;

            case R.id.save_photo:
                // Fetches the current post image as a bitmap and passes it to the parent's save
                // listener.
                RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        itemView.post(() -> {
                            onSavePhotoListener.onPhotoSavedListener(resource);
                            // Dismisses the story-options popup, so this path assumes the save
                            // option was opened from that popup.
                            storyOptionsPopUp.dismiss();
                        });
                        return false;
                    }
                };
                // submit() loads the bitmap off the main thread and calls the listener there; the
                // listener hands it to the save callback on the main thread, and returning false lets
                // Glide finish the request as usual.
                Glide.with(itemView.getContext()).asBitmap()
                        .load("https://cdn.example/media/posts/" + imagesMetaData.get(itemposition).getPikName())
                        .listener(requestListener).submit();
                break;


            case R.id.send_in_an_email:
                // Fetches the current post image as a bitmap and opens the chooser for sending it.
                Glide.with(itemView.getContext()).asBitmap()
                        .load("https://cdn.example/media/posts/" + imagesMetaData.get(itemposition).getPikName())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                ContentResolver cr = context.getContentResolver();
                                // Writes the bitmap into the MediaStore images collection and
                                // shares the returned content URI. The story name goes in the
                                // subject and the story description in the body.
                                Uri myUri = Uri.parse(MediaStore.Images.Media.insertImage(cr, resource, "title", null));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("application/image");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, pikStreamResponse.getPiklistName() + " | SampleApp");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, pikStreamResponse.getDescription());
                                shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
                                context.startActivity(Intent.createChooser(shareIntent, "Send mail..."));
                                return false;
                            }
                        }).submit();

                break;
            case R.id.story_stats:
                // Dismisses the options popup, then opens the stats popup with a transparent
                // window background so only its own layout shows.
                storyOptionsPopUp.dismiss();
                StoryStatsPopup storyStatsPopup = new StoryStatsPopup(context, pikStreamResponse);
                storyStatsPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                storyStatsPopup.show();


                break;
            case R.id.view_grid:
                // Same as the grid button, but it also closes the options popup.
                pikStreamResponse.setGrid(true);
                onGridClickedListener.onGridClicked(getAdapterPosition(), true);
                storyOptionsPopUp.dismiss();
                break;

            case R.id.share_story:

                // Shows the clicked view's tag as a short toast, so the share_story option needs a
                // tag set on it.
                Toast.makeText(itemView.getContext(), v.getTag().toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Jumps the pager without animation; onPageSelected fills the page if it differs from the one
     * shown.
     */
    @Override
    public void onImageClicked(int position) {
        imageVideoPager.setCurrentItem(position, false);
    }

    /**
     * No action for these listener callbacks in this holder.
     */
    @Override
    public void onImageClick(View v, String url, AllimagesItem imagesItem, int position) {

    }

    @Override
    public void onImageGridThumbnailClicked(int position, AllimagesItem imagesItem, Drawable drawable) {

    }

    @Override
    public void onVideoViewLaidOut() {

    }
}
