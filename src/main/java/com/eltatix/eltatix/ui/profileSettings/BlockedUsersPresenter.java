/*
 * Fetches the blocked-user list from the API for the attached BlockedUsersView. attach must be
 * called before getListOfBlockedUsers, because the callback reaches the view through getView().
 * detachView sets that view back to null.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedUsersPresenter implements BasePresenter<BlockedUsersView> {

    Context context;
    BlockedUsersView view;
    BaseApiRequest baseApiRequest;

    public BlockedUsersPresenter(Context context, BaseApiRequest baseApiRequest) {
        this.context = context;
        this.baseApiRequest = baseApiRequest;
    }

    @Override
    public void attach(BlockedUsersView blockedUsersView) {
        this.view = blockedUsersView;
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
    public BlockedUsersView getView() {
        return view;
    }

    /**
     * Returns at once and delivers the list through didGetBlockedUsers when a response with a body
     * arrives; a failure or a bodiless response triggers no callback, so the view keeps its
     * previous list.
     */
    public void getListOfBlockedUsers() {
        baseApiRequest.getApi().getBlockedUsersList().enqueue(new Callback<List<BlockedUsersResponse>>() {
            @Override
            public void onResponse(Call<List<BlockedUsersResponse>> call, Response<List<BlockedUsersResponse>> response) {
                // Error responses carry no body
                if (response.body() != null) {
                    getView().didGetBlockedUsers(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<BlockedUsersResponse>> call, Throwable t) {

            }
        });

    }
}
