/*
 * Lists the user's groups in edit mode and lets the user open, create or delete a group. onCreate
 * binds the views, attaches a GroupsAdapter with this activity as both listeners, and requests the
 * group list. When the response arrives, the list is copied into the adapter and type 1 switches
 * every row to the edit layout. Tapping a group opens it for editing, the manage button opens
 * group creation, and deleting removes the row locally while the delete request is sent.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnGroupDeleted;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageGroupActivity extends BaseActivity
    implements OnGroupAndFollowersSelected ,OnGroupDeleted {
  @BindView(R.id.groups_rv) RecyclerView groupsRv;
  BaseApiRequest apis;
  GroupsAdapter groupsAdapter;
  /**
   * This is the activity's own list, which deleteGroup trims by position. The adapter holds a
   * separate copy that is refreshed from this one.
   */
  private List<GroupsResponse> groups = new ArrayList<>();

  @OnClick(R.id.manage_groups) void manageGroups() {
    CreateNewGroupActivity.open(this);
  }

  @Override protected void onStop() {
    // Result code 2 is also the value onActivityResult below checks for, so returning screens and
    // this one use the same code.
    setResult(2);
    super.onStop();
  }

  @Override protected void onDestroy() {
    setResult(2);
    super.onDestroy();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_groups);
    ButterKnife.bind(this);
    apis = new BaseApiRequest(this);
    groupsAdapter = new GroupsAdapter(this,this);
    groupsRv.setLayoutManager(new LinearLayoutManager(this));
    groupsRv.setAdapter(groupsAdapter);
    retreiveGroups();
  }

  void retreiveGroups() {
    apis.getApi().getGroupsList().enqueue(new Callback<List<GroupsResponse>>() {
      @Override
      public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {
        if (response.body() != null) {
          groups.clear();
          groups.addAll(response.body());
          // The cast holds only because groups was created as an ArrayList. Declaring it with
          // another List type would throw ClassCastException here.
          groupsAdapter.setGroups((ArrayList<GroupsResponse>) groups);
          // Every response sets type 1, so this screen always shows edit rows. Type 0 is only the
          // adapter's initial state before data arrives.
          groupsAdapter.setType(1);
        }
      }

      @Override public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {

      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The screen closes only when a screen it started with request code 2 returns result 2. Any
    // other pair is ignored.
    if (requestCode == 2 && resultCode == 2) {
      finish();
    }
  }

  @Override public void onFollowersSelected(FollowersResponse followersResponse, int pos, boolean selected) {

  }

  @Override public void onGroupSelected(GroupsResponse groupsResponse, int pos) {
    CreateNewGroupActivity.openForEdit(this, groupsResponse);
  }

  /**
   * Starts this screen with request code 2, so the caller's onActivityResult receives the code 2
   * set in onStop and onDestroy.
   */
  static void open(AppCompatActivity activity) {
    activity.startActivityForResult(new Intent(activity, ManageGroupActivity.class), 2);
  }

  @Override public void deleteGroup(int id, int pos) {
    // The row is removed locally at once, without waiting for the delete request, and both
    // callbacks of that request are empty.
    groups.remove(pos);
    groupsAdapter.notifyItemRemoved(pos);
    new BaseApiRequest(this).getApi().deleteGroup(id).enqueue(new Callback<Void>() {
      @Override public void onResponse(Call<Void> call, Response<Void> response) {

      }

      @Override public void onFailure(Call<Void> call, Throwable t) {

      }
    });

    // Brings the adapter's separate copy in line with the trimmed list. This call does not notify,
    // so the earlier notifyItemRemoved is the only update the RecyclerView gets.
    groupsAdapter.setGroupsAfterDelete((ArrayList<GroupsResponse>) groups);
  }
}
