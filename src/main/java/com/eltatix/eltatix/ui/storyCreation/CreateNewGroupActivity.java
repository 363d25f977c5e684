/*
 * Lets the user name a group and pick members from the list that getFollowingFollowers returns,
 * then saves it in two requests: createGroup, then addGroupMembers with the returned group id and
 * the picked ids, after which the screen returns result 2 and finishes. open starts it empty;
 * openForEdit passes a GroupsResponse in the "group" extra, so the name is filled in and followers
 * who are already members are preselected. Picked ids live in selectedFollowers, the loaded
 * followers in allFollowers, and the search view filters allFollowers by user name.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.AddMemebersToGroupModel;
import com.eltatix.eltatix.requests.requestModels.CreateGroupBodyModel;
import com.eltatix.eltatix.requests.responses.AddMembersToGroupResponse;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewGroupActivity extends BaseActivity implements OnFollowersFollowingLiostener, SearchView.OnQueryTextListener {
    @BindView(R.id.followers_rv)
    RecyclerView followersRv;
    FollowersAdapter followersAdapter;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.search)
    SearchView searchView;
    BaseApiRequest apis;

    private boolean lastPage, loading;
    private LinearLayoutManager layoutManager;
    int currentPage = 0;
    int totalList = 10;
    /**
     * On a successful create or edit response it goes on to add the picked members; an error
     * status or a network failure leaves the screen as it is.
     */
    private Callback<GroupsResponse> createGroupCallback = new Callback<GroupsResponse>() {
        @Override
        public void onResponse(Call<GroupsResponse> call, Response<GroupsResponse> response) {
            if (response.isSuccessful()) {
                addMemebders(response.body());
            }
        }

        @Override
        public void onFailure(Call<GroupsResponse> call, Throwable t) {

        }
    };
    /**
     * True when the "group" extra is present; it makes the followers callback call retreiveMembers
     * and makes save() send groupId.
     */
    boolean edit;
    /**
     * Id of the group being edited, read from the "group" extra and used by save() and
     * retreiveMembers.
     */
    int groupId;
    private List<FollowingFollowersResponse> allFollowers = new ArrayList<>();
    /**
     * A non-empty body replaces allFollowers, and an empty one marks the last page; a null body,
     * from an error status, does neither. In edit mode the list is not shown until
     * retreiveMembers has marked the existing members.
     */
    private Callback<ArrayList<FollowingFollowersResponse>> callback = new Callback<ArrayList<FollowingFollowersResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<FollowingFollowersResponse>> call, Response<ArrayList<FollowingFollowersResponse>> response) {
            if (response.body() != null && response.body().size() != 0) {
                allFollowers.clear();
                allFollowers.addAll(response.body());
                if (!edit)
                    followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) allFollowers);
                else {
                    retreiveMembers();
                }
            }
            if (response.body() != null && response.body().size() == 0) {
                setLastPage(true);
            }
            setLoading(false);
        }

        @Override
        public void onFailure(Call<ArrayList<FollowingFollowersResponse>> call, Throwable t) {

        }
    };
    /**
     * Set once the name field holds text; together with at least one pick it makes save clickable.
     */
    private boolean hasName;

    private void addMemebders(GroupsResponse body) {
        // The id comes from the create response; setResult(2) and finish() run on any response,
        // including an error status, but not on a network failure.
        apis.getApi().addGroupMembers(new AddMemebersToGroupModel(body.getId(), selectedFollowers)).enqueue(new Callback<AddMembersToGroupResponse>() {
            @Override
            public void onResponse(Call<AddMembersToGroupResponse> call, Response<AddMembersToGroupResponse> response) {

                setResult(2);
                finish();
            }

            @Override
            public void onFailure(Call<AddMembersToGroupResponse> call, Throwable t) {

            }
        });
    }

    private RecyclerView.OnScrollListener scroollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Ids of the picked followers, in the order they were picked; sent as the member list.
     */
    ArrayList<Integer> selectedFollowers = new ArrayList<>();
    int PAGE = -10;

    @OnClick(R.id.save)
    void save() {
        // Both branches call createGroup; in edit mode the body also carries groupId.
        if (!edit)
            apis.getApi().createGroup(new CreateGroupBodyModel(groupName.getText().toString())).enqueue(createGroupCallback);
        else{
            apis.getApi().createGroup(new CreateGroupBodyModel(groupId,groupName.getText().toString())).enqueue(createGroupCallback);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_group);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, because setting the click listener there makes
        // the view clickable again.
        save.setClickable(false);
        followersAdapter = new FollowersAdapter(null, this);
        layoutManager = new LinearLayoutManager(this);

        followersRv.setLayoutManager(layoutManager);
        followersRv.setAdapter(followersAdapter);
        apis = new BaseApiRequest(this);
        searchView.setOnQueryTextListener(this);
        // The request is enqueued before the edit extra is read; Retrofit on Android delivers the
        // callback on the main thread after onCreate returns, so the callback already sees the
        // final value of edit.
        retreiveFollowers();



        followersRv.addOnScrollListener(scroollListener);
        if (getIntent().hasExtra("group")) {
            edit = true;
            // The extra is the JSON written by openForEdit.
            GroupsResponse groupsResponse = new Gson().fromJson(getIntent().getStringExtra("group"), GroupsResponse.class);
            groupId = groupsResponse.getId();
            groupName.setText(groupsResponse.getGroupName());
            save.setClickable(true);
            hasName = groupName.getText().toString().equals("") ? false : true;
        }
        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save becomes clickable only when the name is non-empty and at least one follower
                // is picked.
                if (!editable.toString().equals("")) {
                    hasName = true;
                    if (selectedFollowers.size() > 0) {
                        save.setClickable(true);
                    } else {
                        save.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * Marks every follower who is already a member, by comparing each follower id with each member
     * id, and adds that id to selectedFollowers. Then it sorts selected followers first and shows
     * the list. A null body, from an error status, marks nobody.
     */
    void retreiveMembers() {
        apis.getApi().getMemebersOfGroup(groupId).enqueue(new Callback<List<FollowersResponse>>() {
            @Override
            public void onResponse(Call<List<FollowersResponse>> call, Response<List<FollowersResponse>> response) {
                for (int i=0;i<allFollowers.size() && response.body() != null;i++){
                    for (int l=0;l<response.body().size();l++){
                        if (allFollowers.get(i).getId() == response.body().get(l).getId()){
                            allFollowers.get(i).setSelected(true);

                            selectedFollowers.add(allFollowers.get(i).getId());
                        }
                    }
                }
                // Selected followers first
                Collections.sort(allFollowers, new Comparator<FollowingFollowersResponse>() {
                    @Override
                    public int compare(FollowingFollowersResponse o1, FollowingFollowersResponse o2) {
                        // The arguments are reversed so that true sorts before false: with A
                        // unselected and B selected, [A, B] becomes [B, A]. Collections.sort is
                        // stable, so each group keeps its previous order.
                        return Boolean.compare(o2.isSelected(), o1.isSelected());
                    }
                });
                followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) allFollowers);
            }

            @Override
            public void onFailure(Call<List<FollowersResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Sets loading and clears lastPage before enqueuing; the shared callback clears loading again,
     * and sets lastPage when the list comes back empty.
     */
    void retreiveFollowers() {

        PAGE = PAGE + 10;
        setLoading(true);
        setLastPage(false);

        apis.getApi().getFollowingFollowers("", "followingme").enqueue(callback);
    }

    public static void open(AppCompatActivity context) {
        // Started with request code 2; after members are added the screen returns result code 2.
        context.startActivityForResult(new Intent(context, CreateNewGroupActivity.class), 2);
    }

    public static void openForEdit(AppCompatActivity context, GroupsResponse groupsResponse) {
        Intent intent = new Intent(context, CreateNewGroupActivity.class);
        // The group goes across as JSON and is read back in onCreate under the same key.
        intent.putExtra("group", new Gson().toJson(groupsResponse));
        context.startActivityForResult(intent, 2);
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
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
    public void onFollowersSelected(FollowingFollowersResponse data, int position, boolean itemSelected) {
        // A newly selected id is added; otherwise, matching ids are removed from the list.
        if (!selectedFollowers.contains(data.getId()) && itemSelected) {
            selectedFollowers.add(data.getId());
        } else {
            for (int i = 0; i < selectedFollowers.size(); i++) {
                if (selectedFollowers.get(i) == data.getId()) {
                    selectedFollowers.remove(i);
                }
            }
        }

        // A name with zero picks, or picks with no name, leaves save unclickable.
        if (hasName && selectedFollowers.size() > 0) {
            save.setClickable(true);
        } else {
            save.setClickable(false);
        }

        // Selected followers first
        Collections.sort(allFollowers, new Comparator<FollowingFollowersResponse>() {
            @Override
            public int compare(FollowingFollowersResponse o1, FollowingFollowersResponse o2) {
                return Boolean.compare(o2.isSelected(), o1.isSelected());
            }
        });
        // Puts the passed object at the position of the follower with the same id and redraws that
        // row.
        for (int i = 0; i < allFollowers.size(); i++) {
            if (allFollowers.get(i).getId() == data.getId()) {
                allFollowers.set(i, data);
                followersAdapter.notifyItemChanged(i);
            }
        }
        // Shows the whole re-sorted list, which replaces any search filter in effect.
        followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) allFollowers);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The match is a case-insensitive substring test on the user name; an empty query matches
        // everyone, so clearing the search shows the full list again.
        newText = newText.toLowerCase();
        ArrayList<FollowingFollowersResponse> filteredResultAll = new ArrayList<>();
        for (FollowingFollowersResponse data : allFollowers) {
            if (data.getUserName().toLowerCase().contains(newText)) {
                filteredResultAll.add(data);
            }
        }

        followersAdapter.setSearchData(filteredResultAll);

        return false;
    }
}
