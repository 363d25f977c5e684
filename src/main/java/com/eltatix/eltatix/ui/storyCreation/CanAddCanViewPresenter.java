/*
 * Serves a screen that loads groups and followers and saves can-add and can-view settings. Groups
 * arrive in one request, and followers arrive in pages of 10 tracked by PAGE, loading and
 * lastPage. For a given id it also loads the selected followers and groups as id lists, the
 * editors as full objects and the first editor group. Results go to the attached
 * CanViewCanAddView. The save and selection calls report back only on success, and their failures
 * produce no callback.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CanAddCanViewPresenter implements BasePresenter<CanViewCanAddView> {

    private CanViewCanAddView view;
    private boolean loading;
    private boolean lastPage;
    /**
     * The offset starts at -10, so the first retreiveFollowers call asks for offset 0.
     */
    int PAGE = -10;

    Apis apis;

    public CanAddCanViewPresenter(Apis apis) {
        this.apis = apis;
    }

    @Override
    public void attach(CanViewCanAddView view) {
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
    public CanViewCanAddView getView() {
        return view;
    }

    /**
     * Groups come in a single request with no paging.
     */
    public void retreiveGroups() {
        apis.getGroupsList().enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {

                // A null body, such as from an error status, reaches noGroups() as a transport
                // failure does.
                if (response.body() != null) {
                    getView().onGroupsRetreived(response.body());
                } else {
                    getView().noGroups();
                }
            }

            @Override
            public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {
                getView().noGroups();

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

    /**
     * Each call clears lastPage before sending, and an empty page sets it again. Example: offsets
     * 0, 10, 20; if 20 returns nothing, lastPage is true until the next call.
     */
    public void retreiveFollowers() {
        setLoading(true);
        PAGE+=10;
        setLastPage(false);
        // The offset is passed before the page size of 10.
        apis.getFollowers(PAGE,10).enqueue(new Callback<List<FollowersResponse>>() {
            @Override
            public void onResponse(Call<List<FollowersResponse>> call, Response<List<FollowersResponse>> response) {
                // A null body, such as from an error status, steps the offset back as a failure
                // does, so the next call asks for the same page again.
                if (response.body() == null) {
                    PAGE-=10;
                } else {
                    getView().onFollowersRetreived(response.body());
                    if(response.body().size()==0){
                        setLastPage(true);
                    }
                }
                setLoading(false);

            }

            @Override
            public void onFailure(Call<List<FollowersResponse>> call, Throwable t) {
                PAGE-=10;
                setLoading(false);

            }
        });

    }

    /**
     * Posts the can-add body and, on a 2xx status, tells the view the editors were saved.
     */
    void editCanAdd(CanAddBodyModel model) {
        apis.createCanAdd(model).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Retrofit calls onResponse for any HTTP status, so only a successful one counts as
                // saved.
                if (response.isSuccessful()) {
                    getView().onEditorsSaved();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }

    /**
     * Same flow as editCanAdd, but for the can-view body, ending in onViewersSaved.
     */
    void editCanView(CanViewBodyModel model) {
        apis.createCanView(model).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    getView().onViewersSaved();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }

    /**
     * The id selects which record's followers are fetched. Failures produce no callback.
     */
    public void retreiveSelectedFollowers(int id) {
        apis.getSelectedFollowers(id).enqueue(new Callback<List<FollowersResponse>>() {
            @Override
            public void onResponse(Call<List<FollowersResponse>> call, Response<List<FollowersResponse>> response) {
                // Followers are reduced to their ids before reaching the view. A null body notifies
                // nothing.
                if (response.body() == null) {
                    return;
                }
                ArrayList<Integer> followerIds = new ArrayList<>();
                for (FollowersResponse followersResponse : response.body()) {
                    followerIds.add(followersResponse.getId());
                }
                getView().onSelectedFollowers(followerIds);

            }

            @Override
            public void onFailure(Call<List<FollowersResponse>> call, Throwable t) {

            }
        });

    }

    /**
     * The groups are reduced to their group ids, as selected followers are, before reaching the
     * view.
     */
    public void getSelectedGroups(int id) {
        apis.getSelectedGroup(id).enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {
                if (response.body() == null) {
                    return;
                }
                ArrayList<Integer> groupIds = new ArrayList<>();
                for (GroupsResponse groupsResponse : response.body()) {
                    groupIds.add(groupsResponse.getGroupId());
                }
                getView().onSelectedGroups(groupIds);
            }

            @Override
            public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Failures here produce no callback to the view.
     */
    public void getEditors(int id) {
        apis.getSelectedEditors(id).enqueue(new Callback<List<FollowersResponse>>() {
            @Override
            public void onResponse(Call<List<FollowersResponse>> call, Response<List<FollowersResponse>> response) {
                // Editors reach the view as full objects, unlike selected followers, which become
                // ids. A null body notifies nothing.
                if (response.body() != null) {
                    getView().onSelectedEditors(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<FollowersResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the editor groups for the given id, but only the first one reaches the view.
     */
    public void getSelectedEditorGroups(int id) {
        apis.getSelectedGroupEditors(id).enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {

                // Only the first group is reported. An empty list or a null body produces no
                // callback.
                if(response.body() != null && response.body().size()!=0) {
                    getView().onSelectedGroupEditors(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {

            }
        });
    }
}
