/*
 * An Android screen where the user reviews picked photos and videos, edits their captions with
 * @user and #hashtag suggestions, sets who can view or add, and sends them to a story. The mode
 * string from the intent, held in TYPE, decides how whyAreWeHere sets up the views and which
 * StoryCreationPresenter calls post() and startUploadPhotos make. A new story goes through
 * createPost and then setPostCreated, while an existing one goes through updateDate and then
 * onDateUpdated. Either way startUploadPhotos sends the item at index remaining - 1, and each
 * photoUploaded callback raises remaining and sends the next item until the list is done, then
 * returns to the main screen. The list uris, the caption index thePosition, the counter remaining
 * and createPhotoBodyModel are shared by these callbacks and by the video compression task.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanAddCanViewModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.requestModels.RepostBodyModel;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.PostCreateResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.ui.pikstream.SuggestionsAdapter;
import com.eltatix.eltatix.ui.popups.CanAddCanViewPopUp;
import com.eltatix.eltatix.ui.popups.UploadingImagesPopup;
import com.eltatix.eltatix.utils.Compressor;
import com.eltatix.eltatix.utils.EditTextMention;
import com.eltatix.eltatix.utils.Keyboard;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.UriDeserializer;
import com.eltatix.eltatix.utils.UriSerializer;
import com.eltatix.eltatix.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Serves as the presenter's view and as the listener for media taps, mention and hashtag lookups
 * and suggestion clicks, so all of those callbacks land on this one instance.
 */
public class PostScreenActivity
        extends BaseActivity
        implements OnSelectedMediaListener, StoryCreationView,
        OnUserAndHashtagSuggestionListener,
        OnSuggestionClickListener {
    /**
     * Static, so it is shared by every instance and holds the mode from the most recent onCreate.
     * Modes ending in "_new" create a new story in post(), and the others add to the story in
     * pikitem. Every branch in this class compares against these literal names.
     */
    static String TYPE = "";
    @BindView(R.id.selected_media_rv)
    RecyclerView selectedMediaRv;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.change_order)
    RelativeLayout changeOrder;
    @BindView(R.id.above)
    RelativeLayout above;
    /**
     * Horizontal manager for the media carousel. expand and onSelectedMedia scroll it to index + 1
     * with a 50 px offset.
     */
    LinearLayoutManager layout;
    @BindView(R.id.below)
    LinearLayout below;
    @BindView(R.id.add_desc)
    EditText addDesc;
    /**
     * Only read by resetAnim, which restores the button label to "Save" when this is true and
     * "Post" otherwise.
     */
    boolean forEdit;
    @BindView(R.id.post)
    TextView postButton;
    @BindView(R.id.no_pics)
    LinearLayout noPics;
    @BindView(R.id.write_captions)
    RelativeLayout writeCaptions;

    @OnClick(R.id.write_captions)
    void writeCaptions() {
        // Editing starts at the first item. Setting addDesc's text fires the TextWatcher, so item
        // 0 is also marked as updated even if the user changes nothing.
        thePosition = 0;
        addDesc.setText(uris.get(thePosition).getDescritpion());
        expand(thePosition);
    }

    @BindView(R.id.who_can_view_add_text)
    TextView whoCanViewAddText;
    @BindView(R.id.write_caption_text)
    TextView writeCaptionText;
    @BindView(R.id.who_can_view)
    RelativeLayout whoCanView;

    @OnClick(R.id.who_can_view)
    void whoCanViewAdd() {
        // Edit mode builds the popup from the existing story, and the other modes from the
        // permission bodies collected so far. Results come back through onActivityResult with
        // request code 2.
        CanAddCanViewPopUp canAddCanViewPopUp;
        if (TYPE.equals("edit")) {
            canAddCanViewPopUp = new CanAddCanViewPopUp(this, uris, pikitem);
        } else {
            canAddCanViewPopUp = new CanAddCanViewPopUp(this, uris, canViewBodyModel, canAddBodyModel);
        }
        // A transparent window background leaves only the popup's own layout visible.
        canAddCanViewPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        canAddCanViewPopUp.show();
    }

    /**
     * Carousel height recorded by expand before it grows to 800 px, and used by resetAnim as the
     * height to return to.
     */
    int initialHeight;
    @BindView(R.id.storyname)
    TextView storyname;
    UploadingImagesPopup uploadingImagesPopup;
    @BindView(R.id.post_image)
    ImageView postImage;
    @BindView(R.id.repost_view)
    LinearLayout repostView;
    @BindView(R.id.theiamge)
    ImageView theImageRepost;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.change_caption)
    RadioGroup changeCaptipon;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.suggestions_rv)
    RecyclerView suggestionsRv;
    @BindView(R.id.bottom_sheet)
    CoordinatorLayout llBottomSheet;
    SuggestionsAdapter suggestionsAdapter;
    @BindView(R.id.storyTitle)
    EditText storyTitle;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Working list of media for every mode. whyAreWeHere and onActivityResult replace it
     * wholesale, and thePosition and remaining - 1 both index into it.
     */
    private ArrayList<PhotoModel> uris = new ArrayList<>();
    // Keeps the caption field in sync with the item the list snaps to
    LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Without a centred child there is nothing to snap to, and the caption stays
            // unchanged.
            View centerView = findSnapView(layoutManager);
            if (centerView == null)
                return RecyclerView.NO_POSITION;

            // Stores the centred child's adapter position in the field position. Both velocity
            // branches choose that same position, so the list always settles on the centred item
            // whatever the fling direction.
            position = layoutManager.getPosition(centerView);
            int targetPosition = -1;
            if (layoutManager.canScrollHorizontally()) {
                if (velocityX < 0) {
                    targetPosition = position;
                } else {
                    targetPosition = position;
                }
            }

            if (layoutManager.canScrollVertically()) {
                if (velocityY < 0) {
                    targetPosition = position;
                } else {
                    targetPosition = position;
                }
            }

            // The adapter position runs one ahead of the index into uris, matching the index + 1
            // that expand and onSelectedMedia scroll to. For example, snapping to adapter position
            // 3 loads the caption of uris item 2.
            thePosition = position - 1;
            addDesc.setText(uris.get(thePosition).getDescritpion());
            return position;
        }
    };
    /**
     * Index into uris of the item whose caption addDesc shows. The TextWatcher writes every edit
     * back into this item, so it must be set before addDesc's text is replaced.
     */
    int thePosition = 0;
    private OnUserAndHashtagSuggestionListener onUserAndHashtagSuggestionListener;
    CanAddCanViewModel canAddCanViewModel;
    CanAddBodyModel canAddBodyModel;
    CanViewBodyModel canViewBodyModel;
    StoryCreationPresenter storyCreationPresenter;
    /**
     * Pattern is year-month-day then 24-hour hours:minutes:seconds. It is used when an existing
     * story has no date of its own.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @OnClick(R.id.post)
    void post() {
        // New-story modes create the story from the typed title. The presenter answers through
        // setPostCreated, which supplies the new list id.
        if (TYPE.equals("copy_new") || TYPE.equals("move_new") || TYPE.equals("repost_new") ||
                TYPE.equals("newpost_new") || TYPE.equals("add_new")) {
            storyCreationPresenter.createPost(storyTitle.getText().toString());
        }

        if (TYPE.equals("copy") || TYPE.equals("move") || TYPE.equals("repost") ||
                TYPE.equals("add") || TYPE.equals("newpost")) {
            // Existing-story modes first update the story's date, and onDateUpdated then starts
            // the upload.
            storyCreationPresenter.updateDate(pikitem.getPiklistId());
        }

        if (TYPE.equals("edit")) {
            // Sends a rename only when the typed title differs from the story's current name.
            if (!storyTitle.getText().toString().equals(pikitem.getPiklistName())) {
                storyCreationPresenter.updateStoryName(storyTitle.getText().toString(), pikitem.getPiklistId());
            }
            // Only captions flagged by the TextWatcher are sent. For example, if two of four
            // photos were edited, two are sent, and if none were flagged, all four are sent.
            ArrayList<PhotoModel> photoModels = new ArrayList<>();
            for (PhotoModel photoModel : uris) {
                if (photoModel.wasUpdated()) {
                    photoModels.add(photoModel);
                }
            }
            if (photoModels.size() > 0) {
                storyCreationPresenter.udatePhotos(photoModels, pikitem.getPiklistId());
            } else {
                storyCreationPresenter.udatePhotos(uris, pikitem.getPiklistId());
            }
        }
    }
    @BindView(R.id.the_content)
    LinearLayout content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int pikListId;

    private PostCreateResponse postCreated;

    /**
     * Intent extra keys. INPUT carries the InputModel as JSON and TYPEOF carries the mode name.
     */
    static String INPUT = "input";
    static String TYPEOF = "type";


    public static void open(Context context, String typeOf, InputModel inputModel) {
        Intent intent = new Intent(context, PostScreenActivity.class);
        // Uri fields go through UriSerializer, and onCreate reads them back with the matching
        // UriDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriSerializer())
                .create();
        intent.putExtra(TYPEOF, typeOf);
        intent.putExtra(INPUT, gson.toJson(inputModel));
        context.startActivity(intent);
    }


    ViewGroup viewGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_screen);
        ButterKnife.bind(this);
        // getAdapter builds the adapter only when none exists yet.
        selectedMediaAdapter = getAdapter();
        layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedMediaRv.setLayoutManager(layout);
        selectedMediaRv.setAdapter(selectedMediaAdapter);
        onUserAndHashtagSuggestionListener = this;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriDeserializer())
                .create();
        // TYPE must be set before whyAreWeHere, which switches on it. A missing extra would make
        // the switch throw NullPointerException, because Java cannot switch on a null String.
        TYPE = getIntent().getStringExtra(TYPEOF);
        InputModel inputModels = gson.fromJson(getIntent().getStringExtra(INPUT), InputModel.class);
        whyAreWeHere(TYPE, inputModels);

        // Hands the adapter the list that whyAreWeHere just put in place.
        selectedMediaAdapter.setUriList(uris);
        BaseApiRequest baseApiRequest = new BaseApiRequest(this);
        storyCreationPresenter = new StoryCreationPresenter(baseApiRequest);
        storyCreationPresenter.attach(this);
        viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // Flings then settle on a whole item, and the snap helper's override loads that item's
        // caption.
        snapHelper.attachToRecyclerView(selectedMediaRv);
        setSupportActionBar(toolbar);
        // Default permission bodies. onActivityResult replaces one of them, and setPostCreated
        // fills both with the new list id.
        canViewBodyModel = new CanViewBodyModel();
        canAddBodyModel = new CanAddBodyModel();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Closing the keyboard while the caption editor is open (above hidden) also collapses the
        // carousel.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (!isOpen && (above.getVisibility() == View.GONE)) {
                resetAnim();
            }
        });

        addDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText calls as well as for typing, so showing a caption
                // also marks that item as updated.
                uris.get(thePosition).setDescritpion(s.toString());
                uris.get(thePosition).setWasUpdated(true);
            }
        });

        suggestionsAdapter = new SuggestionsAdapter(this);
        suggestionsRv.setLayoutManager(new LinearLayoutManager(EltaTixApplication.getContext()));
        suggestionsRv.setAdapter(suggestionsAdapter);
        suggestionsRv.setNestedScrollingEnabled(false);
        // The bottom sheet holds the suggestion list, which is expanded or collapsed by
        // onUsersReceived, onHashTagsReceived and onSuggestionclicked.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        suggestionsRv.addOnItemTouchListener(Utils.getScrollHelper());
        EditTextMention editTextMention = new EditTextMention();
        // The int field position is passed by value, so the helper receives whatever it holds now,
        // which is 0 since nothing in onCreate has set it yet.
        editTextMention.initTextAreaView(addDesc, position, onUserAndHashtagSuggestionListener, baseApiRequest.getApi());
    }

    /**
     * Last adapter position the snap helper centred.
     */
    int position;

    @OnClick(R.id.change_order)
    void changeOrder() {
        // Opens the reorder screen with the current list. Edit mode also passes the story id.
        if (TYPE.equals("edit")) {
            ChangeOrderOfMediaActivity.openForChange(this, uris, pikitem.getPiklistId());
        } else {
            ChangeOrderOfMediaActivity.openChangeOrderActivity(this, uris);
        }
    }

    private void whyAreWeHere(String typeOf, InputModel model) {
        // Each mode sets up the views and loads uris, plus pikitem, pikListId and postCreated
        // where it needs them. A name not listed falls through and leaves uris empty. Every branch
        // that calls uris.get(0) needs at least one item.
        switch (typeOf) {
            case "edit":
                pikitem = model.getPikStreamResponse();
                // When the user can add to the story, only the images they may edit are loaded and
                // the title is locked. The reorder control hidden here is made visible again after
                // the if-block, so only who-can-view stays hidden.
                if (model.isCanAdd()) {
                    pikListId = pikitem.getPiklistId();
                    storyTitle.setEnabled(false);
                    uris = new PhotoModel()
                            .getImagesICanEdit(pikitem);
                    changeOrder.setVisibility(View.GONE);
                    whoCanView.setVisibility(View.GONE);
                    // With nothing editable, a no-pictures panel replaces the list and the post
                    // button is hidden.
                    if (uris.size() == 0) {
                        container.setVisibility(View.GONE);
                        noPics.setVisibility(View.VISIBLE);
                        postButton.setVisibility(View.GONE);
                    }
                } else {
                    // Otherwise the whole story is loaded and its first photo becomes the cover
                    // image.
                    uris = new PhotoModel().getListOfObjectFromObject(pikitem);
                    Glide
                            .with(this)
                            .load(uris.get(0).getUri())
                            .into(postImage);
                }
                writeCaptionText.setText("Edit Captions");
                whoCanViewAddText.setText("Edit Who Can View/Add Photos");
                changeOrder.setVisibility(View.VISIBLE);

                storyTitle.setText(pikitem.getPiklistName());
                break;
            case "repost":
                // Repost swaps the carousel and caption controls for a single-item panel and locks
                // the title to the target story.
                storyname.setText("Add photos to:");
                selectedMediaRv.setVisibility(View.GONE);
                writeCaptions.setVisibility(View.GONE);
                whoCanView.setVisibility(View.GONE);
                repostView.setVisibility(View.VISIBLE);
                pikitem = model.getPikStreamResponse();
                pikListId = pikitem.getPiklistId();
                uris = model.getUris();
                storyTitle.setText(pikitem.getPiklistName());
                storyTitle.setEnabled(false);
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(theImageRepost);

                description.setText(uris.get(0).getDescritpion());
                // "Keep original" locks the field to the first item's caption, and any other
                // choice clears it for a new one. doRepost reads the checked button again when it
                // sends.
                changeCaptipon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.keepOriginal) {
                            description.setEnabled(false);
                            description.setFocusableInTouchMode(false);
                            description.setText(uris.get(0).getDescritpion());
                        } else {
                            description.setEnabled(true);
                            description.setFocusableInTouchMode(true);
                            description.setText("");
                        }
                    }
                });
                break;
            case "repost_new":
                // Same as repost but with no target story, since post() creates one. Who-can-view
                // therefore stays available.
                storyname.setText("Add photos to:");
                selectedMediaRv.setVisibility(View.GONE);
                writeCaptions.setVisibility(View.GONE);
                repostView.setVisibility(View.VISIBLE);
                uris = model.getUris();
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(theImageRepost);

                description.setText(uris.get(0).getDescritpion());
                changeCaptipon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.keepOriginal) {
                            description.setEnabled(false);
                            description.setFocusableInTouchMode(false);
                            description.setText(uris.get(0).getDescritpion());
                        } else {
                            description.setEnabled(true);
                            description.setFocusableInTouchMode(true);
                            description.setText("");
                        }
                    }
                });
                break;
            case "newpost":
                uris = model.getUris();
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
                storyname.setText("Add photos to:");
                whoCanView.setVisibility(View.GONE);
                pikitem = model.getPikStreamResponse();
                pikListId = pikitem.getPiklistId();
                // No createPost call happens in this mode, so postCreated is built locally.
                // uploadFirstImage reads its dateTime, taken from the story if it has one and from
                // the current time otherwise.
                postCreated = new PostCreateResponse();

                if (pikitem.getPikdDateTime() != null) {
                    postCreated.setDateTime(pikitem.getPikdDateTime());
                } else {
                    postCreated.setDateTime(simpleDateFormat.format(new Date()));
                }
                postCreated.setId(pikitem.getUserId());
                storyTitle.setEnabled(false);
                storyTitle.setText(pikitem.getPiklistName());
                break;
            case "newpost_new":
                // postCreated arrives later through setPostCreated after post() creates the story.
                uris = model.getUris();
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
                break;
            case "copy_new":
                changeOrder.setVisibility(View.GONE);
                uris = model.getUris();
                break;
            case "move_new":
                uris = model.getUris();
                // Move modes hide captions, and onSelectedMedia ignores taps in them.
                postButton.setText("Move");
                changeOrder.setVisibility(View.GONE);
                writeCaptions.setVisibility(View.GONE);
                break;
            case "copy":
                changeOrder.setVisibility(View.GONE);
                whoCanView.setVisibility(View.GONE);
                uris = model.getUris();
                pikitem = model.getPikStreamResponse();
                storyTitle.setText(pikitem.getPiklistName());
                storyTitle.setEnabled(false);
                pikListId = pikitem.getPiklistId();
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
                break;
            case "move":
                changeOrder.setVisibility(View.GONE);
                whoCanView.setVisibility(View.GONE);
                uris = model.getUris();
                writeCaptions.setVisibility(View.GONE);
                pikitem = model.getPikStreamResponse();
                storyTitle.setText(pikitem.getPiklistName());
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
                storyTitle.setEnabled(false);
                pikListId = pikitem.getPiklistId();
                break;
            case "add_new":
                uris = model.getUris();
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
                break;
            case "add":
                // Like newpost, except that the cover image comes from the story's own pik name
                // appended to a fixed thumbnail base address rather than from the selected media.
                uris = model.getUris();
                storyname.setText("Add photos to:");
                whoCanView.setVisibility(View.GONE);
                pikitem = model.getPikStreamResponse();
                pikListId = pikitem.getPiklistId();
                storyTitle.setText(pikitem.getPiklistName());
                storyTitle.setEnabled(false);
                postCreated = new PostCreateResponse();

                if (pikitem.getPikdDateTime() != null) {
                    postCreated.setDateTime(pikitem.getPikdDateTime());
                } else {
                    postCreated.setDateTime(simpleDateFormat.format(new Date()));
                }
                postCreated.setId(pikitem.getUserId());
                Glide
                        .with(this)
                        .load("https://s3.amazonaws.com/eltatix_piks/thumbpiks/" + pikitem.getPikName())
                        .into(postImage);
                break;
        }
    }

    SelectedMediaAdapter selectedMediaAdapter;

    /**
     * Reverses expand, animating the carousel from 800 px back to initialHeight over 200 ms. It is
     * only reached while above is hidden, which only expand does, so initialHeight has already
     * been recorded. The visibility changes repeat on every frame.
     */
    void resetAnim() {
        postButton.setText(forEdit ? "Save" : "Post");
        ValueAnimator anim = ValueAnimator.ofInt(800, initialHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = selectedMediaRv.getLayoutParams();
                layoutParams.height = val;
                selectedMediaRv.setLayoutParams(layoutParams);
                above.setVisibility(View.VISIBLE);
                below.setVisibility(View.VISIBLE);
                addDesc.setVisibility(View.GONE);
            }
        });
        anim.setDuration(200);
        anim.start();
    }

    SelectedMediaAdapter getAdapter() {
        if (selectedMediaAdapter == null) {
            return new SelectedMediaAdapter(this);
        } else {
            return selectedMediaAdapter;
        }
    }

    /**
     * Opens in "edit" mode. whyAreWeHere reads the story and the canAdd flag back from the JSON
     * extra.
     */
    public static void openPostScreenToEdit(Context context, PikStreamResponse item, boolean canAdd) {
        Intent intent = new Intent(context, PostScreenActivity.class);
        intent.putExtra(INPUT, new Gson().toJson(new InputModel(item, canAdd)));
        intent.putExtra(TYPEOF, "edit");
        context.startActivity(intent);

    }

    /**
     * Story being edited or added to. It is set by edit, repost, newpost, copy, move and add, and
     * post() reads it in every mode that does not end in "_new".
     */
    PikStreamResponse pikitem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 carries the permission popup's result as JSON in the data Uri's string form. Its
        // canAdd flag decides which of the two permission bodies is replaced.
        if (requestCode == 2) {
            if (data != null) {
                String stringData = data.getData().toString();
                canAddCanViewModel = new Gson().fromJson(stringData, CanAddCanViewModel.class);
                if (canAddCanViewModel.isCanAdd()) {
                    canAddBodyModel = new CanAddBodyModel(canAddCanViewModel);
                } else {
                    canViewBodyModel = new CanViewBodyModel(canAddCanViewModel);
                }
            }
        }
        // In edit mode the same result also carries an updated media list under "newUri".
        if (requestCode == 2 && TYPE.equals("edit") && data != null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Uri.class, new UriDeserializer())
                    .create();
            uris = gson.fromJson(data.getStringExtra("newUri"), new TypeToken<ArrayList<PhotoModel>>() {
            }.getType());
        }
        // Codes 6 and 3 return a reordered list only on RESULT_OK. The adapter and the cover image
        // are refreshed from it.
        if (requestCode == 6 || requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Uri.class, new UriDeserializer())
                        .create();
                uris = gson.fromJson(data.getStringExtra("newUri"), new TypeToken<ArrayList<PhotoModel>>() {
                }.getType());
                selectedMediaAdapter.setUriList(uris);
                Glide
                        .with(this)
                        .load(uris.get(0).getUri())
                        .into(postImage);
            }
        }
    }

    private void expand(int position) {
        // Hides the surrounding panels, shows the caption field and records the current height
        // before animating the carousel to 800 px over 200 ms.
        above.setVisibility(View.GONE);
        below.setVisibility(View.GONE);

        addDesc.setVisibility(View.VISIBLE);
        initialHeight = selectedMediaRv.getMeasuredHeight();
        ValueAnimator anim = ValueAnimator.ofInt(initialHeight, 800);
        postButton.setText("Done");
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = selectedMediaRv.getLayoutParams();
                layoutParams.height = val;
                selectedMediaRv.setLayoutParams(layoutParams);
                // Focus, keyboard, pan mode and scroll are reapplied on every frame, and the
                // scroll keeps the chosen item at index + 1 with a 50 px offset.
                addDesc.requestFocus();
                Keyboard.showKeyboard(addDesc, getApplicationContext());
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                layout.scrollToPositionWithOffset(position + 1, 50);
            }
        });
        anim.setDuration(200);
        anim.start();
    }

    @Override
    public void onSelectedMedia(int position, View caller) {
        // Move modes have no captions, so taps are ignored.
        if (!TYPE.equals("move") && !TYPE.equals("move_new")) {
            // The first tap opens the editor, and later taps only scroll to the tapped item.
            if (above.getVisibility() == View.VISIBLE) {
                expand(position);
            } else {
                layout.scrollToPositionWithOffset(position + 1, 50);
                addDesc.requestFocus();
            }
            // Must change before setText, because the TextWatcher writes into uris[thePosition].
            // Otherwise the new caption would overwrite the previous item.
            thePosition = position;
            addDesc.setText(uris.get(thePosition).getDescritpion());
        }
    }

    @Override
    public void onBackPressed() {
        // While the caption editor is open, back collapses it instead of leaving the screen.
        if (above.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            resetAnim();
        }
    }

    @Override
    public void setPostCreated(PostCreateResponse postCreate) {
        // Stores the new story's id and response, copies the id into both permission bodies, then
        // asks the presenter to save them. uploadFirstImage later reads the response's dateTime.
        pikListId = postCreate.getId();
        postCreated = postCreate;
        canAddBodyModel.setPiklist_id(pikListId);
        canViewBodyModel.setPiklist_id(pikListId);
        storyCreationPresenter.createCanAdd(canAddBodyModel, canViewBodyModel);
    }

    @Override
    public void startUploadPhotos() {
        // The popup is created once, sized to the number of items, so a call after onDateUpdated
        // reuses the popup already shown.
        if (uploadingImagesPopup == null) {
            uploadingImagesPopup =
                    new UploadingImagesPopup(this, uris.size());
            uploadingImagesPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            uploadingImagesPopup.show();
        }
        if (TYPE.equals("move_new") || TYPE.equals("move")) {
            // Move sends the whole list in one call.
            storyCreationPresenter.movePhotos(uris, pikListId);
        }
        if (TYPE.equals("copy_new") || TYPE.equals("copy")) {
            // Copy sends one item, the one at remaining - 1, which is item 0 on the first call
            // since remaining starts at 1.
            storyCreationPresenter.copyPhotos(pikListId, comment.getText().toString(), uris.get(remaining - 1));
        }
        if (TYPE.equals("repost_new") || TYPE.equals("repost")) {
            doRepost();
        }
        if (TYPE.equals("newpost") || TYPE.equals("newpost_new") || TYPE.equals("add_new") || TYPE.equals("add")) {
            uploadFirstImage();
        }
    }

    private void doRepost() {
        // Builds the repost body for the item at remaining - 1. The caption is either the original
        // or the typed one, depending on the radio group.
        RepostBodyModel repostBodyModel = new RepostBodyModel();
        PhotoModel uri = uris.get(remaining - 1);
        repostBodyModel.setDescription(changeCaptipon.getCheckedRadioButtonId() == R.id.keepOriginal ? uri.getDescritpion() : description.getText().toString());
        repostBodyModel.setPiklistId(pikListId);
        repostBodyModel.setOriginatorId(uri.getOriginatorId());
        repostBodyModel.setPikPath(uri.getPikPath());
        repostBodyModel.setPikable(uri.getPikable());
        repostBodyModel.setOriginDate(uri.getOriginDate());
        repostBodyModel.setType(uri.getType());
        repostBodyModel.setPikName(uri.getPikName());
        repostBodyModel.setWidth(uri.getWidth());
        repostBodyModel.setHeight(uri.getHeight());
        repostBodyModel.setComment(comment.getText().toString());
        // A pikdPikId of 0 means the item carries no earlier pik id, so its own pikid is sent
        // instead.
        if (uri.getPikdPikId() == 0) {
            repostBodyModel.setPikdPikId(uri.getPikid());
        } else {
            repostBodyModel.setPikdPikId(uri.getPikdPikId());
        }
        storyCreationPresenter.repost(repostBodyModel);
    }

    void uploadFirstImage() {
        // Sends the item at remaining - 1. postCreated must already be set, either by newpost or
        // add in whyAreWeHere or by setPostCreated.
        createPhotoBodyModel = new CreatePhotoBodyModel();
        Uri uri = uris.get(remaining - 1).getUri();
        createPhotoBodyModel.setDescription(uris.get(remaining - 1).getDescritpion());
        createPhotoBodyModel.setPiklistId(pikListId);
        createPhotoBodyModel.setOriginatorId(Preferences.getInstance().getUserId());
        createPhotoBodyModel.setPikdDateTime(postCreated.getDateTime());
        File uploadedFile;
        File thumb_pik;
        // Images are compressed twice, at 1080 for the upload and at 212 for the thumbnail, and
        // sent with type "1".
        if (Utils.isImage(uri)) {
            float imageHeight = 1080.0F;
            float imageWidth = 1080.0F;
            String path = Utils.compressImage(uri, imageHeight, imageWidth, this);
            // A path starting with "corrupted" (compared case-insensitively) stops the batch,
            // closes the popup and shows a toast.
            if (path.toLowerCase().startsWith("corrupted")) {
                dismiss();
                Toast.makeText(this, R.string.corrupted_image, Toast.LENGTH_SHORT).show();
            } else {
                uploadedFile = new File(path);
                createPhotoBodyModel.setUploaded_pik(uploadedFile);
                thumb_pik = new File(Utils.compressImage(uri, 212.0F, 212.0F, this));
                createPhotoBodyModel.setThumb_pik(thumb_pik);
                createPhotoBodyModel.setType("1");
                storyCreationPresenter.uploadPhoto(createPhotoBodyModel, uploadingImagesPopup, remaining);
            }
        } else {
            // Videos get 1080 and 212 files from getCompressed, where an IOException leaves that
            // file null, plus type "2" and a duration. The upload itself waits for
            // VideoCompressAsyncTask to finish.
            File file = null;
            try {
                file = Utils.getCompressed(this, uri, 1080);
            } catch (IOException e) {
                e.printStackTrace();
            }
            uploadedFile = file;
            createPhotoBodyModel.setUploaded_pik(uploadedFile);
            thumb_pik = null;
            try {
                thumb_pik = Utils.getCompressed(this, uri, 212);
            } catch (IOException e) {
                e.printStackTrace();
            }
            createPhotoBodyModel.setThumb_pik(thumb_pik);
            createPhotoBodyModel.setType("2");
            createPhotoBodyModel.setDuration(Utils.getDuration(uri, this));
            VideoCompressAsyncTask videoCompressAsyncTask = new VideoCompressAsyncTask(this);
            videoCompressAsyncTask.execute(uri);
        }
    }

    /**
     * Request body shared with VideoCompressAsyncTask, which attaches the compressed video to it
     * before uploading.
     */
    CreatePhotoBodyModel createPhotoBodyModel;

    /**
     * One-based number of the item being sent, so the item is uris[remaining - 1]. With three
     * items, callbacks send items 2 and 3, the next raises it to 4, which ends the batch, and it
     * is reset to 1.
     */
    int remaining = 1;

    @Override
    public void photoUploaded() {
        // Incremented first so the checks below refer to the next item.
        remaining++;
        if (TYPE.equals("newpost") || TYPE.equals("add") || TYPE.equals("add_new") || TYPE.equals("newpost_new")) {
            // Repeats uploadFirstImage's steps for the next item.
            if (remaining <= uris.size()) {
                createPhotoBodyModel = new CreatePhotoBodyModel();
                Uri uri = uris.get(remaining - 1).getUri();
                createPhotoBodyModel.setDescription(uris.get(remaining - 1).getDescritpion());
                createPhotoBodyModel.setPiklistId(pikListId);
                createPhotoBodyModel.setOriginatorId(Preferences.getInstance().getUserId());
                createPhotoBodyModel.setPikdDateTime(postCreated.getDateTime());
                File uploadedFile = null;
                File thumb_pik;
                if (Utils.isImage(uri)) {
                    float iamgeHeight = 1080.0F;
                    float imageWidth = 1080.0F;
                    String path = Utils.compressImage(uri, iamgeHeight, imageWidth, this);
                    // A corrupted item ends the batch here too, as in uploadFirstImage.
                    if (path.toLowerCase().startsWith("corrupted")) {
                        dismiss();
                        Toast.makeText(this, R.string.corrupted_image, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadedFile = new File(path);
                    createPhotoBodyModel.setUploaded_pik(uploadedFile);
                    thumb_pik = new File(Utils.compressImage(uri, 212.0F, 212.0F, this));
                    createPhotoBodyModel.setThumb_pik(thumb_pik);
                    createPhotoBodyModel.setType("1");
                    storyCreationPresenter.uploadPhoto(createPhotoBodyModel, uploadingImagesPopup, remaining);
                } else {
                    File file = null;
                    try {
                        file = Utils.getCompressed(this, uri, 1080);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadedFile = file;
                    createPhotoBodyModel.setUploaded_pik(uploadedFile);
                    thumb_pik = null;
                    try {
                        thumb_pik = Utils.getCompressed(this, uri, 212);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    createPhotoBodyModel.setThumb_pik(thumb_pik);
                    createPhotoBodyModel.setType("2");
                    createPhotoBodyModel.setDuration(Utils.getDuration(uri, this));
                    VideoCompressAsyncTask videoCompressAsyncTask = new VideoCompressAsyncTask(this);
                    videoCompressAsyncTask.execute(uri);
                }
            } else {
                dismiss();
                remaining = 1;
                MainActivity.goToMain(this);
            }
        } else if (TYPE.equals("repost") || TYPE.equals("repost_new") || TYPE.equals("copy") || TYPE.equals("copy_new")) {
            if (remaining <= uris.size()) {
                doRepost();
            } else {
                dismiss();
                remaining = 1;
                MainActivity.goToMain(this);
            }
        } else {
            dismiss();
            remaining = 1;
            MainActivity.goToMain(this);
        }
    }

    void dismiss() {
        // Null-safe, since the popup exists only once an upload has started.
        if (uploadingImagesPopup != null) {
            uploadingImagesPopup.dismiss();
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {

    }

    @Override
    public void storyEdited() {
        MainActivity.goToMain(this);
    }

    @Override
    public void onDateUpdated() {
        // Shows the popup here if needed, so startUploadPhotos finds it already created.
        if (uploadingImagesPopup == null) {
            uploadingImagesPopup =
                    new UploadingImagesPopup(this, uris.size());
            uploadingImagesPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            uploadingImagesPopup.show();
        }
        startUploadPhotos();
    }

    /**
     * Last compressed video. onPostExecute sets it before attaching it to the request.
     */
    File video;

    /**
     * A failed request: the upload popup closes and the message is shown.
     */
    @Override
    public void showMessage(String message) {
        dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotosMoved() {
        MainActivity.goToMain(this);
    }

    @Override
    public void onUsersReceived(ArrayList<UsersSuggest> response, int position) {
        // A null response collapses the sheet, and a non-null empty list leaves it as it was.
        // Otherwise only the first entry's users are shown. Adapter TYPE 0 marks users and 1 marks
        // hashtags, matching the type that onSuggestionclicked receives.
        if (response == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        } else if (response.size() > 0) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            suggestionsRv.setVisibility(View.VISIBLE);
            suggestionsAdapter.TYPE = 0;
            suggestionsAdapter.setUsersData(response.get(0).getAllUsers());
        }
    }

    @Override
    public void onHashTagsReceived(ArrayList<HashTagResponse> response, int position) {
        // Mirrors onUsersReceived for hashtags. Adapter TYPE 1 marks hashtags, and the list's top
        // is aligned with the caption field.
        if (response != null) {
            if (response.size() > 0) {
                suggestionsRv.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                suggestionsRv.setVisibility(View.VISIBLE);
                suggestionsRv.setTop(addDesc.getTop());
                suggestionsAdapter.TYPE = 1;
                suggestionsAdapter.setHashtagsData(response.get(0).getHashTags());
            }
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            suggestionsRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuggestionclicked(String suggestion, int type, int position) {
        // Closes the suggestions, then replaces the partial word after the last marker. The text
        // must contain that marker, since lastIndexOf would otherwise give -1 and substring would
        // throw.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        suggestionsRv.setVisibility(View.GONE);
        if (type == 0) {
            // A user suggestion keeps the '@'. For example, "hi @jo" with "john" becomes "hi @john
            // ".
            int first = addDesc.getText().toString().lastIndexOf("@");
            String string = addDesc.getText().toString().substring(0, first);
            addDesc.setText(string + "@");
            addDesc.append(suggestion + " ");
        } else {
            // A hashtag suggestion drops the '#' itself, so "a #be" with suggestion s becomes "a "
            // + s + " ". Both setText calls also reach the TextWatcher.
            int first = addDesc.getText().toString().lastIndexOf("#");
            String string = addDesc.getText().toString().substring(0, first);
            addDesc.setText(string);
            addDesc.append(suggestion + " ");
        }
        // Puts the cursor after the inserted suggestion and its trailing space.
        addDesc.setSelection(addDesc.getText().length());
    }

    @Override
    public void onItemRemoved(ArrayList<PhotoModel> uris) {

    }

    @SuppressLint("StaticFieldLeak")
    class VideoCompressAsyncTask extends AsyncTask<Uri, String, File> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the work starts. startUploadPhotos has already
            // created the popup it labels.
            uploadingImagesPopup.setText("Compressing video");
        }

        @Override
        protected File doInBackground(Uri... params) {
            File file = null;
            try {
                // Resolves a file path for the Uri off the main thread and compresses it. A
                // URISyntaxException leaves the result null.
                String filePath = Utils.getRealPathFromURI(mContext, params[0]);
                file = Compressor.with(mContext).compressVideo(filePath);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return file;
        }


        @Override
        protected void onPostExecute(File compressedFilePath) {
            video = compressedFilePath;
            super.onPostExecute(compressedFilePath);
            // A video whose path could not be read ends the batch, as a corrupted image does.
            if (compressedFilePath == null) {
                dismiss();
                Toast.makeText(mContext, R.string.corrupted_image, Toast.LENGTH_SHORT).show();
                return;
            }
            // Size in KB. At 1024 KB or more it is also formatted in MB, for example 2048 KB gives
            // "2.0 MB".
            float compressedSize = compressedFilePath.length() / 1024.0F;
            if (compressedSize >= 1024.0F) {
                String size = compressedSize / 1024.0F + " MB";
            }
            // The popup briefly receives "Compression Finished", and its final text is the empty
            // string.
            uploadingImagesPopup.setText("Compression Finished");
            uploadingImagesPopup.setText("");
            // Attaches the video to the body built for the current item and uploads it with the
            // current remaining value. photoUploaded then continues the batch.
            createPhotoBodyModel.setVideo(video);
            storyCreationPresenter.uploadPhoto(createPhotoBodyModel, uploadingImagesPopup, remaining);
        }
    }
}
