/*
 * Fetches the profile, paged story lists and search results through asynchronous Retrofit calls
 * and passes the results to the attached view. It keeps two separate paging states: PAGE, loading
 * and lastPage for the own list, and PAGE2, loadingPremium and lastPagePremium for the premium
 * list. Each load adds 20 to its offset before sending, so the starting value of -20 makes the
 * first request use offset 0. Callbacks call getView() directly, so the view has to stay attached
 * while requests are running.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.responses.MyProfileRepsonse;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToStoryPresneter implements BasePresenter<AddToStoryView> {

    private AddToStoryView view;
    private boolean loading;
    private boolean loadingPremium;
    private boolean lastPage;
    private boolean lastPagePremium;

    /**
     * Offsets move -20, 0, 20, 40 and so on, one step for each load call.
     */
    int PAGE = -20;
    int PAGE2 = -20;

    Apis apis;
    /**
     * Written by search() and read in that search's callback, so searches that overlap share it.
     */
    boolean premium = false;

    public AddToStoryPresneter(Apis apis) {
        this.apis = apis;
    }

    @Override
    public void attach(AddToStoryView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return view != null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public AddToStoryView getView() {
        return view;
    }


    /**
     * A null body, such as one from an error status, shows the same message as a network failure.
     */
    public void loadProfile() {
        apis.getMyProfile().enqueue(new Callback<MyProfileRepsonse>() {
            @Override
            public void onResponse(Call<MyProfileRepsonse> call, Response<MyProfileRepsonse> response) {
                // Story loading is started by the view only from this callback. A failed profile
                // request leaves both lists empty and shows a message.
                if (response.body() == null) {
                    getView().showMessage("Something went wrong!");
                    return;
                }
                getView().onMyProfile(response.body());
            }

            @Override
            public void onFailure(Call<MyProfileRepsonse> call, Throwable t) {
                getView().showMessage("Something went wrong!");
            }
        });
    }

    public void loadStories(boolean premium, boolean loadMore) {
        // The offset is advanced before the request is made, so consecutive calls ask for
        // consecutive pages.
        PAGE += 20;
        setLoading(true);
        Call<List<PikListNamesItem>> responseCall;
        // Premium requests add the "storeitems" store type; otherwise null is passed.
        if (premium) {
            responseCall = apis.getStories(20, PAGE, "storeitems");
        } else {
            responseCall = apis.getStories(20, PAGE, null);
        }
        responseCall.enqueue(new Callback<List<PikListNamesItem>>() {
            @Override
            public void onResponse(Call<List<PikListNamesItem>> call, Response<List<PikListNamesItem>> response) {
                // An error status leaves the loading flag set, as a network failure does.
                if (response.body() == null) {
                    getView().showMessage("Something went wrong!");
                    return;
                }
                // The premium and loadMore values captured from this call go back with the page,
                // so the view can tell which list to append it to.
                getView().setStories(response.body(), premium, loadMore);
                // Example: 20 items keeps paging open, while 7 items marks the last page; an empty
                // page is also below 20.
                if (response.body().size() < 20 || response.body().size() == 0) {
                    AddToStoryPresneter.this.setLastPage(true);
                }
                AddToStoryPresneter.this.setLoading(false);
            }

            @Override
            public void onFailure(Call<List<PikListNamesItem>> call, Throwable t) {
                getView().showMessage("Something went wrong!");
            }
        });
    }

    public void loadStoriesPremium(boolean premium, boolean loadMore) {
        // This uses its own offset, so premium paging does not move the own-stories offset.
        PAGE2 += 20;
        setLoadingPremium(true);
        apis.getStories(20, PAGE2, "storeitems").enqueue(new Callback<List<PikListNamesItem>>() {
            @Override
            public void onResponse(Call<List<PikListNamesItem>> call, Response<List<PikListNamesItem>> response) {
                if (response.body() == null) {
                    getView().showMessage("Something went wrong!");
                    return;
                }
                getView().setStories(response.body(), premium, loadMore);
                // The premium list ends on a page smaller than 10. Example: 15 items keeps paging
                // open, and 9 items ends it.
                if (response.body().size() < 10 || response.body().size() == 0) {
                    AddToStoryPresneter.this.setLastPagePremium(true);
                }
                AddToStoryPresneter.this.setLoadingPremium(false);
            }

            @Override
            public void onFailure(Call<List<PikListNamesItem>> call, Throwable t) {
                getView().showMessage("Something went wrong!");
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadingPremium(boolean loading) {
        this.loadingPremium = loading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * selected 2 searches premium stories with "storeitems"; any other value searches with a null
     * store type.
     */
    public void search(String text, int selected) {
        Call<List<PikListNamesItem>> listCall;
        String storetype = null;
        if (selected == 2) {
            storetype = "storeitems";
            premium = true;
        } else {
            premium = false;
        }

        listCall = apis.searchStories(text, storetype);

        listCall.enqueue(new Callback<List<PikListNamesItem>>() {
            @Override
            public void onResponse(Call<List<PikListNamesItem>> call, Response<List<PikListNamesItem>> response) {
                if (response.body() == null) {
                    getView().showMessage("Something went wrong!");
                    return;
                }
                getView().setSearchStories(response.body(), premium);
            }

            @Override
            public void onFailure(Call<List<PikListNamesItem>> call, Throwable t) {
                getView().showMessage("Something went wrong!");
            }
        });
    }

    public boolean isLastPagePremium() {
        return lastPagePremium;
    }

    public void setLastPagePremium(boolean lastPage) {
        this.lastPagePremium = lastPage;
    }

    public boolean isLoadingPremium() {
        return loadingPremium;
    }
}
