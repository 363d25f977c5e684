/*
 * Lets the user pick one story to add photos to, then passes the photos and a record of that story
 * on to PostScreenActivity. onCreate rebuilds the photo list from the JSON extra that open()
 * writes, attaches a presenter and asks it for the profile; the profile callback decides whether
 * the my-stories/premium toggle is shown and starts the first page loads. Loaded pages build up in
 * two lists, and `selected` (1 or 2) decides which list the adapter shows, whether the premium
 * scroll branch runs and which store type a search asks for. The adapter reports taps through
 * onStorySelected, and Next is built from the last tapped item.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.MyProfileRepsonse;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.UriDeserializer;
import com.eltatix.eltatix.utils.UriSerializer;

import java.util.ArrayList;
import java.util.List;

public class AddToStoryActivity extends BaseActivity implements AddToStoryView, OnStorySelected, SearchView.OnQueryTextListener {

    @BindView(R.id.stories)
    RadioGroup stories;
    @BindView(R.id.stories_rv)
    RecyclerView storiesRv;
    @BindView(R.id.searchview)
    SearchView searchView;
    /**
     * Set when the profile is not a normal account or is an administrator; nothing here clears it
     * again.
     */
    private boolean premium;
    AddToStoryPresneter addToStoryPresneter;
    /**
     * Own and premium pages are appended to these lists, so each holds every page loaded so far
     * for its tab.
     */
    ArrayList<PikListNamesItem> mystories = new ArrayList<>();
    ArrayList<PikListNamesItem> premiumstories = new ArrayList<>();
    StoriesRequestAdapter storiesRequestAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Last story tapped in the adapter. It stays null until a tap, which keeps Next inert.
     */
    PikListNamesItem item;

    private int pos;

    /**
     * 1 means the user's own stories and 2 means premium stories. It starts at 1, so the own list
     * is shown until the radio group reports a change.
     */
    private int selected = 1;

    // Loads the next page once the end of the list becomes visible
    private RecyclerView.OnScrollListener scroollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 5 rows visible from position 15 in a list of 20 gives 5 + 15 >= 20, so the
            // end is reached and the next page is requested.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

            // This own-stories check runs whichever tab is shown. The presenter's loading and
            // last-page flags keep it from firing again while a page is in flight or after a short
            // page.
            if (!addToStoryPresneter.isLoading() && !addToStoryPresneter.isLastPage()) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0
                        && totalItemCount >= 20) {

                    addToStoryPresneter.loadStories(false, true);

                }
            }

            // Premium pages are only fetched by scrolling while the premium tab is selected.
            if (selected == 2) {

                if (!addToStoryPresneter.isLoadingPremium() && !addToStoryPresneter.isLastPagePremium()) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0
                            && totalItemCount >= 20) {

                        addToStoryPresneter.loadStoriesPremium(true, true);

                    }
                }
            }

        }
    };


    /**
     * Uri values are written through UriSerializer so that onCreate can rebuild them with the
     * matching UriDeserializer. The input travels as a JSON string under PostScreenActivity's
     * extra keys.
     */
    public static void open(Context context, String typeof, InputModel inputModel) {

        Intent intent = new Intent(context, AddToStoryActivity.class);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriSerializer())
                .create();

        intent.putExtra(PostScreenActivity.TYPEOF, typeof);
        intent.putExtra(PostScreenActivity.INPUT, gson.toJson(inputModel));
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_story_layout);
        ButterKnife.bind(this);
        // Only the profile is requested here. Story loading waits for onMyProfile, because the
        // account type decides whether premium stories are fetched.
        addToStoryPresneter = new AddToStoryPresneter(new BaseApiRequest(this).getApi());
        addToStoryPresneter.attach(this);
        addToStoryPresneter.loadProfile();
        layoutManager = new LinearLayoutManager(this);
        // The activity is handed to the adapter as its OnStorySelected listener, so taps come back
        // to onStorySelected.
        storiesRequestAdapter = new StoriesRequestAdapter(this);
        storiesRv.setLayoutManager(layoutManager);
        storiesRv.addOnScrollListener(scroollListener);
        searchView.setOnQueryTextListener(this);
        storiesRv.setAdapter(storiesRequestAdapter);

        // Switching tabs only swaps which list the adapter shows from data already loaded. It
        // sends no request.
        stories.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.my_stories) {
                    selected = 1;
                } else {
                    selected = 2;
                }
                if (selected == 1) {
                    storiesRequestAdapter.setData(mystories);
                } else {
                    storiesRequestAdapter.setData(premiumstories);

                }

            }
        });
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriDeserializer())
                .create();

        // The type is kept in a static field on PostScreenActivity, and next() reads it from there
        // when opening that screen.
        PostScreenActivity.TYPE = getIntent().getStringExtra(PostScreenActivity.TYPEOF);
        whyAreWeHere(PostScreenActivity.TYPE, gson.fromJson(getIntent().getStringExtra(PostScreenActivity.INPUT), InputModel.class));
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.next)
    void next() {
        // Nothing happens until a story is selected.
        if (item == null) {
            return;
        }
        // The chosen story's id, names and update time are combined with the current user's id
        // from Preferences.
        PikStreamResponse pikStreamResponse = new PikStreamResponse();
        pikStreamResponse.setPiklistId(item.getPiklistId());
        pikStreamResponse.setPiklistName(item.getPiklistName());
        pikStreamResponse.setPikName(item.getPikName());
        pikStreamResponse.setDateTime(item.getUpdatedDateTime());
        pikStreamResponse.setUserId(Preferences.getInstance().getUserId());
        PostScreenActivity.open(this, PostScreenActivity.TYPE, new InputModel(photoModels, pikStreamResponse));
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void onMyProfile(MyProfileRepsonse response) {
        // Example: account type "Normal" with administrator "n" hides the toggle and loads only
        // own stories; "Normal" with "y" shows it.
        if (!response.getAccountType().toLowerCase().equals("normal") || response.getIsAdministrator().equals("y")) {
            premium = true;
            stories.setVisibility(View.VISIBLE);
        } else {
            stories.setVisibility(View.GONE);
        }

        if (premium) {
            // When premium, the first premium page is requested before the first own page, both at
            // offset 0.
            addToStoryPresneter.loadStoriesPremium(premium, false);
        }
        addToStoryPresneter.loadStories(false, false);

    }

    @Override
    public void setStories(List<PikListNamesItem> stories, boolean premium, boolean loadMore) {

        // Each page is appended to the list for its flag, then the adapter gets the whole list for
        // the current tab. A premium page that arrives while my stories is shown is stored without
        // changing the display.
        if (premium) {
            premiumstories.addAll(stories);
        } else {
            mystories.addAll(stories);
        }
        if (selected == 1) {
            storiesRequestAdapter.setData(mystories);
        } else {
            storiesRequestAdapter.setData(premiumstories);

        }

    }

    /**
     * Search results replace the adapter's contents through setDataOnSelect; both tabs take the
     * same path.
     */
    @Override
    public void setSearchStories(List<PikListNamesItem> stories, boolean premium) {
        if (selected == 1) {
            storiesRequestAdapter.setDataOnSelect((ArrayList<PikListNamesItem>) stories);
        } else {
            storiesRequestAdapter.setDataOnSelect((ArrayList<PikListNamesItem>) stories);
        }
    }

    private ArrayList<PhotoModel> photoModels = new ArrayList<>();

    /**
     * Only the photo list is kept from the decoded input.
     */
    private void whyAreWeHere(String tag, InputModel input) {
        photoModels = input.getUris();
    }

    @Override
    public void onStorySelected(PikListNamesItem item, int pos) {
        this.pos = pos;
        this.item = item;
        storiesRequestAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke sends a lowercased search for the current tab. Returning false leaves
        // the SearchView's own handling in place.
        newText = newText.toLowerCase();
        addToStoryPresneter.search(newText, selected);
        return false;
    }
}
