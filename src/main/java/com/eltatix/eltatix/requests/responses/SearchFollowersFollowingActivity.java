/*
 * Shows a followers or following list that the user can filter by user name and pick from. When
 * started through openFromProfile, onCreate fetches the list for the given user and type, keeps
 * the full set in followersListResponses and hands it to FollowerSearchAdapter; each query change
 * re-filters that stored set into the adapter. Selection callbacks collect ids in
 * selectedFollowers, which done returns as the selected result extra. Follow and unfollow requests
 * go through SearchItemPresenter, which reports back via setFollowResponse and setUnFollowResponse
 * to update adapter rows.
 */
package com.eltatix.eltatix.requests.responses;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.ui.search.SearchDiscoverItemView;
import com.eltatix.eltatix.ui.search.SearchItemPresenter;
import com.eltatix.eltatix.ui.storyCreation.FollowerSearchAdapter;
import com.eltatix.eltatix.ui.storyCreation.OnFollowersFollowingLiostener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFollowersFollowingActivity extends FollowRequestContext implements SearchView.OnQueryTextListener,
																					  OnFollowersFollowingLiostener, SearchDiscoverItemView {

	@BindView(R.id.followers_rv) RecyclerView followersRv;
	@BindView(R.id.search) SearchView searchView;
	Apis apis;
	FollowerSearchAdapter followerSearchAdapter;
	private boolean fromProfile;
	/**
	 * Ids picked so far, in selection order; done sends back exactly this list.
	 */
	private ArrayList<Integer> selectedFollowers = new ArrayList<>();
	FollowRequestContext context;
	/**
	 * Sent as the list kind in the fetch; onCreate overwrites it with the type extra whenever
	 * fromProfile is present.
	 */
	String type = "followme";
	SearchItemPresenter searchItemPresenter;
    private List<FollowersListResponse> followersListResponses = new ArrayList<>();


    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following_followers);
		// Binding must come before any use of followersRv or searchView below, which are null
		// until ButterKnife fills them.
		ButterKnife.bind(this);
		context = this;
		searchItemPresenter = new SearchItemPresenter(new BaseApiRequest(this).getApi());
		// Attaching this activity as the view routes the presenter's follow and unfollow results
		// to setFollowResponse and setUnFollowResponse.
		searchItemPresenter.attach(this);
		followersRv.setLayoutManager(new LinearLayoutManager(this));
		apis = new BaseApiRequest(this).getApi();
		followerSearchAdapter = new FollowerSearchAdapter(context);
		followersRv.setAdapter(followerSearchAdapter);

		searchView.setOnQueryTextListener(this);
		// Only a profile launch loads data; without the fromProfile extra the stored list stays
		// empty, so every query filters to nothing.
		if(getIntent().hasExtra("fromProfile")){
			type = getIntent().getStringExtra("type");
			fromProfile = true;
			// A missing userid extra falls back to 0, which is still sent in the request.
			int userId = getIntent().getIntExtra("userid", 0);
			followerSearchAdapter.profile = true;
			Callback<List<FollowersListResponse>> callback = new Callback<List<FollowersListResponse>>() {
                @Override
                public void onResponse(Call<List<FollowersListResponse>> call, Response<List<FollowersListResponse>> response) {
                    // Cleared first so a new response replaces the old one rather than appending.
                    // onQueryTextChange filters this same list, so it must keep the full,
                    // unfiltered set. An error status has no body and leaves the list empty.
                    followersListResponses.clear();
                    if (response.body() != null)
                        followersListResponses.addAll(response.body());
                    followerSearchAdapter.setData(followersListResponses);
                }

                @Override
                public void onFailure(Call<List<FollowersListResponse>> call, Throwable t) {

                }
         };
			// The call runs asynchronously, so the list shows empty until onResponse fills the
			// adapter.
			apis.getFollowersOrFollowing(type, userId).enqueue(callback);
		}

	}

	@OnClick(R.id.done)
	void done(){
		// The result is set before finish so the launching screen can receive the selected ids.
		setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("selected", selectedFollowers));
		finish();
	}

	public boolean onQueryTextChange(String newText) {
		// Both sides are lowercased, so matching is case-insensitive: typing an matches Dana. An
		// empty query matches every entry, restoring the full list.
		String userInput = newText.toLowerCase();
		List<FollowersListResponse> filteredModelList = new ArrayList<>();
		for (FollowersListResponse model : followersListResponses) {
			final String text = model.getUserName().toLowerCase();
			if (text.contains(userInput)) {
				filteredModelList.add(model);
			}
		}
		followerSearchAdapter.setData(filteredModelList);

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	/**
	 * Puts the three extras onCreate reads: fromProfile triggers the fetch, while userid and type
	 * choose whose list and which one.
	 */
	public static void openFromProfile(AppCompatActivity origin, String type, Integer userId) {
		Intent intent = new Intent(origin, SearchFollowersFollowingActivity.class);
		intent.putExtra("fromProfile", true);
		intent.putExtra("userid", userId);
		intent.putExtra("type", type);
		origin.startActivity(intent);
	}

	@Override
	public void onFollowersSelected(FollowingFollowersResponse follower, int position, boolean selected) {
		// Adds the id only for a selection not already held, so each id appears at most once;
		// every other call, including a repeated selection, removes that id.
		if (!selectedFollowers.contains(follower.getId()) && selected) {
			selectedFollowers.add(follower.getId());
		} else {
			for (int i = 0; i < selectedFollowers.size(); i++) {
				if (selectedFollowers.get(i) == follower.getId()) {
					selectedFollowers.remove(i);
				}
			}
		}
	}

	/**
	 * Delegates to the presenter; the reply arrives later in setFollowResponse, which updates the
	 * adapter from the response object.
	 */
	public void requestFollow(String userId, int position, boolean isPrivate){
		searchItemPresenter.followRequest(userId, position, isPrivate);
	}


	public void requestUnFollow(String userId, int position){
		searchItemPresenter.unFollowRequest(userId, position);
	}

	@Override
	public void setSearchProfileItems(SearchProfileResponse searchProfileResponse) {

	}

	@Override
	public void setFollowResponse(RequestFollowResponse response) {
		followerSearchAdapter.updateFollowRequstItem(response);
	}

	@Override
	public void setUnFollowResponse(RequestUnFollowResponse response) {
		followerSearchAdapter.updateUnFollowRequstItem(response);
	}


	@Override
	public void setSearchDiscoverItems(SearchDiscoverResponse searchDiscoverResponse) {

	}

	@Override
	public void setDiscoverItems(List<DiscoverResponse> discoverResponses) {

	}

	@Override
	public void setRefreshing(boolean refreshing) {

	}

	@Override
	public void showMessage(String message) {

	}

}
