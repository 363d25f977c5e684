/*
 * Loads the stream in pages of ten by offset, and tracks loading and last-page flags for a caller
 * deciding when to fetch more. A refresh resets the offset; every later call moves it on by ten
 * before sending. A page with entries goes to the view, then a second request fetches image data
 * for the page's list ids, which also reaches the view. loadAfterChange makes the same image
 * request for one position. The view can be detached while calls are in flight, so callbacks check
 * getView() first.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PikListImagesBody;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PikStreamPresenter implements BasePresenter<PikStreamView> {

     private PikStreamView view;
     BaseApiRequest baseApiRequest;
    private boolean loading;
    private boolean lastPage;
    Context context;
    /**
     * Offset of the next page: 0 on refresh, then 10, 20 and so on per non-refresh call, moved on
     * whether or not the previous page arrived.
     */
    int PAGE=0;

    public PikStreamPresenter(BaseApiRequest baseApiRequest, Context context) {
        this.baseApiRequest = baseApiRequest;
        this.context = context;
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
        view = null;
    }

    @Override
    public PikStreamView getView() {
        return view;
    }

    /**
     * A refresh uses getView() unchecked, so the view must be attached when isRefresh is true.
     */
    public void loadPikStream(boolean isRefresh ,String direction, Integer notification, Integer relay) {
        if (isRefresh)
        {
            PAGE =0;

            getView().setRefreshing(true);
            setLastPage(false);

        }
        else PAGE += 10;
        setLoading(true);
        // Asks for 10 entries starting at PAGE, with the filters passed through unchanged.
        baseApiRequest.getApi().getPikStream(10, PAGE, direction, notification, relay).enqueue(new Callback<List<PikStreamResponse>>() {
            @Override
            public void onResponse(Call<List<PikStreamResponse>> call, Response<List<PikStreamResponse>> response) {
                // An empty page takes the same path as an unsuccessful response, and the view gets
                // noStories(); a successful empty page also marks the last page.
                if (response.isSuccessful() && getView() != null && response.body().size() != 0) {
                    List<Integer> idList = new ArrayList<>();
                    getView().setPikStreamData(response.body(), isRefresh);

                    for (PikStreamResponse item : response.body()){
                        idList.add(item.getPiklistId());
                    }
                    // One id per entry, in page order, with repeats kept; the view's updateData
                    // receives the matching image data.
                    loadImageData(idList);
                    if (response.body().size() == 0)
                        setLastPage(true);

                } else {
                    // Only a successful empty page ends paging; a failed request leaves lastPage
                    // as it was.
                    if (response.isSuccessful() && response.body().size() == 0)
                        setLastPage(true);
                    if (getView() != null) {
                        getView().noStories();
                    }
                }
                // Every response path turns the refresh indicator off and clears the loading flag.
                if (getView() != null) {
                    getView().setRefreshing(false);
                }
                setLoading(false);
            }
            @Override
            public void onFailure(Call<List<PikStreamResponse>> call, Throwable t) {
                // A network failure looks to the view the same as an empty page, minus the
                // last-page mark.
                if (getView() != null) {
                    getView().noStories();
                    getView().setRefreshing(false);
                }
                setLoading(false);
            }
        });
    }

    /**
     * position goes through unchanged so the view can update one row; the body goes through as is,
     * which is null on an unsuccessful response.
     */
    public void loadAfterChange(List<Integer> piklistId, int position) {
        baseApiRequest.getApi().getAllImagesData(new PikListImagesBody(piklistId)).enqueue(new Callback<List<ImageData>>() {
            @Override
            public void onResponse(Call<List<ImageData>> call, Response<List<ImageData>> response) {
                if (getView() != null)
                    getView().setImageData(response.body(), position);
             }
            @Override
            public void onFailure(Call<List<ImageData>> call, Throwable t) {

            }
        });
    }

    /**
     * Same request as loadAfterChange, but the result goes to updateData for the whole list.
     */
    public void loadImageData(List<Integer> piklistId) {
        baseApiRequest.getApi().getAllImagesData(new PikListImagesBody(piklistId)).enqueue(new Callback<List<ImageData>>() {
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

    /**
     * True from the moment a page request is sent until its callback runs.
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
