/*
 * Presents a paged stream to a PikStreamView and follows each page with a second request for its
 * image details. loadPikStream fetches ten entries at a time, hands them to the view, then calls
 * loadImageData with their piklist ids. The view gets updateData when that request returns.
 * Callbacks check that a view is still attached before using it, because detachView may run while
 * a request is in flight.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.util.Log;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PikListImagesBody;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.pikstream.PikStreamView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalAccessUserPresenter implements BasePresenter<PikStreamView> {

    private PikStreamView view;
    BaseApiRequest baseApiRequest;
    Context context;
    /**
     * Offset of the next page, stepped by the page size of 10 and reset to 0 on refresh.
     */
    int PAGE = 0;
    private boolean loading, lastPage;

    public TotalAccessUserPresenter(BaseApiRequest baseApiRequest) {
        this.baseApiRequest = baseApiRequest;
    }

    @Override
    public void attach(PikStreamView view) {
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
    public PikStreamView getView() {
        return view;
    }

    /**
     * Passes the response body to the view if one is attached; onFailure does nothing, so the view
     * keeps its earlier data.
     */
    public void loadImageData(List<Integer> piklistIds) {
        baseApiRequest.getApi().getAllImagesData(new PikListImagesBody(piklistIds)).enqueue(new Callback<List<ImageData>>() {
            @Override
            public void onResponse(Call<List<ImageData>> call, Response<List<ImageData>> response) {
                if (getView() != null)
                    getView().updateData(response.body());
            }

            @Override
            public void onFailure(Call<List<ImageData>> call, Throwable t) {
            }
        });
    }

    public void loadPikStream(boolean refresh, String search, Integer image_type) {
        // A refresh needs an attached view, because getView is called here without a null check.
        // For example, a refresh followed by two more loads requests offsets 0, 10 and 20.
        if (refresh) {
            PAGE = 0;
            getView().setRefreshing(true);
            setLastPage(false);
        } else PAGE += 10;
        // Set before the request goes out; onResponse clears it after handling the page.
        setLoading(true);

        baseApiRequest.getApi().getTotalAccessStream(10, PAGE, search, image_type).enqueue(new Callback<List<PikStreamResponse>>() {
            @Override
            public void onResponse(Call<List<PikStreamResponse>> call, Response<List<PikStreamResponse>> response) {
                if (response.isSuccessful()) {
                    // An empty page is reported as noStories, the same as an unsuccessful
                    // response.
                    if (getView() != null && response.body().size() != 0) {
                        List<Integer> pikListIds = new ArrayList<>();
                        getView().setPikStreamData(response.body(), refresh);
                        for (PikStreamResponse pikStreamResponse : response.body()) {
                            pikListIds.add(pikStreamResponse.getPiklistId());
                        }

                        // The image request goes out only after the page has been delivered, so
                        // updateData for these ids reaches the view later.
                        loadImageData(pikListIds);
                        if (response.body().size() == 0) {
                            setLastPage(true);
                        }
                    } else {
                        if (getView() != null)
                            getView().noStories();
                    }
                } else {
                    if (getView() != null)
                        getView().noStories();
                }
                // Every onResponse path clears both refreshing and loading, whether or not it
                // succeeded.
                if (getView() != null)
                    getView().setRefreshing(false);
                setLoading(false);
            }

            @Override
            public void onFailure(Call<List<PikStreamResponse>> call, Throwable t) {
                Log.d("Errorutrdtuif", String.valueOf(t.getMessage()));
                if (getView() != null)
                    getView().noStories();
            }
        });
    }

    /**
     * The presenter sets these flags around its requests, and callers read them through these
     * getters.
     */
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
