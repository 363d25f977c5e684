/*
 * Shows search results and follow state in a SearchDiscoverItemView by sending Retrofit calls
 * through the injected Apis and passing successful bodies to the attached view. The three list
 * loads share call fields, so starting one cancels earlier pending ones. A discover load cancels
 * all three. A discover search cancels the discover load and any earlier discover search, and a
 * profile search cancels the discover load and any earlier profile search. Each list callback
 * drops its result when the view is detached or its tracked call was cancelled. Follow and
 * unfollow calls are not tracked; before their responses reach the view they are tagged with the
 * list position or profile id.
 */
package com.eltatix.eltatix.ui.search;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.requestModels.RequestFollowModel;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.responses.DiscoverResponse;
import com.eltatix.eltatix.requests.responses.FollowPublicUseRResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.SearchDiscoverResponse;
import com.eltatix.eltatix.requests.responses.SearchProfileResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchItemPresenter implements BasePresenter<SearchDiscoverItemView> {

    private SearchDiscoverItemView view;
    /**
     * Pending list calls, kept so that a later load can cancel them. Each stays null until its
     * first load, which is why every cancel step checks for null first.
     */
    Call discoverItemsCall = null ;
    Call searchDiscoverItemsCall = null ;
    Call searchProfileItemsCall = null ;
    Apis apiRequest;


    public SearchItemPresenter(Apis apiRequest) {
        this.apiRequest = apiRequest;
    }

    /**
     * Fetches the discover list after cancelling every pending list call, so that a slower search
     * response cannot replace the discover items once they arrive.
     */
    void loadDiscoverItems() {
        if (discoverItemsCall != null && !discoverItemsCall.isCanceled())
            discoverItemsCall.cancel();

        if (searchDiscoverItemsCall != null && !searchDiscoverItemsCall.isCanceled())
            searchDiscoverItemsCall.cancel();

        if (searchProfileItemsCall != null && !searchProfileItemsCall.isCanceled())
            searchProfileItemsCall.cancel();

        discoverItemsCall = apiRequest.getDiscoverList();
        discoverItemsCall.enqueue(new Callback<List<DiscoverResponse>>() {
            @Override
            public void onResponse(Call<List<DiscoverResponse>> call, Response<List<DiscoverResponse>> response) {
                // The check reads the field, so the result is dropped once a search has cancelled
                // the discover call or the view has been detached.
                if (response.isSuccessful() && getView() != null && !discoverItemsCall.isCanceled())
                    getView().setDiscoverItems(response.body());
            }

            @Override
            public void onFailure(Call<List<DiscoverResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Searches the discover list for the given text. A pending discover load and an earlier
     * discover search are cancelled, while a running profile search is left alone.
     */
    void searchDiscoverItems(String search){
        if (discoverItemsCall != null && !discoverItemsCall.isCanceled())
            discoverItemsCall.cancel();

        if (searchDiscoverItemsCall != null && !searchDiscoverItemsCall.isCanceled())
            searchDiscoverItemsCall.cancel();

        searchDiscoverItemsCall = apiRequest.getSearchDiscoverResponse(search);
        searchDiscoverItemsCall.enqueue(new Callback<List<SearchDiscoverResponse>>() {
            @Override
            public void onResponse(Call<List<SearchDiscoverResponse>> call, Response<List<SearchDiscoverResponse>> response) {
                // Only the first element of the returned list is handed to the view.
                if (response.isSuccessful() && getView() != null && !searchDiscoverItemsCall.isCanceled())
                    getView().setSearchDiscoverItems(response.body().get(0));
            }

            @Override
            public void onFailure(Call<List<SearchDiscoverResponse>> call, Throwable t) {

                t.printStackTrace() ;
            }
        });


    }

    /**
     * The user id is passed to the API as given. A pending discover load and any earlier profile
     * search are cancelled; a discover search is not.
     */
    void searchProfileItems(String search , Integer userId){
        if (discoverItemsCall != null && !discoverItemsCall.isCanceled())
            discoverItemsCall.cancel();

        if (searchProfileItemsCall != null && !searchProfileItemsCall.isCanceled())
            searchProfileItemsCall.cancel();

        searchProfileItemsCall = apiRequest.getSearchProfileResponse(search , userId);
        searchProfileItemsCall.enqueue(new Callback<List<SearchProfileResponse>>() {
            @Override
            public void onResponse(Call<List<SearchProfileResponse>> call, Response<List<SearchProfileResponse>> response) {

                // As with the discover search, only the first list element reaches the view, and
                // only while this profile search is still the current one.
                if (response.isSuccessful() && getView() != null && !searchProfileItemsCall.isCanceled())
                    getView().setSearchProfileItems(response.body().get(0));
            }

            @Override
            public void onFailure(Call<List<SearchProfileResponse>> call, Throwable t) {

                t.printStackTrace() ;
            }
        });
    }

    /**
     * Follows a user by numeric id. The view does not get the server body. It gets a locally built
     * RequestFollowResponse marked friends "yes" and requested "no", carrying the friend id from
     * the body. No list position is set on this path.
     */
    public void followRequest(int userId) {
        apiRequest.followUser(new RequestToFollowBodyModel(userId)).enqueue(new Callback<FollowPublicUseRResponse>() {
            @Override
            public void onResponse(Call<FollowPublicUseRResponse> call, Response<FollowPublicUseRResponse> followPublicUseRResponse) {

                if (followPublicUseRResponse.isSuccessful() && getView() != null) {
                    RequestFollowResponse followResponse = new RequestFollowResponse();
                    followResponse.setFriends("yes");
                    followResponse.setRequested("no");
                    followResponse.setToId(followPublicUseRResponse.body().getFriendId());
                    getView().setFollowResponse(followResponse);
                }
            }

            @Override
            public void onFailure(Call<FollowPublicUseRResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }

    /**
     * Private profiles get a follow request: the server body is tagged with the list position and
     * marked requested "yes" and friends "no". Public profiles go to followRequest(int), which
     * parses profile_id as a decimal integer, so a non-numeric id throws NumberFormatException
     * before any call is made.
     */
    public void followRequest(String profile_id , int position, boolean isPrivate) {

        if (isPrivate) {
            apiRequest.confirmFollowRequest(new RequestFollowModel(0 , profile_id)).enqueue(new Callback<RequestFollowResponse>() {
                @Override
                public void onResponse(Call<RequestFollowResponse> call, Response<RequestFollowResponse> followResponse) {

                    if (followResponse.isSuccessful() && getView() != null) {
                        followResponse.body().setPosition(position);
                        followResponse.body().setRequested("yes");
                        followResponse.body().setFriends("no");
                        getView().setFollowResponse(followResponse.body());
                    }
                }

                @Override
                public void onFailure(Call<RequestFollowResponse> call, Throwable t) {

                    t.printStackTrace();
                }
            });
        }else{
            followRequest(Integer.valueOf(profile_id).intValue());
        }
    }

    /**
     * Unfollows a profile and hands the body to the view tagged with the profile id only; the
     * overload below also records the list position.
     */
    public void unFollowRequest(String profile_id) {
        apiRequest.confirmUnFollowRequest(profile_id).enqueue(new Callback<RequestUnFollowResponse>() {
            @Override
            public void onResponse(Call<RequestUnFollowResponse> call, Response<RequestUnFollowResponse> unFollowResponse) {

                if (unFollowResponse.isSuccessful() && getView() != null) {
                    unFollowResponse.body().setProfileId(profile_id);
                    getView().setUnFollowResponse(unFollowResponse.body());
                }
            }

            @Override
            public void onFailure(Call<RequestUnFollowResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }

    /**
     * Same request as the one-argument form, but the body also carries the list position before it
     * reaches the view.
     */
    public void unFollowRequest(String profile_id , int position) {
        apiRequest.confirmUnFollowRequest(profile_id).enqueue(new Callback<RequestUnFollowResponse>() {
            @Override
            public void onResponse(Call<RequestUnFollowResponse> call, Response<RequestUnFollowResponse> unFollowResponse) {

                if (unFollowResponse.isSuccessful() && getView() != null) {
                    unFollowResponse.body().setPosition(position);
                    unFollowResponse.body().setProfileId(profile_id);
                    getView().setUnFollowResponse(unFollowResponse.body());
                }
            }

            @Override
            public void onFailure(Call<RequestUnFollowResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }



    @Override
    public void attach(SearchDiscoverItemView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return view != null;
    }

    @Override
    public void detachView() {
        // After this, pending callbacks see a null view and discard their results.
        this.view = null;
    }

    @Override
    public SearchDiscoverItemView getView() {
        return view;
    }
}
