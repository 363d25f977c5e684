/*
 * Shows one user's profile: a header with avatar, banner, names, bio and website links, a follow
 * button, a stats popup, and two lists, profile stories in profileRv and the pik stream in
 * pikstreamRv. onViewCreated treats the profile as the signed-in user's own when the fragment has
 * no arguments, wires both presenters to this fragment and asks for the profile data. The
 * setProfileData callback then starts most other loads: stats, relationship status, store details,
 * stories for another user, and the pik stream. The tab widget, swipe refresh and two scroll
 * listeners reload or page these lists through the shared active, myStory and userid fields. A
 * broadcast receiver, registered in onResume, patches the stream entry at itemOnFocus when other
 * screens report image or comment changes.
 */
package com.eltatix.eltatix.ui.profile;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.base.BaseFragment;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnLikeClickedListener;
import com.eltatix.eltatix.listeners.OnLoadImageClickListener;
import com.eltatix.eltatix.listeners.OnProfileLoaded;
import com.eltatix.eltatix.listeners.OnProfileTabListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.listeners.OpenBannerImageListner;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.CheckUserIsFriendResponse;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.requests.responses.ProfileFavoritesData;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.SearchFollowersFollowingActivity;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.UserProfileResponse;
import com.eltatix.eltatix.requests.responses.UserStatsResponse;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.ui.pikstream.PikStreamAdapter;
import com.eltatix.eltatix.ui.popups.StoreInfoPopUp;
import com.eltatix.eltatix.ui.popups.WebsitePopup;
import com.eltatix.eltatix.ui.profileSettings.AccountOptionsActivity;
import com.eltatix.eltatix.ui.profileSettings.ChangePasswordActivity;
import com.eltatix.eltatix.ui.profileSettings.FeedbackActivity;
import com.eltatix.eltatix.ui.profileSettings.LogOutPresenter;
import com.eltatix.eltatix.ui.profileSettings.LogOutView;
import com.eltatix.eltatix.ui.search.SearchActivity;
import com.eltatix.eltatix.ui.search.SearchFragment;
import com.eltatix.eltatix.ui.storyCreation.TotalAccessUserStreams;
import com.eltatix.eltatix.utils.CoverView;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.ProfileTabWidget;
import com.eltatix.eltatix.utils.RecyclerSectionItemDecoration;
import com.eltatix.eltatix.utils.ShareProfile;
import com.thefinestartist.finestwebview.FinestWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the view and listener interfaces so that the presenters, adapters, tab widget, banner
 * and popups all call back into this one fragment, which holds the shared state they read.
 */
public class ProfileFragment extends BaseFragment implements ProfileView, OnProfileTabListener, View.OnClickListener, OpenBannerImageListner, LogOutView, OnGridClickedListener, ProfileStreamView,
        OnLikeClickedListener, OnSavePhotoListener,OnUpdatePikStream,OnLoadImageClickListener {

    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.banner)
    CoverView banner;
    @BindView(R.id.profile_tab_widget)
    ProfileTabWidget profileTabWidget;
    @BindView(R.id.profile_rv)
    RecyclerView profileRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.user_username)
    @Nullable
    TextView userUsername;
    @BindView(R.id.user_full_name)
    TextView userFullname;
    @BindView(R.id.pikstreamRv)
    public RecyclerView pikstreamRv;
    @BindView(R.id.bio)
    TextView bio;
    @BindView(R.id.settings)
    @Nullable
    AppCompatImageView settings;
    /**
     * The label of this view is the follow state itself: followUnFollow reads it to pick an
     * action, and setUserStats, setFollowResponse and setUnFollowResponse write it.
     */
    @BindView(R.id.following)
    TextView follow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.no_stories)
    LinearLayout noStories;
    @BindView(R.id.no_stories_text)
    TextView noStoriesText;
    @BindView(R.id.website)
    TextView website;
    @BindView(R.id.has_website)
    LinearLayout hasWebsite;
    @BindView(R.id.username)
    @Nullable
    TextView username;
    /**
     * Made visible only by setStoreInfo, and only when the profile is another user's.
     */
    @BindView(R.id.buy_total_access)
    FrameLayout buyTotalAccess;
    @BindView(R.id.price)
    TextView price;


    /**
     * These stats-popup views are looked up in setUpStatsPopUp, so they stay null until the first
     * setProfileStats callback has run.
     */
    TextView following;
    TextView photos;
    TextView followers;
    TextView stories;
    TextView bioText;
    LinearLayout followingView;
    LinearLayout followersView;
    PikStreamAdapter pikStreamAdapter;
    /**
     * Set by setProfileData; the website, follow, stats and share handlers all read it, so they
     * depend on the profile having loaded.
     */
    public UserProfileResponse profileData;
    private UserStatsResponse profileStats;
    private boolean hasTotalaccess;
    private StoreDetailsResponse storeDetails;
    LinearLayoutManager layoutManager;
    LinearLayoutManager profileLayoutManager;
    ProfileStreamPresenter pikStreamPresenter;
    PopupWindow settingsPopUp;
    PopupWindow statsPopup;
    private String url;
    private String bannerUrl;
    ProfilePresenter profilePresenter;
    Preferences preferences;
    private String usernamString;
    WebsitePopup websitePopup;
    LogOutPresenter logOutPresenter;
    /**
     * True when the fragment was created without arguments; it selects own-profile behaviour
     * throughout, such as which settings popup opens and whether loads pass a user id.
     */
    boolean myProfile;
    BaseApiRequest apis;
    private Bitmap bitmap;
    /**
     * Stays null on the own profile, so the loads that take it receive null there; for another
     * user setProfileData sets it from the profile id, and its null value also marks that the
     * first story load has not been issued yet.
     */
    Integer userid = null;
    private OnProfileLoaded onLoadProfileListener;
    /**
     * Account data delivered by onMyData after loadMe; it is passed on to the edit profile,
     * account, password and feedback screens.
     */
    private ProfileDataResponse profileDataResponse;
    ProfileStoryAdapter profileStoryAdapter;
    private int height;
    private int positionOfEditText;
    /**
     * Chooses what a swipe refresh reloads: the pik stream while false, the story list while true.
     */
    boolean isProfileStreamView = false;

    /**
     * Stores the username in this instance's own arguments and returns the same instance; having
     * arguments is what makes onViewCreated treat the profile as someone else's.
     */
    public ProfileFragment newInstance(String username) {
        Bundle args = new Bundle();
        args.putString("username", username);
        setArguments(args);

        return this;
    }

    /**
     * Opens the own-account popup on the signed-in user's profile and the other-user popup (share,
     * block or report) on anyone else's.
     */
    @OnClick({R.id.settings})
    @Optional
    void checkSettings() {
        if (myProfile) {
            openSettings();
        } else {
            openUserSettings();
        }
    }

    /**
     * Reads storeDetails, which setStoreInfo sets before it makes this button visible: subscribers
     * go to the store's total-access streams by id and name, others get a purchase popup with a
     * transparent window background.
     */
    @OnClick(R.id.buy_total_access)
    void openTotalAcces() {
        if (hasTotalaccess) {
            TotalAccessUserStreams.open((AppCompatActivity) getContext(), storeDetails.getStoreDetail().getId(), storeDetails.getStoreDetail().getName());
        } else {
            StoreInfoPopUp storeInfoPopUp = new StoreInfoPopUp(getContext(), storeDetails);
            storeInfoPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            storeInfoPopUp.show();
        }
    }

    /**
     * Releases the receiver that onResume registers with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);


    }

    /**
     * Detaches both presenters before the views go away, so late responses are not delivered into
     * unbound views.
     */
    @Override
    public void onDestroyView() {
        pikStreamPresenter.detachView();
        profilePresenter.detachView();
        super.onDestroyView();
    }

    /**
     * A new popup is inflated on each open; every child of the options container and the close
     * button route to onClick, and the popup drops down under the settings icon.
     */
    void openSettings() {
        setttingsPopUpWindow();
        View view;
        for (int index = 0; index < ((ViewGroup) settingsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); ++index) {
            view = ((ViewGroup) settingsPopUp.getContentView().findViewById(R.id.options))
                    .getChildAt(index);
            view.setOnClickListener(this);
        }
        settingsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        settingsPopUp.showAsDropDown(settings);
    }

    /**
     * Same wiring as openSettings with the other-user layout; both share settingsPopUp, so onClick
     * always dismisses whichever popup was opened last.
     */
    void openUserSettings() {
        userSettingsPopUp();
        View view;
        for (int index = 0; index < ((ViewGroup) settingsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); ++index) {
            view = ((ViewGroup) settingsPopUp.getContentView().findViewById(R.id.options))
                    .getChildAt(index);
            view.setOnClickListener(this);
        }
        settingsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        settingsPopUp.showAsDropDown(settings);
    }

    /**
     * Shows the avatar full screen; url is only built in setProfileData, and the false flag marks
     * it as not a banner (onBannerClicked passes true).
     */
    @OnClick({R.id.user_img})
    void onUserImgClicked() {
        PopUpImageFullScreen.showPopup(((AppCompatActivity) getContext()).getFragmentManager(), url, userImg.getDrawable(), false);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.settings_menu, menu);

    }


    /**
     * Only inflates; binding and all setup happen in onViewCreated once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_profile, container, false);

    }


    /**
     * Builds the section decoration for the pik stream: a row counts as a section while its item
     * is in grid mode, and the decoration's close action turns that mode off again.
     */
    public RecyclerSectionItemDecoration getDecorator(RecyclerView recyclerView) {
        View view = getActivity().findViewById(R.id.view);
        return new RecyclerSectionItemDecoration(view, recyclerView, 100, true, new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Null entries in the item list are treated as ordinary rows rather than sections.
                if (pikStreamAdapter.getPikstreamItems().get(position) != null) {
                    return getPikStreamAdapter().getPikstreamItems().get(position).isGrid();
                } else {
                    return false;
                }
            }

            @Override
            public void onCloseClicked(int position) {
                // Switching one item out of grid mode changes row layout, so the whole adapter is
                // refreshed and the list then returns to that row.
                getPikStreamAdapter().getPikstreamItems().get(position).setGrid(false);
                getPikStreamAdapter().notifyDataSetChanged();
                recyclerView.scrollToPosition(position);

            }
        });
    }

    /**
     * The three actions handled by receiver are registered each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CloseGalleryProfile");
        intentFilter.addAction("UpdateProfileView");
        intentFilter.addAction("UpdateProfileComments");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * All three handlers check indexes first, since itemOnFocus or the sent positions may no
     * longer fit the current lists; an out-of-range value ends the handler without changes.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the image list of the focused stream entry with the JSON array in the body
            // extra; malformed JSON or a null result leaves the entry unchanged, and a missing
            // position extra stores -1 in the adapter.
            if (intent.getAction().equals("UpdateProfileView")) {
                if (!isValidIndex(getPikStreamAdapter().getPikstreamItems(), itemOnFocus)) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AllimagesItem objects rather than generic maps.
                Type listType = new TypeToken<ArrayList<AllimagesItem>>() {
                }.getType();
                List<AllimagesItem> imageData;
                try {
                    imageData = new Gson().fromJson(intent.getStringExtra("body"), listType);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (imageData == null) {
                    return;
                }
                getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).setAllimages(imageData);
                int position = intent.getIntExtra("position", -1);
                getPikStreamAdapter().thePosition = position;
                getPikStreamAdapter().notifyDataSetChanged();


            }
            // Adjusts the comment count of one image in the focused entry: Add raises it by one (5
            // becomes 6), Remove lowers it by one, both together leave it unchanged, and the
            // comment user is set to the signed-in username in every case that passes the index
            // checks.
            if (intent.getAction().equals("UpdateProfileComments")) {
                int position = intent.getIntExtra("itemposiiton", 0);
                if (!isValidIndex(getPikStreamAdapter().getPikstreamItems(), itemOnFocus)
                        || !isValidIndex(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages(), position)) {
                    return;
                }
                boolean add = intent.getBooleanExtra("Add", false);
                boolean remove = intent.getBooleanExtra("Remove", false);
                if (add) {
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).getTotalcomments() + 1);

                }
                if (remove) {
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).getTotalcomments() - 1);

                }
                getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setCommentusers(new Preferences(getContext()).getUsername());

                getPikStreamAdapter().notifyDataSetChanged();
                // The full refresh can move the list, so it scrolls back to the focused entry.
                pikstreamRv.scrollToPosition(itemOnFocus);
            }

            // Takes the entry named by pikstreamPosition out of grid mode; a missing extra
            // defaults to -1, which isValidIndex rejects.
            if (intent.getAction().equals("CloseGalleryProfile")) {
                int pikstreamPosition = intent.getIntExtra("pikstreamPosition", -1);
                if (!isValidIndex(getPikStreamAdapter().getPikstreamItems(), pikstreamPosition)) {
                    return;
                }
                getPikStreamAdapter().getPikstreamItems().get(pikstreamPosition).setGrid(false);
                int position = intent.getIntExtra("position", -1);
                getPikStreamAdapter().thePosition = position;
                pikstreamRv.scrollToPosition(pikstreamPosition);
            }
        }
    };

    /**
     * Rejects a null list and any index outside 0..size-1; for a list of 3, both -1 and 3 return
     * false.
     */
    private static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    int page = 10;
    int thePosition = -1;

    /**
     * The order of steps matters: views are bound before use, the presenter exists before loadMe,
     * profilePresenter is attached before loadProfileData so its callbacks have a view, and the
     * stream adapter field is filled before getDecorator, whose isSection reads that field
     * directly.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbarLayout.setTitle("");
        // getProfileStoryAdapter does not store what it creates, so the result is kept here to
        // make one instance shared by the list, setProfileStories and the tab handlers.
        profileStoryAdapter = getProfileStoryAdapter();
        preferences = new Preferences(getContext());
        apis = new BaseApiRequest(getContext());
        profilePresenter = new ProfilePresenter(apis);
        usernamString = preferences.getUsername();
        // With no arguments this is the signed-in user's profile: the follow button is hidden, and
        // loadMe fetches the account data that onMyData stores. Otherwise the premium tab is
        // hidden and the username comes from the arguments.
        if (getArguments() == null) {
            myProfile = true;
            follow.setVisibility(View.GONE);
            profileTabWidget.stories.setText("My Stories");
            profilePresenter.loadMe();
        } else {
            profileTabWidget.stories.setText("Stories");
            myProfile = false;
            profileTabWidget.premium.setVisibility(View.GONE);
            usernamString = getArguments().getString("username");
        }
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleMarginEnd(-72);
        toolbar.setTitle("test");
        profileTabWidget.setOnProfileTabListener(this);
        profileLayoutManager = new LinearLayoutManager(getContext());
        profileRv.setLayoutManager(profileLayoutManager);
        profileRv.setAdapter(profileStoryAdapter);
        // Pages the story list; scroollListener below does the same for the pik stream.
        profileRv.addOnScrollListener(profilePresenterScrollListener);
        layoutManager = new LinearLayoutManager(getContext());
        pikStreamPresenter = new ProfileStreamPresenter(apis, getContext());
        profilePresenter.attach(this);
        profilePresenter.loadProfileData(usernamString);
        if (myProfile) {
            // another user's stories wait for the id that their profile brings (setProfileData)
            profilePresenter.loadProfileStories(true, R.id.my_stories, userid);
        }
        // The logout presenter is built on the application context obtained from the Facebook SDK,
        // not on this fragment's context.
        logOutPresenter = new LogOutPresenter(FacebookSdk.getApplicationContext(),
                new BaseApiRequest(FacebookSdk.getApplicationContext()));
        logOutPresenter.attach(this);
        pikStreamPresenter.attach(this);
        pikStreamAdapter = getPikStreamAdapter();
        pikstreamRv.setLayoutManager(layoutManager);
        pikstreamRv.addItemDecoration(getDecorator(pikstreamRv));
        pikstreamRv.addOnScrollListener(scroollListener);
        pikstreamRv.setAdapter(pikStreamAdapter);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        pikStreamAdapter.setOnUpdatePikstream(this);
    }

    /**
     * Returns the existing adapter or a new one without storing it, so a caller must keep the
     * result, as onViewCreated does.
     */
    public ProfileStoryAdapter getProfileStoryAdapter() {
        return profileStoryAdapter != null ? profileStoryAdapter : new ProfileStoryAdapter(getChildFragmentManager(), this, this, this);
    }

    /**
     * The popup is focusable, so it takes focus and closes on outside touches; measuring with
     * UNSPECIFIED specs gives the layout its natural size before showing.
     */
    private void setttingsPopUpWindow() {

        int[] location = new int[2];

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.settings_popup_view, null);
        settingsPopUp = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED));
        height = location[1] - layout.getMeasuredHeight();

    }

    private void userSettingsPopUp() {
        int[] location = new int[2];
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.user_profile_settings, null);
        settingsPopUp = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED));
        height = location[1] - layout.getMeasuredHeight();
    }

    /**
     * Same lazy pattern as getProfileStoryAdapter: until onViewCreated stores the result, each
     * call builds a new adapter, so calls made earlier do not act on the shown list.
     */
    public PikStreamAdapter getPikStreamAdapter() {
        return pikStreamAdapter != null ? pikStreamAdapter : new PikStreamAdapter(getActivity().getSupportFragmentManager(), this, this, this, true);
    }

    /**
     * Rebuilt on each stats callback; it caches the popup's text views for openStats and opens the
     * follower and following lists of the viewed profile under the keys myfollows and followme.
     */
    void setUpStatsPopUp() {
        int[] location = new int[2];
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_popup_profile_stas, null);
        statsPopup = new PopupWindow(layout, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1,
                View.MeasureSpec.UNSPECIFIED));
        height = location[1] - layout.getMeasuredHeight();
        bioText = layout.findViewById(R.id.bio_text);
        bioText.setMovementMethod(new ScrollingMovementMethod());
        followers = layout.findViewById(R.id.followers);
        followingView = layout.findViewById(R.id.followingView);
        followersView = layout.findViewById(R.id.followersView);
        following = layout.findViewById(R.id.following);
        stories = layout.findViewById(R.id.stories);
        photos = layout.findViewById(R.id.photo_video);
        followersView.setOnClickListener((View view) -> {
            SearchFollowersFollowingActivity.openFromProfile((AppCompatActivity) getActivity(), "myfollows", profileData.getId());
        });
        followingView.setOnClickListener((View view) -> {
            SearchFollowersFollowingActivity.openFromProfile((AppCompatActivity) getActivity(), "followme", profileData.getId());
        });
    }

    /**
     * Searches stories: on the own profile no user id is passed, otherwise the viewed user's id.
     */
    @OnClick(R.id.search)
    void search() {
        if (myProfile) {
            SearchActivity.startSearchActivity(SearchFragment.SEARCH_MY_STORY, (AppCompatActivity) getContext(), null);
        } else {
            SearchActivity.startSearchActivity(SearchFragment.SEARCH_MY_STORY, (AppCompatActivity) getContext(), userid);
        }
    }

    /**
     * The website row is only visible when the profile has at least one link: with two or more the
     * popup built in setProfileData opens, with exactly one that link opens in an in-app browser
     * with a back button and no address bar.
     */
    @OnClick(R.id.website)
    void open() {
        if (profileData.getAllWebsites().size() > 1) {
            websitePopup.show();
        } else {
            new FinestWebView.Builder(EltaTixApplication.getContext())
                    .titleColor(Color.WHITE)
                    .statusBarColor(getContext().getResources().getColor(R.color.colorPrimaryDark))
                    .backPressToClose(true)
                    .showIconBack(true)
                    .showUrl(false)
                    .show(profileData.getAllWebsites().get(0).getUrl());

        }
    }

    /**
     * Central profile callback: it requests stats, stores the own user id in preferences, sets up
     * the website row, fills names, bio and images, runs the other-user loads, and finally loads
     * the pik stream for the active tab.
     */
    @Override
    public void setProfileData(UserProfileResponse profileData) {
        this.profileData = profileData;
        profilePresenter.loadUserStats(profileData.getId());
        if (myProfile) {
            Preferences.getInstance().setUserId(profileData.getId());
        }
        // A website row and the tab widget's search button are never both shown: with links search
        // is hidden, without links the row is hidden.
        if (profileData.getAllWebsites().size() > 0) {
            hasWebsite.setVisibility(View.VISIBLE);
            profileTabWidget.hideshowSearch(View.GONE);
            website.setMovementMethod(LinkMovementMethod.getInstance());
            if (profileData.getAllWebsites().size() > 1) {
                website.setText("Website Links");
                websitePopup = new WebsitePopup(getContext(), profileData.getAllWebsites());
                websitePopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                website.setText(profileData.getAllWebsites().get(0).getName());
            }
        } else {
            profileTabWidget.hideshowSearch(View.VISIBLE);
            hasWebsite.setVisibility(View.GONE);
        }
        // An empty first name falls back to the username, so a profile with first name "" and
        // username "sam" shows "sam".
        userFullname.setText(profileData.getFirstName().equals("") ? profileData.getUserName() : profileData.getFirstName());
        userUsername.setText(profileData.getUserNameWithAt());
        bio.setText(profileData.getBio());
        bio.setVisibility(profileData.getBio().equals("") ? View.GONE : View.VISIBLE);
        // Avatar and banner addresses are a fixed prefix plus the stored file name; an empty file
        // name leaves just the prefix, which onBannerClicked checks for.
        url = "https://s3.amazonaws.com/eltatix_piks/profile/" + profileData.getProfilePic();
        Glide.with(getContext()).load(url).apply(RequestOptions.placeholderOf(R.drawable.placeholder)).into(userImg);
        bannerUrl = "https://s3.amazonaws.com/eltatix_piks/banner/" + profileData.getBannerPic();
        // myProfile is passed to the banner so it can behave differently on the own profile.
        banner.setImage(bannerUrl, myProfile);
        banner.setOnBannerClickListener(this);
        banner.setOnLoadImageClickListener(this);
        collapsingToolbarLayout.setTitle(profileData.getUserName());
        // For another user the first call, while userid is still null, loads their stories by
        // profile id, and later calls such as the reload after onActivityResult skip it;
        // relationship status is always refreshed, and store details only when the total-access
        // value is present, cast to Double.
        if (!myProfile) {
            if (userid == null) {
                profilePresenter.loadProfileStories(true, R.id.my_stories, profileData.getId());
            }
            userid = profileData.getId();
            profilePresenter.getUserStatus(profileData.getId());
            if (profileData.getTotalAccessOnProfile() != null) {
                profilePresenter.getStoreDetils((Double) profileData.getTotalAccessOnProfile());
            }
        }
        // Uses the current tab key in active; userid is null here on the own profile.
        pikStreamPresenter.loadPikStream(true, active, userid, null);
    }


    /**
     * Wraps the page together with its refresh flag so the adapter can decide whether to replace
     * or append.
     */
    @Override
    public void setProfileStories(List<ProfileStoriesResponse> result, boolean isRefresh, boolean isLastpage) {
        ProfileFavoritesData profileFavoritesData = new ProfileFavoritesData(result, isRefresh);
        profileStoryAdapter.updateData(profileFavoritesData);
    }

    /**
     * Shows the stats popup centred over the banner and fills it from profileData and
     * profileStats, so it relies on setProfileStats having already built the popup.
     */
    @OnClick({R.id.bio, R.id.username, R.id.user_full_name})
    void openStats() {
        statsPopup.showAtLocation(banner, Gravity.CENTER, 0, banner.getTop());
        bioText.setText(profileData.getBio());
        following.setText(profileStats.getFollowing());
        followers.setText(profileStats.getFollowers());
        stories.setText(profileStats.getPiklists());
        photos.setText(profileStats.getPiks());
    }

    /**
     * The popup is rebuilt before the stats are stored; openStats reads both later.
     */
    @Override
    public void setProfileStats(UserStatsResponse userStatsResponse) {
        setUpStatsPopUp();
        this.profileStats = userStatsResponse;
    }

    /**
     * Acts on the lowercased label: "follow" follows directly when privatProfile is 0 and sends a
     * request otherwise, "following" unfollows, and "blocked" (from "BLOCKED") opens the block
     * screen; "Requested" matches none of these and does nothing.
     */
    @OnClick(R.id.following)
    void followUnFollow() {
        if (follow.getText().toString().toLowerCase().equals("follow")) {
            if (profileData.getprivatProfile() == 0) {
                profilePresenter.followUser(profileData.getId());
            } else {
                profilePresenter.requestToFollowUser(String.valueOf(profileData.getId()));
            }
        } else if (follow.getText().toString().toLowerCase().equals("following")) {
            profilePresenter.unfollow(String.valueOf(profileData.getId()));
        } else if (follow.getText().toString().toLowerCase().equals("blocked")) {
            BlockUseractivity.open((AppCompatActivity) getContext(), profileData.getUserName(), String.valueOf(profileData.getId()));
        }
    }

    /**
     * Checks run in order of precedence: blocked first, then a non-zero id means an existing
     * follow, then requested "no" gives Follow and "yes" gives Requested; any other requested
     * value leaves the label unchanged.
     */
    @Override
    public void setUserStats(CheckUserIsFriendResponse userIsFriendResponse) {
        if (userIsFriendResponse.getJsonMemberPrivate() == 1) {
            privatePofile = true;
        } else {
            privatePofile = false;
        }
        if (userIsFriendResponse.getBlocked().equals("yes")) {
            follow.setText("BLOCKED");
        } else if (userIsFriendResponse.getId() != 0) {
            follow.setText("Following");
        } else if (userIsFriendResponse.getRequested().equals("no")) {
            follow.setText("Follow");
        } else {
            if (userIsFriendResponse.getRequested().equals("yes")) {
                follow.setText("Requested");
            }
        }
    }
    boolean privatePofile;

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onMyData(ProfileDataResponse my) {
        profileDataResponse = my;

    }

    /**
     * Total access counts as held when the flag is "y" in any case; otherwise the price text uses
     * the first subscription price entry, so that list must not be empty.
     */
    @Override
    public void setStoreInfo(StoreDetailsResponse storeInfo) {
        this.storeDetails = storeInfo;
        if (storeInfo.getHasTotalAccess().toLowerCase().equals("y")) {
            hasTotalaccess = true;
            price.setText("View Total Access Gallery - Subscribed");
            price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check_circle_black_24dp), null);
            price.setCompoundDrawablePadding(10);
        } else {
            price.setText("Buy Total Access Subscription " + storeInfo.getSubscriptionPrice().get(0).formattedPrice());
        }
        if (!myProfile) {
            buyTotalAccess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new label comes from the profile's privacy setting, not from the response: a public
     * profile (0) shows Following, a private one shows Requested until accepted.
     */
    @Override
    public void setFollowResponse(RequestFollowResponse requestFollowResponse) {
        if (profileData.getprivatProfile() == 0) {
            follow.setText("Following");
        } else {
            follow.setText("Requested");
        }

    }

    @Override
    public void setUnFollowResponse(RequestUnFollowResponse requestUnFollowResponse) {
        follow.setText("Follow");

    }

    /**
     * Handles rows from both settings popups; most rows dismiss the popup before navigating, and
     * the share rows send the profile id, the other-user variant also sending the viewed username.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                settingsPopUp.dismiss();
                break;
            case R.id.edit_profile:
                EditProfileActivity.openEditProfileFromProfile((AppCompatActivity) getContext(), profileDataResponse, this);
                settingsPopUp.dismiss();
                break;
            case R.id.account_options:
                settingsPopUp.dismiss();
                AccountOptionsActivity.openAccountOptions((AppCompatActivity) getActivity(), profileDataResponse, this);
                break;
            case R.id.change_password:
                settingsPopUp.dismiss();
                ChangePasswordActivity.openChangePassword((AppCompatActivity) getContext(), profileDataResponse);
                break;
            case R.id.send_us_feedbback:
                FeedbackActivity.openFeedbackActivity((AppCompatActivity) getContext(), profileDataResponse);
                break;
            case R.id.log_out:
                settingsPopUp.dismiss();
                logOutPresenter.logOut();
                break;
            case R.id.share_my_profile:
                settingsPopUp.dismiss();
                ShareProfile.shareMyProfile(String.valueOf(profileData.getId()), getContext());
                break;
            case R.id.share_this_profile:
                settingsPopUp.dismiss();
                ShareProfile.shareSomeonesProfile(String.valueOf(profileData.getId()), getContext(), usernamString);
                break;
            case R.id.block_report:
                settingsPopUp.dismiss();
                BlockUseractivity.open((AppCompatActivity) getContext(), profileData.getUserName(), String.valueOf(profileData.getId()));

            default:
                break;
        }
    }

    /**
     * Opens the banner full screen only when a banner file name exists, that is when bannerUrl is
     * more than the bare prefix built in setProfileData; true marks the image as a banner.
     */
    @Override
    public void onBannerClicked() {
        if (!bannerUrl.equals("https://s3.amazonaws.com/eltatix_piks/banner/")) {
            PopUpImageFullScreen.showPopup(((AppCompatActivity) getContext()).getFragmentManager(), bannerUrl, banner.getImage(), true);
        }
    }

    @Override
    public void updatePikItem(int position, int finaltotalcomments) {

    }

    /**
     * On request code 4 with an OK result it reloads the profile, using the stored username on the
     * own profile, then refreshes either the account data or the relationship status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                profilePresenter.loadProfileData(myProfile ? Preferences.getInstance().getUsername() : usernamString);
                if (myProfile) {
                    profilePresenter.loadMe();
                } else {
                    profilePresenter.getUserStatus(userid);
                }
            }
        }
    }

    /**
     * Clears stored session data before opening the intro screen, so the app starts signed out.
     */
    @Override
    public void onLogOutSucess() {
        Preferences.getInstance().logout();
        IntroActivity.openIntroActivity((AppCompatActivity) getContext());

    }

    /**
     * Refreshes the focused row, then scrolls to the row whose grid was toggled.
     */
    @Override
    public void onGridClicked(int position, boolean isGrid) {
        getPikStreamAdapter().notifyItemChanged(itemOnFocus);
        pikstreamRv.scrollToPosition(position);
    }

    /**
     * Touches the refresh indicator only when its state differs, and does nothing after the view
     * has been torn down.
     */
    @Override
    public void setRefreshing(boolean isLoading) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing() != isLoading) {
                swipeRefreshLayout.setRefreshing(isLoading);
            }
        }
    }

    /**
     * The adapter's third flag is true only while the stories tab is active (myStory).
     */
    @Override
    public void setPikStreamData(List<PikStreamResponse> result, boolean refresh) {
        if (myStory) {
            pikStreamAdapter.setPostItems(result, refresh, true);
        } else {
            pikStreamAdapter.setPostItems(result, refresh, false);
        }
    }

    @Override
    public void updateData(List<ImageData> result) {
        pikStreamAdapter.updateImages(result);
    }

    /**
     * Shows the empty state with text picked by tab key; a key other than premium, favorites or
     * profile keeps whatever text was shown before.
     */
    @Override
    public void noStories(String tab) {
        noStories.setVisibility(View.VISIBLE);

        if (tab.equals("premium")) {
            noStoriesText.setText(R.string.no_premium_string);
        }
        if (tab.equals("favorites")) {
            noStoriesText.setText(R.string.no_favorites_string);
        }
        if (tab.equals("profile")) {
            noStoriesText.setText(R.string.no_stories_string);
        }
    }

    @Override
    public void onLikeClicked() {
        getPikStreamAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCommentClicked(int itemPosition) {
        pikstreamRv.smoothScrollToPosition(itemPosition);
    }

    /**
     * Request code 1 is the one used in onPhotoSavedListener; when granted, the bitmap stored
     * there is saved with the current date string as its title.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage(bitmap, new Date().toString());
                }
                return;
            }
        }
    }

    /**
     * The bitmap is kept in a field because a permission result arrives later through
     * onRequestPermissionsResult; with write access already granted it is saved at once, otherwise
     * the write permission may be requested under code 1.
     */
    @Override
    public void onPhotoSavedListener(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) getContext(), Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions((AppCompatActivity) getContext(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            saveImage(bitmap, new Date().toString());

        }

    }





    /**
     * Adds the bitmap to the device's image store with the given title, then confirms with a
     * snackbar whose OK action only dismisses it.
     */
    private void saveImage(Bitmap finalBitmap, String image_name) {
        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), finalBitmap, image_name, "EltaTix");
        Snackbar.make(getView(), "A copy of the photo was saved to your phone", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        })
                .setActionTextColor(getContext().getResources().getColor(R.color.pikRed))
                .show();
    }

    /**
     * Tab key sent to every pik stream load: profile, premium or favorites, switched by
     * onTabOptionSelectd.
     */
    String active = "profile";


    /**
     * Requests the next stream page once the last item is on screen: with 5 visible rows starting
     * at 15 and 20 items, 5 + 15 >= 20 triggers a load, and it is skipped while a load runs, on
     * the last page, or when the first position is -1 for an empty list.
     */
    private RecyclerView.OnScrollListener scroollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstvisisbleItem = layoutManager.findFirstVisibleItemPosition();
            if (!pikStreamPresenter.isLoading() && !pikStreamPresenter.isLastPage()) {
                if ((visibleItemCount + firstvisisbleItem) >= totalItemCount && firstvisisbleItem >= 0) {
                    if (myProfile) {
                        pikStreamPresenter.loadPikStream(false, active, null, null);
                    } else {
                        pikStreamPresenter.loadPikStream(false, active, userid, null);
                    }
                }
            }
            // Passes the presenter's last-page state on to the adapter.
            if (pikStreamPresenter.isLastPage()) {
                pikStreamAdapter.isLastPage = true;
            }
            // Records the top visible stream row, which the receiver and onGridClicked use as the
            // focused entry.
            itemOnFocus = layoutManager.findFirstVisibleItemPosition();
        }
    };
    /**
     * Written by both scroll listeners, so it holds the top row of whichever list scrolled last,
     * yet readers index the pik stream list with it.
     */
    public int itemOnFocus;
    private boolean myStory = true;
    /**
     * Same threshold as the stream listener, but pages the story list with the story type
     * currently held by the presenter.
     */
    private RecyclerView.OnScrollListener profilePresenterScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = profileLayoutManager.getChildCount();
            int totalItemCount = profileLayoutManager.getItemCount();
            int firstvisisbleItem = profileLayoutManager.findFirstVisibleItemPosition();
            if (!profilePresenter.isLoading() && !profilePresenter.isLastPage()) {
                if ((visibleItemCount + firstvisisbleItem) >= totalItemCount && firstvisisbleItem >= 0) {
                    profilePresenter.loadProfileStories(false, profilePresenter.getType(), userid);
                }
            }
            itemOnFocus = profileLayoutManager.findFirstVisibleItemPosition();
        }
    };
    /**
     * Reloads the first page: the pik stream, with no user id on the own profile, or, when
     * isProfileStreamView is set, the story list after clearing it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 10;
            if (!isProfileStreamView) {
                if (myProfile) {
                    pikStreamPresenter.loadPikStream(true, active, null, null);
                } else {
                    pikStreamPresenter.loadPikStream(true, active, userid, null);
                }
            } else {
                profileStoryAdapter.clearData();
                profilePresenter.loadProfileStories(true, profilePresenter.getType(), userid);
            }

        }
    };

    /**
     * Cancels any pending stream request before the new tab's load starts, so an older response
     * does not arrive after it; stories and favorites reload both lists with different story
     * types, premium reloads only the stream and leaves the story list empty.
     */
    @Override
    public void onTabOptionSelectd(int id) {
        if (pikStreamPresenter.pikStream != null) {
            pikStreamPresenter.pikStream.cancel();
        }

        switch (id) {
            case R.id.stories:
                myStory = true;
                active = "profile";
                pikStreamPresenter.loadPikStream(true, "profile", userid, null);
                profileStoryAdapter.clearData();
                profilePresenter.loadProfileStories(true, R.id.my_stories, userid);
                break;
            case R.id.premium:
                active = "premium";
                myStory = false;
                pikStreamPresenter.loadPikStream(true, "premium", userid, null);
                profileStoryAdapter.clearData();
                break;
            case R.id.favorites:
                active = "favorites";
                myStory = false;
                pikStreamPresenter.loadPikStream(true, "favorites", userid, null);
                profileStoryAdapter.clearData();
                profilePresenter.loadProfileStories(true, R.id.stories_you_follow, userid);
                break;
            case R.id.profile_stream_view:
                // Toggles the adapter between its tray and normal layouts without loading
                // anything.
                getPikStreamAdapter().isTray = !getPikStreamAdapter().isTray;
                getPikStreamAdapter().notifyDataSetChanged();
                break;
            case R.id.search:
                SearchActivity.startSearchActivity(SearchFragment.SEARCH_MY_STORY, (AppCompatActivity) getContext(), userid);
                break;
        }

    }

    /**
     * Called by the stream adapter; it always reloads the profile feed with no user id, whatever
     * tab is active.
     */
    @Override
    public void updatePikstream() {
        pikStreamPresenter.loadPikStream(true, "profile", null, null);
    }

    /**
     * The banner's load-image callback opens profile editing with the account data from onMyData.
     */
    @Override
    public void onLoadImageClicked() {
        EditProfileActivity.openEditProfileFromProfile((AppCompatActivity) getContext(), profileDataResponse, this);
    }

    public void setOnLoadProfileListener(OnProfileLoaded onLoadProfileListener) {
        this.onLoadProfileListener = onLoadProfileListener;
    }
}
