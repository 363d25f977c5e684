/*
 * Fetches hashtag results page by page from the Apis service and hands each successful batch to
 * the attached view. loading and lastPage let the caller avoid overlapping requests and stop
 * asking once a short page arrives. Responses come back on Retrofit's callback, and a missing view
 * there means the batch is dropped.
 */
package com.eltatix.eltatix.ui.hashtag;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.responses.HashTagListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashtagPresenter implements BasePresenter<HashTagItemView> {

    Apis        apiRequest;
    HashTagItemView view;

    /**
     * loading is true from the start of a request until its response or failure arrives. lastPage
     * becomes true once a batch holds fewer items than requested and is never reset.
     */
    private boolean loading, lastPage;
    public HashtagPresenter(Apis apiRequest) {
        this.apiRequest = apiRequest;
    }

    /**
     * An overload taking the concrete activity. It has the same effect as the interface method
     * below.
     */
    public void attach(HashtagActivity activity) {
       this.view = activity;
    }

    @Override
    public void attach(HashTagItemView view) {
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
    public HashTagItemView getView() {
        return view;
    }
    public void loadHashTagData(final String hashtag,final int pageSize, int page) {
        setLoading(true);
        // Every '#' is removed from the tag before sending, so "#sunset" is queried as "sunset",
        // and the media type is always "image".
        Call<List<HashTagListResponse>> call = apiRequest.getHashTagList("image", hashtag.replace("#", ""), pageSize, page);
        call.enqueue(new Callback<List<HashTagListResponse>>() {
            @Override
            public void onResponse(Call<List<HashTagListResponse>> call, Response<List<HashTagListResponse>> response) {
                if (response.isSuccessful()){
                    if (getView()!= null) {
                        getView().setHashTagItems(response.body());
                        // A short batch marks the end. For example, 37 items for a pageSize of 100
                        // sets lastPage, while exactly 100 leaves it false and allows one more
                        // request.
                        if (response.body().size() < pageSize) {
                            HashtagPresenter.this.setLastPage(true);
                        }
                    }

                }
                // Cleared whether or not the response succeeded, so an HTTP error still lets a
                // later scroll retry.
                HashtagPresenter.this.setLoading(false);

            }

            @Override
            public void onFailure(Call<List<HashTagListResponse>> call, Throwable t) {
                // A network or parsing failure only clears the flag and prints the trace, and
                // nothing is reported to the view.
                HashtagPresenter.this.setLoading(false);
                t.printStackTrace();
            }
        });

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
}
