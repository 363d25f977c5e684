/*
 * A search screen with two modes chosen by the type argument. Discover mode shows suggested items
 * under section headers and searches as the user types. Any other type calls searchProfileItems
 * with an optional user id, under a "Search Stories" hint. Queries go from the SearchView
 * listeners to SearchItemPresenter, and results come back through the SearchDiscoverItemView
 * callbacks, which hide the progress bar and pass the data to one DiscoverSearchItemAdapter.
 * Follow and unfollow taps reach requestFollow and requestUnFollow on this fragment, and their
 * responses go back to the adapter. The presenter is attached in onViewCreated and detached in
 * onDestroyView.
 */
package com.eltatix.eltatix.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.DiscoverResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.SearchDiscoverResponse;
import com.eltatix.eltatix.requests.responses.SearchProfileResponse;

import java.util.List;

public class SearchFragment extends FollowRequestContext implements SearchDiscoverItemView {
    /**
     * Values for the type argument; onViewCreated treats any value other than SEARCH_DISCOVER as
     * story-search mode.
     */
    public static final int SEARCH_DISCOVER = 0;
    public static final int SEARCH_MY_STORY = 1;
    private static final String SEARCH_EXTRA_TYPE = "extra_search_type";
    BaseApiRequest baseApiRequest;
    DiscoverSearchItemAdapter discoverAdapter;
    FollowRequestContext context;
    /**
     * Stays null unless the arguments carry "userid"; the value is then passed to every profile
     * search.
     */
    Integer userid = null;
    private SearchItemPresenter discoverItemPresenter;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.search_rv)
    RecyclerView search_rv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * The user id is written only when it is non-null, and onViewCreated reads it back only when
     * the key exists, so an absent id reaches the presenter as null rather than 0.
     */
    public static SearchFragment newInstance(int searchType, Integer userid) {

        SearchFragment searchFragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putInt(SEARCH_EXTRA_TYPE, searchType);
        if (userid != null) {
            args.putInt("userid", userid);
        }
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_search, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the steps below touch search_rv, progressBar or search.
        ButterKnife.bind(this, view);
        // context must be set before getDiscoverAdapter, which passes it to the adapter
        // constructor; if it were set any later, the adapter would receive null.
        context = this;
        discoverAdapter = getDiscoverAdapter();
        search_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        search_rv.setAdapter(discoverAdapter);
        baseApiRequest = new BaseApiRequest(getContext());
        discoverItemPresenter = new SearchItemPresenter(new BaseApiRequest(getContext()).getApi());
        discoverItemPresenter.attach(this);
        // A missing type falls back to SEARCH_DISCOVER. The arguments are expected from
        // newInstance; a fragment built without them fails here with a NullPointerException.
        int searchType = getArguments().getInt(SEARCH_EXTRA_TYPE, SEARCH_DISCOVER);
        if (getArguments().containsKey("userid")) {
            userid = getArguments().getInt("userid");
        }
        if (searchType == SEARCH_DISCOVER) {
            // Discover mode loads suggestions at once, before any query is typed.
            startDiscoverItems();
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting and every keystroke both run a search; clearing the field brings
                    // back the suggestions instead of leaving an empty list. Returning false
                    // leaves SearchView's own handling in place.
                    if (!query.equals(""))
                        searchDiscoverString(query);
                    else
                        startDiscoverItems();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!newText.equals(""))
                        searchDiscoverString(newText);
                    else
                        startDiscoverItems();
                    return false;
                }
            });
        } else {
            // Story mode starts empty and sends no request, so the spinner is hidden and the
            // cancel view is shown so the user can leave the screen.
            progressBar.setVisibility(View.GONE);
            search.setQueryHint("Search Stories");
            cancel.setVisibility(View.VISIBLE);
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Here, clearing the field empties the list instead of reloading, and hides
                    // the spinner because no request is started.
                    if (!query.equals(""))
                        searchProfileString(query, userid);
                    else {
                        progressBar.setVisibility(View.GONE);
                        discoverAdapter.clearData();
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!newText.equals(""))
                        searchProfileString(newText, userid);
                    else {
                        progressBar.setVisibility(View.GONE);
                        discoverAdapter.clearData();
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attach in onViewCreated, so each new view attaches again.
        discoverItemPresenter.detachView();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Closes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    private void startDiscoverItems() {

        // Every request first clears the list and shows the spinner; the matching set callback
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);
        discoverAdapter.clearData();
        discoverItemPresenter.loadDiscoverItems();
    }

    private void searchDiscoverString(String newText) {
        progressBar.setVisibility(View.VISIBLE);
        discoverAdapter.clearData();
        discoverItemPresenter.searchDiscoverItems(newText);
    }

    private void searchProfileString(String newText, Integer userid) {
        progressBar.setVisibility(View.VISIBLE);
        discoverAdapter.clearData();
        discoverItemPresenter.searchProfileItems(newText, userid);
    }

    /**
     * Returns the existing adapter when there is one, so a recreated view reuses the same adapter
     * instance; otherwise it builds a new one from context.
     */
    private DiscoverSearchItemAdapter getDiscoverAdapter() {
        if (discoverAdapter == null)
            return new DiscoverSearchItemAdapter(context);
        else
            return discoverAdapter;
    }

    /**
     * Left empty: messages and refresh state from the presenter have no effect on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void requestFollow(String userid, int position, boolean isPrivate) {
        // Row taps reach the presenter through here; the position is sent along, and the response
        // comes back to setFollowResponse.
        discoverItemPresenter.followRequest(userid, position, isPrivate);
    }

    @Override
    public void requestUnFollow(String userid) {
        discoverItemPresenter.unFollowRequest(userid);
    }

    @Override
    public void setDiscoverItems(List<DiscoverResponse> discoverResponses) {
        progressBar.setVisibility(View.GONE);
        discoverAdapter.setDiscoverData(discoverResponses);
        // Only one decoration is kept: any earlier one is removed before the new one built from
        // this list is added, so headers do not stack across reloads.
        if (search_rv.getItemDecorationCount() > 0) {
            search_rv.removeItemDecorationAt(0);
        }

        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        getSectionCallback(discoverResponses));
        search_rv.addItemDecoration(sectionItemDecoration);

    }

    /**
     * Every position counts as a section start, and its header text comes from the same list at
     * that position, e.g. position 2 shows body.get(2).getTitle(). The list must therefore line up
     * with the adapter's positions.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<DiscoverResponse> body) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                return true;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                return body.get(position).getTitle();
            }
        };
    }

    @Override
    public void setSearchDiscoverItems(SearchDiscoverResponse searchDiscoverResponse) {
        progressBar.setVisibility(View.GONE);
        // Search results are shown without section headers, so the decoration left from discover
        // mode is removed.
        discoverAdapter.setDiscoverSearchData(searchDiscoverResponse);
        if (search_rv.getItemDecorationCount() > 0) {
            search_rv.removeItemDecorationAt(0);
        }
    }

    @Override
    public void setSearchProfileItems(SearchProfileResponse searchProfileResponse) {
        progressBar.setVisibility(View.GONE);
        discoverAdapter.setProfileSearchData(searchProfileResponse);
        if (search_rv.getItemDecorationCount() > 0) {
            search_rv.removeItemDecorationAt(0);
        }
    }

    @Override
    public void setFollowResponse(RequestFollowResponse requestFollowResponse) {
        // The follow response is passed straight to the adapter for the affected row.
        discoverAdapter.updateFollowRequstItem(requestFollowResponse);
    }

    @Override
    public void setUnFollowResponse(RequestUnFollowResponse requestUnFollowResponse) {
        discoverAdapter.updateUnFollowRequstItem(requestUnFollowResponse);

    }
}
