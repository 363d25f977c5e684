/*
 * Fetches the likes for a picture asynchronously and hands a non-null response body to the
 * attached LikesView. attach, detachView and getView only set, clear and read the single view
 * reference.
 */
package com.eltatix.eltatix.ui.likes;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.LikesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikesPresenter implements BasePresenter<LikesView> {

    private LikesView view;
    Context context;
    private BaseApiRequest baseApiRequest;

    public LikesPresenter(Context context, BaseApiRequest baseApiRequest) {
        this.context = context;
        this.baseApiRequest = baseApiRequest;
    }

    @Override
    public void attach(LikesView view) {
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
    public LikesView getView() {
        return view;
    }

    /**
     * Enqueues the request and returns at once; the list reaches the view only later, from
     * onResponse.
     */
    public void loadLikes(int pikid) {
        baseApiRequest.getApi().getLikesForPicture(pikid)
                .enqueue(new Callback<List<LikesResponse>>() {
                    @Override
                    public void onResponse(Call<List<LikesResponse>> call, Response<List<LikesResponse>> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, so error
                        // statuses end here without the view being told.
                        if (response.body() != null) {
                            getView().setLikes(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<LikesResponse>> call, Throwable t) {

                    }
                });
    }
}
