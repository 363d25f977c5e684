/*
 * Binds one story (a PikStreamResponse and its list of images) into a list row. bindData builds a
 * square ViewPager of the story's media, a dot indicator, a fresh PikItemPresenter and the header
 * text, then calls onPageSelected so fillDataforMainImage fills the views for the shown image.
 * Paging keeps itemposition equal to the selected page, and the like, comment, report, save, share
 * and delete actions all act on the image at that index. Presenter results come back through the
 * PikItemView callbacks here, which update the views and the bound story in place. bindData must
 * run before any click handler, because it sets pikStreamResponse and creates the presenter.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener;
import com.eltatix.eltatix.listeners.OnVideoViewLaidOut;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.requestModels.WebShareBodyModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.ui.comments.CommentsActivity;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.likes.LikesActivity;
import com.eltatix.eltatix.ui.popups.AddNewStoryPopup;
import com.eltatix.eltatix.ui.popups.ShareStoryPopUp;
import com.eltatix.eltatix.ui.popups.StoryStatsPopup;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.ui.storyCreation.ChooseImagesToProceedActivity;
import com.eltatix.eltatix.ui.storyCreation.InputModel;
import com.eltatix.eltatix.ui.storyCreation.PostScreenActivity;
import com.eltatix.eltatix.ui.storyCreation.SelectStoryPics;
import com.eltatix.eltatix.utils.CustomPopUpMenu;
import com.eltatix.eltatix.utils.EditTextMention;
import com.eltatix.eltatix.utils.GenerateImageData;
import com.eltatix.eltatix.utils.GetDate;
import com.eltatix.eltatix.utils.ImagePicker;
import com.eltatix.eltatix.utils.InitializePopUps;
import com.eltatix.eltatix.utils.Keyboard;
import com.eltatix.eltatix.utils.PatternEditableBuilder;
import com.eltatix.eltatix.utils.PikStreamIndicator;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.SeeMoreTextView;
import com.eltatix.eltatix.utils.SpannableGenerator;
import com.eltatix.eltatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for every row of the share and story-options popups, as the
 * presenter's view, and as the listener for the comment box's user and hashtag suggestions.
 */
public class PikStreamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnImagesClickListener, OnVideoViewLaidOut, PikItemView, OnUserAndHashtagSuggestionListener, OnSuggestionClickListener {


    /**
     * Taken from the item view and cast to AppCompatActivity or BaseActivity in many handlers, so
     * the row must be inflated with an activity context or those casts throw ClassCastException.
     */
    private final Context context;
    private OnUpdatePikStream onUpdatePikStream;
    int userid;
    /**
     * Id of the image on the current page, set by fillDataforMainImage; the reactions and
     * comment-section click listeners read it when tapped, not when they are attached.
     */
    int pikid;
    /**
     * Index of the image whose id equals the story's pikId; the rewind, forward and
     * back-to-featured buttons jump to it, and the arrow visibility in fillDataforMainImage is
     * measured against it.
     */
    private int featuredPosition;
    /**
     * Index of the selected page, written by onPageSelected; every per-image action (like,
     * comment, delete, save, report, share link) indexes imagesMetaData with it, so it must stay
     * in sync with the pager.
     */
    public int itemposition;
    /**
     * Replaced in bindData with the story's image list; like and comment counters are changed on
     * its items in place and then pushed to viewPagerAdapter.update.
     */
    List<AllimagesItem> imagesMetaData = new ArrayList<>();
    boolean firstImage = true;
    public MyViewPagerAdapter viewPagerAdapter;
    Animation slideUpAnimation;
    Preferences preferences;
    SuggestionsAdapter suggestionsAdapter;
    AlertDialog.Builder builder;
    BottomSheetBehavior bottomSheetBehavior;
    PopupWindow sharePopUp;
    PopupWindow storyOptionsPopUp;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.piklist_name)
    TextView piklistName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.piklist_username)
    TextView piklistUsername;
    @BindView(R.id.descriptionRelative)
    RelativeLayout descriptionRelative;
    @Nullable
    @BindView(R.id.storydescription)
    SeeMoreTextView storyDesc;
    private int MAX_LINES = 3;
    @BindView(R.id.readmore)
    TextView readmore;
    @BindView(R.id.imagevideoslider)
    public ViewPager imageVideoPager;
    @Nullable
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.share_icon)
    TextView shareIcon;
    @BindView(R.id.comments)
    TextView comments;
    @Nullable
    @BindView(R.id.gridView)
    TextView gridView;
    @BindView(R.id.addComment)
    View addComment;
    @BindView(R.id.comment_edittext)
    EditText commentEditText;
    @Nullable
    @BindView(R.id.imagereactions)
    LinearLayout imagereactions;
    @Nullable
    @BindView(R.id.view_section)
    LinearLayout viewsSection;
    @BindView(R.id.comment_section)
    LinearLayout commentSection;
    @Nullable
    @BindView(R.id.share_on_facebook)
    TextView shareOnfacebook;
    /**
     * Passed as the report text in the report cases of onClick; nothing shown here assigns it
     * after construction.
     */
    String m_Text = "";
    private Apis api;
    PikItemPresenter pikItemPresenter;
    @BindView(R.id.indicator_container)
    HorizontalScrollView indicatorContainer;
    /**
     * Rebuilt on every bind and bound to the current pager, so it always reflects the story most
     * recently bound to this row.
     */
    PikStreamIndicator indicator;
    @BindView(R.id.forward)
    AppCompatImageView forward;
    @BindView(R.id.back_to_featured)
    AppCompatImageView featuredIcon;
    @BindView(R.id.rewind)
    AppCompatImageView rewind;
    @BindView(R.id.position_of_image)
    TextView positionOfImage;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.privateStory)
    AppCompatImageView privateStory;
    @BindView(R.id.following_container)
    FrameLayout followingContainer;
    @BindView(R.id.share)
    View shareButton;
    @BindView(R.id.story_options)
    AppCompatImageView storyOprions;
    @BindView(R.id.suggestions_rv)
    RecyclerView suggestionsRv;
    @BindView(R.id.commentsection)
    FrameLayout comment;
    /**
     * The story currently bound to this row, set in bindData; most handlers read it without a null
     * check, so none of them may run before the first bind.
     */
    PikStreamResponse pikStreamResponse;
    @BindView(R.id.bottom_sheet)
    CoordinatorLayout llBottomSheet;
    private FragmentManager childFragmentManager;
    private OnSavePhotoListener onSavePhotoListener;
    private OnGridClickedListener onGridClickedListener;
    private OnUserAndHashtagSuggestionListener onUserAndHashtagSuggestionListener;
    /**
     * Handed through to CommentsActivity when the comment section is tapped.
     */
    private boolean fromProfile;

    public PikStreamViewHolder(boolean fromProfile, FragmentManager childFragmentManager, OnGridClickedListener onGridClickedListener, OnSavePhotoListener onSavePhotoListener, OnUpdatePikStream onUpdatePikStream, View view) {
        super(view);
        this.fromProfile = fromProfile;
        this.childFragmentManager = childFragmentManager;
        this.onUpdatePikStream=onUpdatePikStream;
        ButterKnife.bind(this, view);
        preferences = new Preferences(view.getContext());
        context =view .getContext();
        // Keeps a reference typed as the suggestion interface; bindData hands it to
        // EditTextMention so user and hashtag results reach onUsersReceived and
        // onHashTagsReceived.
        onUserAndHashtagSuggestionListener = this;
        suggestionsAdapter = new SuggestionsAdapter(this);
        suggestionsRv.setLayoutManager(new LinearLayoutManager(context));
        suggestionsRv.setAdapter(suggestionsAdapter);
        // Turns off nested scrolling, so the suggestion list does not pass its scroll events up to
        // the enclosing bottom sheet.
        suggestionsRv.setNestedScrollingEnabled(false);
        this.onGridClickedListener = onGridClickedListener;
        this.onSavePhotoListener = onSavePhotoListener;
        // BottomSheetBehavior.from throws IllegalArgumentException when the view's
        // CoordinatorLayout params carry no BottomSheetBehavior, so the layout must attach one to
        // R.id.bottom_sheet.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        suggestionsRv.addOnItemTouchListener(Utils.getScrollHelper());
    }

    /**
     * Opens the stats dialog for the bound story. The transparent window background leaves only
     * the dialog's own layout visible.
     */
    @OnClick(R.id.story_stats)
    void openStats() {
        StoryStatsPopup storyStatsPopup = new StoryStatsPopup(context, pikStreamResponse);
        storyStatsPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        storyStatsPopup.show();
    }

    /**
     * For a story whose visibility is any value other than 4, shows the share menu popup. For
     * visibility 4, it instead opens AddNewStoryPopup with the media list built for the current
     * image.
     */
    @OnClick(R.id.share)
    void shareButtonClicked() {
        if (pikStreamResponse.getVisibility() != 4) {
            sharePopUp = InitializePopUps.setPopUpWindow(context);
            // Each child of the options container gets this holder as its listener, so onClick
            // dispatches on view id; a row added to the popup layout also needs a matching case
            // there.
            for (int i = 0; i < ((ViewGroup) sharePopUp.getContentView().findViewById(R.id.options)).getChildCount(); i++) {
                ((ViewGroup) sharePopUp.getContentView().findViewById(R.id.options)).getChildAt(i).setOnClickListener(this);
            }
            sharePopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
            sharePopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
            sharePopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
            // Anchors the popup below the share button, offset horizontally by the button's X and
            // vertically by InitializePopUps.height.
            sharePopUp.showAsDropDown(shareButton,(int) shareButton.getX(),InitializePopUps.height);
        } else {
            PhotoModel photoModel = new PhotoModel();
            ArrayList<PhotoModel> listMedia = photoModel.getListOfUri(pikStreamResponse, itemposition);
            AddNewStoryPopup addNewStoryPopup = new AddNewStoryPopup(context, listMedia, (BaseActivity) context,false, true, pikStreamResponse,false);
            addNewStoryPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            addNewStoryPopup.show();
        }
    }



    @OnClick(R.id.story_options)
    void onStoryOptionsClick() {
        // True only when the logged-in user's id equals the story owner's id. The popup builder
        // receives this flag, the current image's type and its index.
        boolean isOwner = Preferences.getInstance().getUserId() == pikStreamResponse.getPiklistUserId();
        storyOptionsPopUp = InitializePopUps.setUpStoryOptionsPopUp(pikStreamResponse, isOwner, context, pikStreamResponse.getAllimages().get(itemposition).getType(), itemposition);
        for (int i = 0; i < ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); i++) {
            ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildAt(i).setOnClickListener(this);
        }
        storyOptionsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        storyOptionsPopUp.showAsDropDown(storyOprions);
    }

    @OnClick(R.id.follow)
    void followUnfollowPost() {
        // Toggles watching the story; the result comes back through onFollowedUnfollowed.
        pikItemPresenter.followPost(new FollowPostBodyModel(pikStreamResponse.getPiklistId()));
    }

    @OnClick(R.id.send)
    void postComment() {
        // Only an exactly empty text is skipped; whitespace still posts. The comment is attached
        // to the image at itemposition, and onCommentPosted clears the box when it succeeds.
        if (!commentEditText.getText().toString().equals("")) {
            PostCommentBodyModel postCommentBodyModel = new PostCommentBodyModel(pikStreamResponse.getAllimages().get(itemposition).getId(), commentEditText.getText().toString());
            pikItemPresenter.postcomment(postCommentBodyModel);
        }
    }

    @OnClick(R.id.gridViewIcon)
    void onClick() {
        // Marks the story as shown in grid mode before telling the listener, so a later bind of
        // the same story object sees the flag; the view_grid popup row does the same.
        pikStreamResponse.setGrid(true);
        onGridClickedListener.onGridClicked(getAdapterPosition(), true);

    }


    @OnClick(R.id.commentsection)
    void commentClick() {
        // Shows the input, expands the bottom sheet and raises the keyboard. The focus listener
        // set in bindData hides the input again and clears it once the box loses focus.
        addComment.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Keyboard.showKeyboard(commentEditText, context);
    }

    /**
     * Uses the display density from the context's resources: 3 dp on a density-2.0 screen gives 6
     * px, and 4 dp gives 8 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Binds the story at this holder's adapter position from the list. currentitem selects the
     * starting page, and -1 means start on the featured image. Must be called while the holder has
     * an adapter position, since that position indexes the list directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindData(List<PikStreamResponse> pikStreamResponses, int imagePagerId, int currentitem, boolean profile) {
        userid = pikStreamResponses.get(getAdapterPosition()).getUserId();
        viewPagerAdapter = new MyViewPagerAdapter(childFragmentManager);
        // Replaces the layout id with imagePagerId + 1; for example, a caller passing 7 gives the
        // pager id 8.
        imageVideoPager.setId(imagePagerId + 1);
        imageVideoPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.setProfile(profile);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Sets the pager to a square as wide as the display, e.g. a 1080 px wide display gives a
        // 1080 × 1080 pager, so every story row has the same media height.
        display.getSize(size);
        int width = size.x;
        int height = width;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        imageVideoPager.setLayoutParams(layoutParams);
        indicator = new PikStreamIndicator(context, imageVideoPager);
        indicator.setRadius(dipToPixels(context, 3));
        indicator.setMarginBetweenCircles(dipToPixels(context, 4));
        indicator.setOnSurfaceCount(9);
        indicator.setRisingCount(2);  //when the [2 bigger area to the left and the same area to the right goes to 0 gradualy sizes]
        indicator.setFillColor(Color.WHITE);
        indicator.setPageColor(Color.GRAY);
        // Clears the container before adding, so a reused row shows only the indicator for the
        // newly bound story and not the one left from the previous story.
        indicatorContainer.removeAllViews();
        indicatorContainer.addView(indicator);
        // A new API client and presenter are made on each bind, and attach(this) routes presenter
        // results back to this holder's PikItemView methods.
        api = new BaseApiRequest(context).getApi();
        pikItemPresenter = new PikItemPresenter(api, context);
        pikItemPresenter.attach(this);
        pikStreamResponse = pikStreamResponses.get(getAdapterPosition());
        // A watching value of 1 gives red text with the notification icon; any other value gives
        // grey text with the star. onFollowedUnfollowed uses the same two icons when the state
        // changes.
        if (pikStreamResponse.getWatching() == 1) {
            follow.setTextColor(itemView.getResources().getColor(R.color.pikRed));
            follow.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_notification_white), null, null, null);
        } else {
            follow.setTextColor(itemView.getResources().getColor(R.color.gray));
            follow.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_star_black_24dp), null, null, null);
        }
        if (pikStreamResponse.getVisibility() == 0) {
            privateStory.setVisibility(View.VISIBLE);  // applies visibility of private story
        } else {
            privateStory.setVisibility(View.GONE);
        }
        // Each branch sets these views explicitly because the holder is reused between stories.
        // The other two branches show again what the visibility 4 branch hides.
        if (pikStreamResponse.getVisibility() == 4) {
            followingContainer.setVisibility(View.GONE);
            likesection.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            storyOprions.setVisibility(View.GONE);
        } else if ((pikStreamResponse.isPremium() && pikStreamResponse.getVisibility() == 3)) {
            // A premium storefront story with visibility 3 shows the storefront's profile image
            // when it is non-empty, otherwise the uploader's. The share icon loses its click
            // listener and shows a monetization icon instead.
            if (!pikStreamResponse.getStorefront().getProfileImage().equals(""))

                Glide.with(itemView.getContext()).load("https://storage.example/storefront/profile/" + pikStreamResponse.getStorefront().getProfileImage()).into(userImg);
            else
                Glide.with(itemView.getContext()).load("https://storage.example/uploads/profile/" + pikStreamResponse.getPiklistProfilePic()).into(userImg);
            shareIcon.setOnClickListener(null);
            followingContainer.setVisibility(View.GONE);
            shareIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_monetization_on_black_24dp), null, null, null);
            likesection.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            storyOprions.setVisibility(View.VISIBLE);
        } else {
            // The owner of a story never sees the follow control for their own story.
            if ((pikStreamResponse.getPiklistUserId() == Preferences.getInstance().getUserId()))
                followingContainer.setVisibility(View.GONE);
            else
                followingContainer.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext()).load("https://storage.example/uploads/profile/" + pikStreamResponse.getPiklistProfilePic()).into(userImg);
            shareIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.share), null, null, null);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareButtonClicked();
                }
            });
            likesection.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            storyOprions.setVisibility(View.VISIBLE);
        }
        // Attaches the mention and hashtag watcher to the comment box, passing the adapter
        // position, this suggestion listener and the API client; matches come back to
        // onUsersReceived and onHashTagsReceived.
        new EditTextMention().initTextAreaView(commentEditText, getAdapterPosition(), onUserAndHashtagSuggestionListener, api);
        imagesMetaData = pikStreamResponse.getAllimages();
        viewPagerAdapter.setData(imagesMetaData,pikStreamResponse.getPiklistName());
        // On losing focus, the keyboard is hidden, the input row is hidden and any unsent text is
        // discarded.
        commentEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Keyboard.hideKeyboard(v, context);
                addComment.setVisibility(View.GONE);
                commentEditText.setText("");
            }
        });
        // Both indices start at the image whose id matches the story's pikId, so before any swipe
        // the shown page is the featured one.
        itemposition = Utils.getIndexByProperty(pikStreamResponse.getPikId(), imagesMetaData);
        featuredPosition = Utils.getIndexByProperty(pikStreamResponse.getPikId(), imagesMetaData);
        imageVideoPager.addOnPageChangeListener(onPageSelected);
        // The likes screen opens for pikid as it stands at tap time, which fillDataforMainImage
        // keeps equal to the current image's id.
        if (imagereactions.getVisibility() == View.VISIBLE)
            imagereactions.setOnClickListener(view -> LikesActivity.openLikes((AppCompatActivity) context, pikid));
        else
            imagereactions.setOnClickListener(null);
        // Reads the adapter position, pikid and itemposition when tapped, so it opens comments for
        // whichever image is on screen.
        commentSection.setOnClickListener(view -> CommentsActivity.openComments((AppCompatActivity) context, getAdapterPosition(), pikid, itemposition, fromProfile));
        // setCurrentItem fires onPageSelected only when the page actually changes. A pager
        // starting at page 0 that is asked for page 0 gets no callback, so the call is made by
        // hand to fill the per-image views.
        if (currentitem != -1) {
            imageVideoPager.setCurrentItem(currentitem, false);
            if (currentitem == 0) {
                onPageSelected.onPageSelected(currentitem);
            }
        } else {
            imageVideoPager.setCurrentItem(itemposition, false);
            if (itemposition == 0) { //onPageSelected is not called when the current item is already zero
                onPageSelected.onPageSelected(itemposition);
            }
        }
        // A single-page story is always at page 0, so the per-image views are filled directly.
        if (imageVideoPager.getAdapter().getCount() == 1) {
            onPageSelected.onPageSelected(0);
        }
        // The header is built after the per-image fill above, so on bind it overwrites the
        // per-image header. The three blocks below each set piklistUsername, and the last one that
        // applies wins: storefront, then originator, then owner/adder. With userId 5 and
        // piklistUserId 9, the text is "by owner added by adder" with both names clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder("by ");
        if (!(pikStreamResponse.getUserId() == pikStreamResponse.getPiklistUserId()) || !pikStreamResponse.getPiklistUsername().equals("")) {
            String ownerUsername = pikStreamResponse.getPiklistUsername();
            String adderUsername = pikStreamResponse.getUserName();
            if (pikStreamResponse.getUserId() != pikStreamResponse.getPiklistUserId()) {
                SpannableString spannableOwner = SpannableGenerator.spannable(ownerUsername);
                SpannableString spannableAdder = SpannableGenerator.spannable(adderUsername);
                builder = builder.append(spannableOwner).append(" added by ").append(spannableAdder);
                piklistUsername.setText(builder);
                // Each name is quoted so regex characters in a username match literally. Each
                // match becomes a white clickable span that opens that user's profile.
                new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(spannableOwner.toString())), Color.WHITE,
                        s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).addPattern(Pattern.compile(Pattern.quote(spannableAdder.toString())), Color.WHITE,
                        s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).into(piklistUsername);
            } else {
                SpannableString spannableString = SpannableGenerator.spannable(adderUsername);
                builder = builder.append(spannableString);
                piklistUsername.setText(builder);
                new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(spannableString.toString())), Color.WHITE, s -> {
                    UserProfileActivcity.openUserProfile((AppCompatActivity) context, s);
                }).into(piklistUsername);
            }
        }

        SpannableStringBuilder originatorBuilder = new SpannableStringBuilder("by ");
        // When the story's user differs from its originator, the text becomes "by <owner> from
        // Story by <originator>". Tapping the word "Story" opens the source story by getPikdPikId.
        if ((!(pikStreamResponse.getUserId() == pikStreamResponse.getOriginatorId()))) {
            String storyOrigin = pikStreamResponse.getOriginatorUsername();
            SpannableString originalPiklistUsername = SpannableGenerator.spannable(pikStreamResponse.getPiklistUsername());
            SpannableString originalUserName = SpannableGenerator.spannable(storyOrigin);
            originatorBuilder = originatorBuilder.append(originalPiklistUsername).append(" from Story by ").append(originalUserName);
            piklistUsername.setText(originatorBuilder);
            new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(originalPiklistUsername.toString())), Color.WHITE,
                    s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).addPattern(Pattern.compile(Pattern.quote(originalUserName.toString())), Color.WHITE,
                    s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).addPattern(Pattern.compile("Story"), Color.WHITE, s ->
                    FullScreenPikItem.openStory((AppCompatActivity) context, pikStreamResponse.getPikdPikId())).into(piklistUsername);
        }

        // A storefront id of -1 means no storefront. Otherwise the header reads "from <name>
        // Premium ", with the name styled but given an empty click handler.
        if ((pikStreamResponse.getStorefront().getId() != -1)) {
            SpannableStringBuilder storefrontBuilder = new SpannableStringBuilder("from ");
            SpannableString spannableString = SpannableGenerator.spannable(pikStreamResponse.getStorefront().getName());
            storefrontBuilder = storefrontBuilder.append(spannableString).append(" Premium ");
            piklistUsername.setText(storefrontBuilder);
            new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(spannableString.toString())), Color.WHITE, s -> {
            }).into(piklistUsername);
        }
        piklistName.setText(pikStreamResponse.getPiklistName());
    }

    @OnClick(R.id.userIconNameSection)
    void openUser() {
        // Premium stories do not open the user's profile from the header.
        if (!pikStreamResponse.isPremium())
            UserProfileActivcity.openUserProfile((AppCompatActivity) context, pikStreamResponse.getUserName());
    }

    @OnClick(R.id.readmore)
    void readMore() {
        readmore.setVisibility(View.GONE);
        // Animates the description from its current line limit to 40 lines over 400 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(storyDesc, "maxLines", 40);
        animation.setDuration(400).start();
    }

    /**
     * Called by the pager on swipes and also directly by bindData and goToStart. It records the
     * page in itemposition before refilling, because fillDataforMainImage and the like handler
     * read that field.
     */
    ViewPager.OnPageChangeListener onPageSelected = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            firstImage = false;
        }

        @Override
        public void onPageSelected(int position) {
            PikStreamViewHolder.this.itemposition = position;
            fillDataforMainImage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick(R.id.rewind)
    void goToStart() {
        // Past the featured image, rewind goes back to it (with the pager's default animation). At
        // or before it, rewind jumps to page 0 without animation and calls onPageSelected by hand,
        // because the pager stays silent if it is already on page 0.
        if (itemposition > featuredPosition) {
            imageVideoPager.setCurrentItem(featuredPosition);
        } else {
            imageVideoPager.setCurrentItem(0, false);
            onPageSelected.onPageSelected(0);
        }
    }

    @OnClick(R.id.forward)
    void goToEnd() {
        // Forward only moves when the current page is before the featured image; otherwise it does
        // nothing.
        if (itemposition < featuredPosition) {
            imageVideoPager.setCurrentItem(featuredPosition, false);
        }
    }

    @OnClick(R.id.back_to_featured)
    void goToFeatured() {
        imageVideoPager.setCurrentItem(featuredPosition, false);
    }

    @BindView(R.id.likesection)
    FrameLayout likesection;

    /**
     * Refreshes every per-image view for the page at position. Arrow visibility is worked out in
     * steps. For example, with 12 images, featured index 5 and position 8: rewind shows, forward
     * hides because 8 ≥ 5, the size check leaves both as they are, and since itemposition 8 > 5
     * with at least 9 images the back-to-featured icon shows. With 9 or fewer images, both arrows
     * are hidden, though exactly 9 can still show the featured icon. itemposition must already
     * equal position.
     */
    private void fillDataforMainImage(int position) {

        // by default or on swipe
        featuredIcon.setVisibility(View.GONE);
        //Image Position
        if (position == 0) {
            rewind.setVisibility(View.GONE);
        } else {
            rewind.setVisibility(View.VISIBLE);
        }
        //Featured Image Position
        if (position >= featuredPosition) {
            forward.setVisibility(View.GONE);
        } else {
            forward.setVisibility(View.VISIBLE);
        }
        if (imagesMetaData.size() <= 9) {
            rewind.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
        }
        if (itemposition > featuredPosition) {
            if (imagesMetaData.size() >= 9) {
                featuredIcon.setVisibility(View.VISIBLE);
                forward.setVisibility(View.GONE);
            }
        }
        if (imagesMetaData.size() > 1) {
            // Shows a 1-based counter, e.g. page index 2 of 12 reads "3 / 12"; a single-image
            // story shows no counter.
            positionOfImage.setText((position + 1) + " / " + imagesMetaData.size());
        } else {
            positionOfImage.setText("");
        }
        // The listener is reattached on every fill so it uses the current state. If the current
        // image has no reaction, the reaction menu opens. If it already has one, the tap removes
        // it: the old type is recorded, the type is cleared, the total drops by 1, and an empty
        // like is sent.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPopUpMenu popupMenu = new CustomPopUpMenu(itemView.getContext(), like);
                popupMenu.getMenuInflater().inflate(R.menu.like_menu, popupMenu.getMenu());
                // On choosing a reaction, the previous one is dropped, the new title becomes the
                // reaction type, the total rises by 1, the matching per-reaction counter rises,
                // the icon changes, and the like is sent for the image id captured before these
                // edits. The screen updates before the server answers.
                popupMenu.setOnMenuItemClickListener(item -> {
                    int imageId = imagesMetaData.get(itemposition).getId();
                    //Adding offline like
                    imagesMetaData.get(itemposition).removePreviousLike();
                    imagesMetaData.get(itemposition).setPreviousLike(item.getTitle().toString());
                    imagesMetaData.get(itemposition).setLikeittype(item.getTitle().toString());
                    imagesMetaData.get(itemposition).setLikes(imagesMetaData.get(itemposition).getLikes() + 1);
                    viewPagerAdapter.update(imagesMetaData);
                    setLikesForImage(item.getItemId());
                    like.setCompoundDrawables(item.getIcon(), null, null, null);
                    pikItemPresenter.likePost(new LikePostBodyModel(imageId, item.getTitle().toString()), itemposition);
                    return true;
                });
                //If there is no like yet we will show popup
                if (pikStreamResponse.getAllimages().get(itemposition).getLikeittype().equals(""))
                    popupMenu.show();
                else {
                    //setting previous like
                    imagesMetaData.get(itemposition).setPreviousLike(imagesMetaData.get(itemposition).getLikeittype());
                    imagesMetaData.get(itemposition).removePreviousLike();
                    imagesMetaData.get(itemposition).setLikeittype("");  //If user removes the like so making it empty, kind of toggle
                    imagesMetaData.get(itemposition).setLikes(imagesMetaData.get(itemposition).getLikes() - 1);  //decrement with 1
                    viewPagerAdapter.update(imagesMetaData);  //Updating Adapter for a pik
                    pikItemPresenter.likePost(new LikePostBodyModel(imagesMetaData.get(itemposition).getId(), ""), itemposition); //call for like post with empty like
                }
            }

            // Maps the chosen menu item id to its per-reaction counter and adds 1. It reads the
            // current count from the story's image list and writes through imagesMetaData. An id
            // not listed leaves every counter unchanged.
            public void setLikesForImage(int itemId) {
                switch (itemId) {
                    case R.id.love:
                        imagesMetaData.get(itemposition).setLoveit(pikStreamResponse.getAllimages().get(itemposition).getLoveit() + 1);
                        break;
                    case R.id.cute:
                        imagesMetaData.get(itemposition).setCute(pikStreamResponse.getAllimages().get(itemposition).getCute() + 1);
                        break;
                    case R.id.like:
                        imagesMetaData.get(itemposition).setLikeit(pikStreamResponse.getAllimages().get(itemposition).getLikeit() + 1);
                        break;
                    case R.id.cool:
                        imagesMetaData.get(itemposition).setCool(pikStreamResponse.getAllimages().get(itemposition).getCool() + 1);
                        break;
                    case R.id.great_shot:
                        imagesMetaData.get(itemposition).setGreatshot(pikStreamResponse.getAllimages().get(itemposition).getGreatshot() + 1);
                        break;
                    case R.id.wow:
                        imagesMetaData.get(itemposition).setWow(pikStreamResponse.getAllimages().get(itemposition).getWow() + 1);
                        break;
                }
            }
        });
        pikid = imagesMetaData.get(position).getId();
        SpannableStringBuilder builder = new SpannableStringBuilder("by ");
        // Per-image version of the header from bindData: the owner/adder text uses this image's
        // uploader, so swiping replaces the header built at bind time.
        if (!(imagesMetaData.get(position).getUserId() == pikStreamResponse.getPiklistUserId()) || !imagesMetaData.get(position).getUserName().equals("")) {
            String ownerUsername = pikStreamResponse.getPiklistUsername();
            String adderUsername = imagesMetaData.get(position).getUserName();
            if (!(pikStreamResponse.getAllimages().get(position).getUserId() == pikStreamResponse.getPiklistUserId())) {
                SpannableString spannableOwner = SpannableGenerator.spannable(ownerUsername);
                SpannableString spannableAdder = SpannableGenerator.spannable(adderUsername);

                builder = builder.append(spannableOwner).append(" added by ").append(spannableAdder);
                piklistUsername.setText(builder);
                new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(spannableOwner.toString())), Color.WHITE,
                        s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).addPattern(Pattern.compile(Pattern.quote(spannableAdder.toString())), Color.WHITE,
                        s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).into(piklistUsername);
            } else {
                SpannableString spannableString = SpannableGenerator.spannable(adderUsername);
                builder = builder.append(spannableString);
                piklistUsername.setText(builder);
                new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(spannableString.toString())), Color.WHITE,
                        s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).into(piklistUsername);
            }
        }
        SpannableStringBuilder originatorBuilder = new SpannableStringBuilder("by ");
        // Only when this image's user differs from its originator and the originator name is
        // non-empty. The originator's name is appended as plain text, then styled through the
        // pattern that matches it.
        if ((!(imagesMetaData.get(position).getUserId() == imagesMetaData.get(position).getOriginatorId()) && !imagesMetaData.get(position).getOriginatorUsername().equals(""))) {
            String storyOrigin = imagesMetaData.get(position).getOriginatorUsername();
            SpannableString originalPiklistUsername = SpannableGenerator.spannable(pikStreamResponse.getPiklistUsername());
            originatorBuilder = originatorBuilder.append(originalPiklistUsername).append(" from Story by ").append(storyOrigin);
            piklistUsername.setText(originatorBuilder);
            new PatternEditableBuilder().addPattern(Pattern.compile(Pattern.quote(originalPiklistUsername.toString())), Color.WHITE,
                    s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).addPattern(Pattern.compile("Story"), Color.WHITE, s ->
                    FullScreenPikItem.openStory((AppCompatActivity) context, pikStreamResponse.getPikdPikId())).addPattern(Pattern.compile(Pattern.quote(storyOrigin)), Color.WHITE,
                    s -> UserProfileActivcity.openUserProfile((AppCompatActivity) context, s)).into(piklistUsername);
        }
        // The reaction icon comes from the image's reaction type, so an image with no reaction
        // shows whatever Utils returns for the empty type.
        like.setCompoundDrawablesWithIntrinsicBounds(Utils.returnDrawable(imagesMetaData.get(position).getLikeittype(), context), null, null, null);
        date.setText(GetDate.getDate(imagesMetaData.get(position).getDateTime()));
        // An empty description hides the whole description block. A non-empty one is shortened by
        // SeeMoreTextView to 100 characters and then given mention, hashtag and "read more" spans.
        if (imagesMetaData.get(position).getDescription().equals("")) {
            descriptionRelative.setVisibility(View.GONE);
        } else {
            descriptionRelative.setVisibility(View.VISIBLE);
        }
        storyDesc.setTextMaxLength(100);
        storyDesc.setContent(pikStreamResponse.getAllimages().get(position).getDescription());
        descriptionText(storyDesc, pikStreamResponse.getAllimages().get(position).getDescription());
        // Fills the reaction summary for this image and the view counts for the whole story.
        new GenerateImageData(itemView.getContext(), imagesMetaData.get(position), imagereactions);
        new GenerateImageData(itemView.getContext(), pikStreamResponse, 0, viewsSection);
        // Zero comments hides the section. One comment gives "1 comment " and three give "3
        // comments ".
        int totalComments = imagesMetaData.get(position).getTotalcomments();
        if (totalComments != 0) {
            commentSection.setVisibility(View.VISIBLE);
            if (totalComments > 1)
                comments.setText(totalComments + " comments ");
            else
                comments.setText(totalComments + " comment ");
        } else {
            commentSection.setVisibility(View.GONE);
        }
    }

    private void descriptionText(TextView textView, String records) {
        new PatternEditableBuilder().addPattern(Pattern.compile("\\@(\\w+)"), Color.WHITE, s -> {
            UserProfileActivcity.openUserProfile((AppCompatActivity) context, s.replace("@", ""));
        }).addPattern(Pattern.compile("read more"), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
            @Override
            public void onSpanClicked(String text) {
                textView.setMaxLines(40);
                textView.setText(records);
                ObjectAnimator animation = ObjectAnimator.ofInt(textView, "maxLines", 40);
                animation.setDuration(400).start();
            }
        }).addPattern(Pattern.compile("\\#(\\w+)"), Color.WHITE, s ->
                HashtagActivity.displayHashTagResults((AppCompatActivity) context, s) //Starting Activity to show Hashtag Results
        ).into(textView);
    }


    /**
     * Handles every row of both popups by view id. Most cases dismiss their popup first, so the
     * next screen or dialog is not covered by it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_photos: {
                storyOptionsPopUp.dismiss();
                // Copy and move go ahead only when storage and camera permission are already
                // granted. Otherwise a request may be made and nothing else happens, so the user
                // must tap the row again after granting.
                if (checkPermission()) {
                    ArrayList<PhotoModel> listOfObjects = new PhotoModel().getListOfObjectFromObject(pikStreamResponse);
                    ChooseImagesToProceedActivity.choseToProceed((AppCompatActivity) context, listOfObjects, "Copy Photos");
                }
                break;
            }
            case R.id.move_photos: {
                storyOptionsPopUp.dismiss();
                if (checkPermission()) {
                    ArrayList<PhotoModel> listOfObjects = new PhotoModel().getListOfObjectFromObject(pikStreamResponse);
                    ChooseImagesToProceedActivity.choseToProceed((AppCompatActivity) context, listOfObjects, "Move Photos");
                }
                break;
            }
            case R.id.request_add_photo_video: {
                storyOptionsPopUp.dismiss();
                pikItemPresenter.requestToAdd(pikStreamResponse.getPiklistId());
                break;
            }
            case R.id.add_photo: {
                storyOptionsPopUp.dismiss();
                // Opens the multi-image picker through childFragmentManager. Chosen media are
                // wrapped as PhotoModels and sent to SelectStoryPics in "add" mode together with
                // the story.
                new ImagePicker.Builder(context)
                        .setOnMultiImageSelectedListener(new ImagePicker.OnMultiImageSelectedListener() {
                            @Override
                            public void onImagesSelected(ArrayList<Uri> urlList) {
                                ArrayList<PhotoModel> listOfObjects = new PhotoModel().getListOfObject(urlList);
                                SelectStoryPics.open((AppCompatActivity) context, "add", new InputModel(listOfObjects, pikStreamResponse));
                            }
                        })
                        .showTitle(true)
                        .setPeekHeight(1600)
                        .setTitle("Select Media")
                        .showTitle(false)
                        .setCompleteButtonText("Done")
                        .setEmptySelectionText("No Media Selected")
                        .create()
                        .show(childFragmentManager);
                break;
            }
            case R.id.view_grid: {
                pikStreamResponse.setGrid(true);
                onGridClickedListener.onGridClicked(getAdapterPosition(), true);
                storyOptionsPopUp.dismiss();
                break;
            }
            case R.id.delete_photo: {
                storyOptionsPopUp.dismiss();
                // Deletes the image on the current page, not the featured one.
                pikItemPresenter.deleteImage(imagesMetaData.get(itemposition).getId());
                break;
            }
            case R.id.delete_story: {
                storyOptionsPopUp.dismiss();
                pikItemPresenter.deleteStory(pikStreamResponse.getPiklistId(), context);
                break;
            }
            case R.id.edit_story: {
                storyOptionsPopUp.dismiss();
                // The story counts as open for additions only when canadd equals "yes" ignoring
                // case; any other value passes false.
                PostScreenActivity.open(context, "edit", new InputModel(pikStreamResponse, pikStreamResponse.getCanadd().toLowerCase().equals("yes") ? true : false));
                break;
            }
            case R.id.save_photo: {
                storyOptionsPopUp.dismiss();
                // Builds the media URL from the current image's file name; the saved bitmap
                // arrives later through onPhotoSaved.
                pikItemPresenter.savePhoto(context, "https://storage.example/uploads/media/" + imagesMetaData.get(itemposition).getPikName());
                break;
            }
            case R.id.report_photo:
            case R.id.report_video: {
                storyOptionsPopUp.dismiss();
                // A fresh dialog builder is handed to the presenter with the current image's id
                // and m_Text; photo and video reports share this path.
                builder = new AlertDialog.Builder(context);
                pikItemPresenter.reportImageVideo(builder, new ReportImageModel(pikStreamResponse.getAllimages().get(itemposition).
                        getId(), m_Text), itemView);
                break;
            }
            case R.id.close: {
                // Both popup references are checked because the close button of either popup
                // routes here, and the one that was never shown is still null.
                if (sharePopUp != null) {
                    sharePopUp.dismiss();
                }
                if (storyOptionsPopUp != null) {
                    storyOptionsPopUp.dismiss();
                }
                break;
            }
            case R.id.share_onOther_places:  //The sharing service Dialog will be opened
            {
                // Asks the presenter for a web link to the current image; onLinkCreated then opens
                // the system share chooser.
                sharePopUp.dismiss();
                pikItemPresenter.getWebShareLink(new WebShareBodyModel(pikStreamResponse.getAllimages().get(itemposition).getId(),
                        pikStreamResponse.getPiklistId()));
                break;
            }
            case R.id.share_story: {
                // Only shows the tapped view's tag in a toast, so that row needs a non-null tag.
                Toast.makeText(itemView.getContext(), v.getTag().toString(), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.send_in_an_email: {
                sharePopUp.dismiss();
                pikItemPresenter.sendEmail(context, "https://storage.example/uploads/media/" + imagesMetaData.get(itemposition).getPikName(), pikStreamResponse);
                break;
            }
            case R.id.repost_on_eltatix: {
                sharePopUp.dismiss();
                PhotoModel photoModel = new PhotoModel();
                ArrayList<PhotoModel> photoModels = photoModel.getListOfUri(pikStreamResponse, itemposition);
                AddNewStoryPopup addNewStoryPopup = new AddNewStoryPopup(context, "repost", new InputModel(photoModels, pikStreamResponse));
                addNewStoryPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                addNewStoryPopup.show();
                break;
            }
            case R.id.share_on_eltatix: {
                sharePopUp.dismiss();
                ShareStoryPopUp shareStoryPopUp = new ShareStoryPopUp(context, pikStreamResponse.getPiklistId());
                shareStoryPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                shareStoryPopUp.show();
                break;
            }
            case R.id.story_stats: {
                storyOptionsPopUp.dismiss();
                StoryStatsPopup storyStatsPopup = new StoryStatsPopup(context, pikStreamResponse);
                storyStatsPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                storyStatsPopup.show();
                break;
            }
        }
    }

    /**
     * Returns true only when both write-storage and camera are granted. Otherwise it requests both
     * with request code 1 unless the rationale check returns true, and returns false; the outcome
     * of the request goes to the activity, not to this holder.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
            return false;
        }
    }


    /**
     * Jumps without animation; onPageSelected then fires if the page changed.
     */
    @Override
    public void onImageClicked(int position) {
        imageVideoPager.setCurrentItem(position, false);
    }

    @Override
    public void onVideoViewLaidOut() {

    }

    /**
     * Refreshes the per-image views at the given index after the presenter reports a like.
     */
    @Override
    public void onPostLiked(int itemPosition) {

        fillDataforMainImage(itemPosition);
    }

    @Override
    public void onImageVideoReported() {

    }

    /**
     * Shares plain text made of the current image's description, a newline and the link, through a
     * chooser titled "Share".
     */
    @Override
    public void onLinkCreated(String link) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, pikStreamResponse.getAllimages().get(itemposition).getDescription() + "\n" + link);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void onImageGridThumbnailClicked(int itemPosition, AllimagesItem allimagesItem, Drawable drawable) {

    }

    @Override
    public void onImageClick(View view, String tag, AllimagesItem allimagesItem, int itemPosition) {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotoSaved(Bitmap bitmap) {
        // Passes the saved bitmap on to the listener supplied by the adapter.
        onSavePhotoListener.onPhotoSavedListener(bitmap);
    }

    @Override
    public void onStoryDeleted() {
        // Asks the owner of the list to reload the stream after the story is removed.
        onUpdatePikStream.updatePikstream();
    }

    @Override
    public void onCommentPosted() {
        commentEditText.setText("");
        // Adds 1 to the current image's comment count and records the current username. The views
        // are refilled and the adapter is updated, so the count and the pager agree, and then the
        // input row is hidden.
        imagesMetaData.get(itemposition).setTotalcomments(pikStreamResponse.getAllimages().get(itemposition).getTotalcomments() + 1);
        imagesMetaData.get(itemposition).setCommentusers(preferences.getUsername());
        fillDataforMainImage(itemposition);
        viewPagerAdapter.update(imagesMetaData);  //Updating Data
        addComment.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean isrefreshing) {

    }

    /**
     * A null message means the story is now watched. Any message marks it as not watched.
     */
    @Override
    public void onFollowedUnfollowed(String message) {
        if (message == null) {
            // Writes the new state onto the bound story, so a later bind of the same object shows
            // the same icon.
            pikStreamResponse.setWatching(1);
            follow.setCompoundDrawablesWithIntrinsicBounds(itemView.getContext().getResources().getDrawable(R.drawable.ic_notification_white), null, null, null);
        } else {
            pikStreamResponse.setWatching(0);
            follow.setCompoundDrawablesWithIntrinsicBounds(itemView.getContext().getResources().getDrawable(R.drawable.ic_star_black_24dp), null, null, null);
        }
    }

    @Override
    public void onUsersReceived(ArrayList<UsersSuggest> listofusers, int editTextPosition) {  //Getting Users List
        // A null list collapses the sheet and hides suggestions. Otherwise the adapter switches to
        // user mode (TYPE 0) and shows the users from the first element, so a non-null list must
        // hold at least one element.
        if (listofusers == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            suggestionsRv.setVisibility(View.VISIBLE);
            suggestionsAdapter.TYPE = 0;
            suggestionsAdapter.setUsersData(listofusers.get(0).getAllUsers());
        }
    }

    @Override
    public void onHashTagsReceived(ArrayList<HashTagResponse> hashTagResponses, int editTextPosition) {  //Getting Hashtag List
        // A null list collapses the sheet. An empty list leaves the sheet as it was. Otherwise the
        // adapter switches to hashtag mode (TYPE 1), the list's top is aligned with the comment
        // box, and the first element's hashtags are shown.
        if (hashTagResponses == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        } else {
            if (hashTagResponses.size() > 0) {
                suggestionsRv.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                suggestionsRv.setVisibility(View.VISIBLE);
                suggestionsRv.setTop(commentEditText.getTop());
                suggestionsAdapter.TYPE = 1;
                suggestionsAdapter.setHashtagsData(hashTagResponses.get(0).getHashTags());
            }
        }
    }

    @Override
    public void onSuggestionclicked(String content, int type, int editTextId) {
        // Expects the text to contain the trigger character, since lastIndexOf returns -1 without
        // one. For a user, the text after the last @ is replaced: "hi @jo" with content "john"
        // becomes "hi @john ". For a hashtag, everything from the last # onward is dropped and
        // content is appended, so the # itself comes only from content.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        suggestionsRv.setVisibility(View.GONE);
        if (type == 0) {
            int atPosition = commentEditText.getText().toString().lastIndexOf("@");
            String atString = commentEditText.getText().toString().substring(0, atPosition);
            commentEditText.setText(atString + "@");
            commentEditText.append(content + " ");
        } else {
            int atPosition = commentEditText.getText().toString().lastIndexOf("#");
            String atString = commentEditText.getText().toString().substring(0, atPosition);
            commentEditText.setText(atString);
            commentEditText.append(content + " ");
        }
        // Moves the cursor to the end, after the appended trailing space, so typing continues
        // after the inserted suggestion.
        commentEditText.setSelection(commentEditText.getText().length());
    }

}
