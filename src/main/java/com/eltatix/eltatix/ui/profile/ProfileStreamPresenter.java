/*
 * Loads a user's story stream ten items at a time for the attached ProfileStreamView, then
 * requests image data for the story ids that came back. loadPikStream keeps the offset, a loading
 * flag and a last-page flag, which callers can read between requests. Both callbacks clear the
 * loading flag. Results reach the view only while it is attached, because detachView sets it to
 * null and each callback checks it before use.
 */
package com.eltatix.eltatix.ui.profile;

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

public class ProfileStreamPresenter implements BasePresenter<ProfileStreamView> {
    private ProfileStreamView view;
    BaseApiRequest baseApiRequest;
    /**
     * Offset of the next page in items: 0 after a refresh, then 10, 20 and so on for each
     * following load.
     */
    int PAGE = 0;
    private boolean loading;
    private boolean lastPage;
    /**
     * The most recent stream request; each load replaces it.
     */
    public Call<List<PikStreamResponse>> pikStream;
    Context context;

    public ProfileStreamPresenter(BaseApiRequest baseApiRequest, Context context) {
        this.baseApiRequest = baseApiRequest;
        this.context = context;
    }


    @Override
    public void attach(ProfileStreamView view) {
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
    public ProfileStreamView getView() {
        return view;
    }

    /**
     * With refresh true the view must be attached, because setRefreshing is called on it without a
     * check. The offset moves before the request is sent, so it stays moved whether or not the
     * call succeeds.
     */
    public void loadPikStream(final boolean refresh, final String type, Integer userId, Integer pikId) {
        if (refresh) {
            PAGE = 0;
            getView().setRefreshing(true);
            setLastPage(false);
        } else {
            PAGE += 10;
        }
        setLoading(true);
        pikStream = baseApiRequest.getApi().getPikStream(10, PAGE, type,userId,pikId);
          pikStream.enqueue(new Callback<List<PikStreamResponse>>() {
            @Override
            public void onResponse(Call<List<PikStreamResponse>> call, Response<List<PikStreamResponse>> response) {
                // A non-empty page is shown first, then all of its piklist ids are sent in one
                // batch for image data.
                if (response.isSuccessful() && getView() != null && response.body().size() > 0) {
                    List<Integer> piklistIds = new ArrayList<>();
                    getView().setPikStreamData(response.body(), refresh);
                    for (PikStreamResponse item : response.body()) {
                        piklistIds.add(item.getPiklistId());
                    }
                    loadImageData(piklistIds);
                } else if (getView() != null) {
                    if (response.isSuccessful()) {
                        getView().setPikStreamData(response.body(), refresh);
                    }
                    getView().noStories(type);
                }
                // An empty page is the end of the stream.
                if (response.isSuccessful() && response.body().size() == 0) {
                    setLastPage(true);
                }

                // The refreshing state and loading flag are reset on every response, whatever its
                // outcome.
                if (getView() != null) {
                    getView().setRefreshing(false);
                }
                setLoading(false);
            }

            @Override
            public void onFailure(Call<List<PikStreamResponse>> call, Throwable t) {
                if (getView() != null) {
                    getView().noStories(type);
                    getView().setRefreshing(false);
                }
                setLoading(false);
            }
        });
    }

    /**
     * Failures and unsuccessful responses are ignored.
     */
    private void loadImageData(List<Integer> piklistIds) {
            // All of the ids go in one request body, and the view gets the image data back as one
            // list; updateData is skipped if the view was detached in the meantime.
            baseApiRequest.getApi().getAllImagesData(new PikListImagesBody(piklistIds)).enqueue(new Callback<List<ImageData>>() {
                @Override
                public void onResponse(Call<List<ImageData>> call, Response<List<ImageData>> response) {
                    if (response.isSuccessful() && getView() != null) {
                        getView().updateData(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<ImageData>> call, Throwable t) {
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
