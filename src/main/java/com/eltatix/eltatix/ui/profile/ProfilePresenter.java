/*
 * Fetches profile, stats, store, follow state and story pages through Retrofit calls from
 * BaseApiRequest, and hands each successful body to whatever ProfileView is attached when the
 * response arrives. Most callbacks check getView() so a detached view is skipped; failures are
 * mostly dropped or only printed. Story lists are paged by offset, and PAGE, loading and lastPage
 * are shared state the caller reads to decide when to ask for more. The two story tabs each keep
 * their pending Call, so switching tabs or refreshing cancels the earlier request.
 */
package com.eltatix.eltatix.ui.profile;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.RequestFollowModel;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.responses.CheckUserIsFriendResponse;
import com.eltatix.eltatix.requests.responses.FollowPublicUseRResponse;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.UserProfileResponse;
import com.eltatix.eltatix.requests.responses.UserStatsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter implements BasePresenter<ProfileView> {

  private BaseApiRequest apis;
  private ProfileView view;
  /**
   * PAGE is an offset, not a page number. It starts at 0 and grows by 10 per load to match the
   * limit of 10, so the third load after a refresh asks for offset 20.
   */
  int PAGE = 0;
  int type;
  /**
   * loading is true from the moment a story request is sent until either of its callbacks runs.
   * lastPage is reset to false on refresh and is otherwise set only through setLastPage.
   */
  private boolean loading;
  private boolean lastPage;

  public ProfilePresenter(BaseApiRequest apis) {
    this.apis = apis;
  }

  public boolean isLoading() {
    return loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean isLastPage() {
    return lastPage;
  }

  public void setLastPage(boolean lastPage) {
    this.lastPage = lastPage;
  }

  @Override
  public void attach(ProfileView view) {
    this.view = view;
  }

  @Override
  public boolean isViewAtached() {
    return view != null;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public ProfileView getView() {
    return view;
  }

  /**
   * Looks up another user's profile by username and passes the body to setProfileData. A failure
   * leaves the view unchanged.
   */
  void loadProfileData(String username) {
    apis.getApi().getUserProfileData(username).enqueue(new Callback<UserProfileResponse>() {
      @Override
      public void onResponse(Call<UserProfileResponse> call,
          Response<UserProfileResponse> response) {
        if (response.isSuccessful() && getView() != null) {
          getView().setProfileData(response.body());
        }
      }

      @Override
      public void onFailure(Call<UserProfileResponse> call, Throwable t) {

      }
    });
  }

  void loadUserStats(int id) {
    apis.getApi().getProfileStats(id).enqueue(new Callback<List<UserStatsResponse>>() {
      @Override
      public void onResponse(Call<List<UserStatsResponse>> call,
          Response<List<UserStatsResponse>> response) {
        // Only the first stats entry is used, and an empty list is ignored.
        if (response.isSuccessful() && !response.body().isEmpty() && getView() != null) {
          getView().setProfileStats(response.body().get(0));
        }
      }

      @Override
      public void onFailure(Call<List<UserStatsResponse>> call, Throwable t) {

      }
    });
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  // Pending story requests, kept so a newer request can cancel the older one
  Call myStoriesCall = null;
  Call followingStoriesCall = null;

  /**
   * When refresh is true, the offset goes back to 0, the spinner is shown and lastPage is cleared,
   * which needs an attached view. Otherwise the offset moves forward by 10. The type then picks
   * which endpoint to call and which pending call to replace.
   */
  public void loadProfileStories(boolean refresh, int type, Integer id) {
    if (refresh) {
      PAGE = 0;
      getView().setRefreshing(true);
      setLastPage(false);
    } else {
      PAGE += 10;
    }

    setType(type);
    setLoading(true);
    if (type == R.id.my_stories) {
      // The other tab's request is cancelled so its late response cannot land in this tab's list.
      // Retrofit reports a cancelled call through onFailure, which hides the spinner and clears
      // loading.
      if (followingStoriesCall != null && !followingStoriesCall.isCanceled()) {
        followingStoriesCall.cancel();
      }
      // A refresh also drops this tab's own pending page. A plain next-page load leaves it running
      // and only overwrites the reference.
      if (refresh) {
        if (myStoriesCall != null && !myStoriesCall.isCanceled()) {
          myStoriesCall.cancel();
        }
      }
      if (refresh) {
        if (myStoriesCall != null && !myStoriesCall.isCanceled()) {
          myStoriesCall.cancel();
        }
      }
      // Each request asks for 10 items starting at offset PAGE for the given user id.
      myStoriesCall = apis.getApi().getProfileStories(10, PAGE, id);
      myStoriesCall.enqueue(new Callback<List<ProfileStoriesResponse>>() {
        @Override
        public void onResponse(Call<List<ProfileStoriesResponse>> call,
            Response<List<ProfileStoriesResponse>> response) {
          if (getView() != null) {
            if (response.isSuccessful()) {
              // The view receives the body, whether the request URL contains "following", and
              // !refresh, which is true only for a next-page load.
              getView().setProfileStories(response.body(),
                  call.request().url().toString().contains("following"), !refresh);
            }
            // The spinner is hidden even when the HTTP response is unsuccessful.
            getView().setRefreshing(false);
          }
          // loading is cleared even with no view attached, so a later page request is not blocked.
          setLoading(false);
        }

        @Override
        public void onFailure(Call<List<ProfileStoriesResponse>> call, Throwable t) {
          if (getView() != null) {
            getView().setRefreshing(false);
          }
          setLoading(false);
        }
      });
    } else if (type == R.id.stories_you_follow) {
      // This mirrors the my_stories branch: it cancels the other tab's call, and on refresh also
      // this tab's own pending call.
      if (myStoriesCall != null && !myStoriesCall.isCanceled()) {
        myStoriesCall.cancel();
      }
      if (refresh) {
        if (followingStoriesCall != null && !followingStoriesCall.isCanceled()) {
          followingStoriesCall.cancel();
        }
      }
      followingStoriesCall = apis.getApi().getFollowingProfileStories(10, PAGE, id);
      followingStoriesCall.enqueue(new Callback<List<ProfileStoriesResponse>>() {
        @Override
        public void onResponse(Call<List<ProfileStoriesResponse>> call,
            Response<List<ProfileStoriesResponse>> response) {
          if (getView() != null) {
            if (response.isSuccessful()) {
              getView().setProfileStories(response.body(),
                  call.request().url().toString().contains("following"), !refresh);
            }
            getView().setRefreshing(false);
          }
          setLoading(false);
        }

        @Override
        public void onFailure(Call<List<ProfileStoriesResponse>> call, Throwable t) {
          if (getView() != null) {
            getView().setRefreshing(false);
          }
          setLoading(false);
        }
      });
    }
  }

  /**
   * Asks for the relation with user id and hands the body to setUserStats.
   */
  public void getUserStatus(int id) {
    apis.getApi().userStatus(id).enqueue(new Callback<CheckUserIsFriendResponse>() {
      @Override
      public void onResponse(Call<CheckUserIsFriendResponse> call,
          Response<CheckUserIsFriendResponse> response) {
        if (response.isSuccessful() && getView() != null) {
          getView().setUserStats(response.body());
        }
      }

      @Override
      public void onFailure(Call<CheckUserIsFriendResponse> call, Throwable t) {

      }
    });
  }

  /**
   * Loads the signed-in user's own profile and passes it to onMyData.
   */
  public void loadMe() {
    apis.getApi().getProfileData().enqueue(new Callback<ProfileDataResponse>() {
      @Override
      public void onResponse(Call<ProfileDataResponse> call,
          Response<ProfileDataResponse> response) {
        if (response.isSuccessful() && getView() != null) {
          getView().onMyData(response.body());
        }
      }

      @Override
      public void onFailure(Call<ProfileDataResponse> call, Throwable t) {

      }
    });
  }

  /**
   * The id arrives as a double and is truncated to int, so 42.9 becomes 42. The second argument is
   * always 1.
   */
  public void getStoreDetils(double id) {
    apis.getApi().getStoreDetails((int) id, 1).enqueue(new Callback<StoreDetailsResponse>() {
      @Override
      public void onResponse(Call<StoreDetailsResponse> call,
          Response<StoreDetailsResponse> response) {
        if (response.isSuccessful() && getView() != null) {
          getView().setStoreInfo(response.body());
        }
      }

      @Override
      public void onFailure(Call<StoreDetailsResponse> call, Throwable t) {

      }
    });
  }

  public void followUser(int id) {
    apis.getApi().followUser(new RequestToFollowBodyModel(id))
        .enqueue(new Callback<FollowPublicUseRResponse>() {
          @Override
          public void onResponse(Call<FollowPublicUseRResponse> call,
              Response<FollowPublicUseRResponse> response) {
            if (response.isSuccessful() & getView() != null) {
              // The follow reply is turned into a RequestFollowResponse so the view gets the same
              // type as requestToFollowUser returns. It sets friends to "yes", requested to "no"
              // and toId to the reply's friendId.
              RequestFollowResponse requestFollowResponse = new RequestFollowResponse();
              requestFollowResponse.setFriends("yes");
              requestFollowResponse.setRequested("no");
              requestFollowResponse.setToId(response.body().getFriendId());
              getView().setFollowResponse(requestFollowResponse);
            }
          }

          @Override
          public void onFailure(Call<FollowPublicUseRResponse> call, Throwable t) {

          }
        });
  }

  /**
   * Sends the follow request for the given id and passes the server's RequestFollowResponse
   * straight to setFollowResponse. A failure is only printed.
   */
  public void requestToFollowUser(String id) {
    apis.getApi().confirmFollowRequest(new RequestFollowModel(0, id))
        .enqueue(new Callback<RequestFollowResponse>() {
          @Override
          public void onResponse(Call<RequestFollowResponse> call,
              Response<RequestFollowResponse> response) {
            if (response.isSuccessful() && getView() != null) {
              getView().setFollowResponse(response.body());
            }
          }

          @Override
          public void onFailure(Call<RequestFollowResponse> call, Throwable t) {
            t.printStackTrace();
          }
        });
  }

  /**
   * Removes the follow for id and passes the reply to setUnFollowResponse. A failure is only
   * printed, and the view is not told about it.
   */
  public void unfollow(String id) {
    apis.getApi().confirmUnFollowRequest(id).enqueue(new Callback<RequestUnFollowResponse>() {
      @Override
      public void onResponse(Call<RequestUnFollowResponse> call,
          Response<RequestUnFollowResponse> response) {
        if (response.isSuccessful() && getView() != null) {
          getView().setUnFollowResponse(response.body());
        }
      }

      @Override
      public void onFailure(Call<RequestUnFollowResponse> call, Throwable t) {
        t.printStackTrace();
      }
    });
  }
}
