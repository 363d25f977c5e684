/*
 * Lets the user choose who can view a list, or who can add photos to it: only me, everyone, all
 * followers, one group, or picked followers. onCreate reads the mode and any earlier choice from
 * the intent, checks the matching radio button, then asks the presenter for groups and the API for
 * followers. The presenter callbacks and the followers response mark saved selections and move the
 * radio group to match. The radio listener, follower taps and group taps all write the shared
 * fields choose, groupId and selectedFollowers. Done returns those fields as a JSON result, or
 * sends them through the presenter when an existing item is being edited.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanAddCanViewModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for both adapters, as the presenter's view through CanViewCanAddView,
 * and as the search box listener, so all selection state flows into the fields of this one class.
 */
public class CanAddPhotosActivity extends BaseActivity implements OnGroupAndFollowersSelected, CanViewCanAddView
        , SearchView.OnQueryTextListener, OnFollowersFollowingLiostener {

    @BindView(R.id.followers_rv)
    RecyclerView followersRv;
    @BindView(R.id.groups_rv)
    RecyclerView groupsRv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.choose_group)
    RadioButton chooseGroup;
    @BindView(R.id.all_followers)
    RadioButton allFollowers;
    @BindView(R.id.chose_followers)
    RadioButton chooseFollowers;
    @BindView(R.id.groups_view)
    LinearLayout manageGroupView;
    @BindView(R.id.rgRight)
    RadioGroup canAddOptions;
    @BindView(R.id.followers_view)
    LinearLayout followersView;
    @BindView(R.id.can_share)
    RelativeLayout canShareView;
    @BindView(R.id.followersProgress)
    ProgressBar followersProgress;
    @BindView(R.id.everyone)
    RadioButton everyone;
    @BindView(R.id.groupsProgress)
    ProgressBar groupProgress;
    @BindView(R.id.search)
    SearchView searchView;
    /**
     * Earlier Can View choice parsed from the "canview" extra. When it or canAddBodyModel is
     * non-null, the followers response re-applies its members once the follower objects exist.
     */
    CanViewBodyModel canViewBodyModel;

    CanAddCanViewPresenter canAddCanViewPresenter;
    BaseApiRequest apis;
    String selectedOptionValue;

    // Sets the current selection as the result again when the screen goes away for good.
    @Override
    protected void onDestroy() {
        // Only a finishing screen runs getData() here: a screen destroyed to be rebuilt, as on
        // rotation, must not finish. finish() has already sent its result by now, so only Done
        // (getData() before finish) hands the selection back to the caller.
        if (isFinishing()) {
            getData();
        }
        super.onDestroy();
    }

    /**
     * When editing, the body carries pikItem's piklist id and goes to editCanView in Can View mode
     * or editCanAdd in Can Add mode. The presenter then calls onViewersSaved or onEditorsSaved,
     * which close the screen. A new selection is returned to the caller through getData instead.
     */
    @OnClick(R.id.done)
    void save() {
        if (toEdit) {
            if (!canAdd) {
                CanViewBodyModel model = new CanViewBodyModel();
                model.setChoose(choose);
                model.setGroup_id(groupId);
                model.setMembers(selectedFollowers);
                model.setPiklist_id(pikItem.getPiklistId());
                canAddCanViewPresenter.editCanView(model);
            } else {
                CanAddBodyModel canAddBodyModel = new CanAddBodyModel();
                canAddBodyModel.setChoose(choose);
                canAddBodyModel.setGroup_id(groupId);
                canAddBodyModel.setMembers(selectedFollowers);
                canAddBodyModel.setPiklist_id(pikItem.getPiklistId());
                canAddCanViewPresenter.editCanAdd(canAddBodyModel);
            }
        } else {
            getData();
        }

    }

    /**
     * The result code is 2, not RESULT_OK, and the whole selection travels as a JSON string parsed
     * into the data Uri, so the caller must read getData() and parse it back. Example: with
     * everyone chosen and nothing picked, the JSON holds choose "everyone", group_id -1, empty
     * members, and the canAdd flag.
     */
    void getData() {
        CanAddCanViewModel canAddCanViewModel = new CanAddCanViewModel();
        canAddCanViewModel.setChoose(choose);
        canAddCanViewModel.setGroup_id(groupId);
        canAddCanViewModel.setMembers(selectedFollowers);
        canAddCanViewModel.setCanAdd(canAdd);
        setResult(2, new Intent().setData(Uri.parse(new Gson().toJson(canAddCanViewModel))));
        finish();
    }

    /**
     * Closes without setting a result first.
     */
    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }


    /**
     * Earlier Can Add choice parsed from the "canadd" extra; null when the extra is absent.
     */
    CanAddBodyModel canAddBodyModel;
    RadioButton checkedOption;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_add_photos);
        ButterKnife.bind(this);

        followersAdapter = new FollowersAdapter(this, this);
        groupsAdapter = new GroupsAdapter(this, null);
        layoutManager = new LinearLayoutManager(this);
        followersRv.setLayoutManager(layoutManager);
        groupsRv.setLayoutManager(new LinearLayoutManager(this));
        followersRv.setAdapter(followersAdapter);
        searchView.setOnQueryTextListener(this);
        groupsRv.setAdapter(groupsAdapter);
        apis = new BaseApiRequest(this);
        // The presenter is attached before retreiveGroups and the other presenter requests below
        // are made, so its callbacks reach this screen.
        canAddCanViewPresenter = new CanAddCanViewPresenter(apis.getApi());
        canAddCanViewPresenter.attach(CanAddPhotosActivity.this);

        followersRv.addOnScrollListener(scroollListener);
        checkedOption = canAddOptions.findViewById(canAddOptions.getCheckedRadioButtonId());
        // The listener is set before the intent-driven setChecked calls below. A check that
        // changes the checked id runs it, so restoring a saved option also sets choose, the
        // visible panels, and clears the member and group state.
        canAddOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton checkedRadioButton = radioGroup.findViewById(i);
                // In Can Add mode, switching to groups keeps the members and group id. In Can View
                // mode both are reset, so a group must be tapped again.
                if (i == R.id.choose_group) {
                    manageGroupView.setVisibility(View.VISIBLE);
                    followersView.setVisibility(View.GONE);
                    if (!canAdd) {
                        allFollowers.setVisibility(View.VISIBLE);
                        selectedFollowers.clear();
                        groupId = -1;
                    }
                    choose = "choosegroup";
                }
                if (i == R.id.everyone) {
                    followersView.setVisibility(View.GONE);
                    manageGroupView.setVisibility(View.GONE);
                    if (!canAdd)
                        allFollowers.setVisibility(View.VISIBLE);
                    selectedFollowers.clear();
                    groupId = -1;
                    choose = "everyone";
                }
                // Unlike the other options, this one keeps selectedFollowers, and adds back the
                // followers still ticked, so ticks survive switching back to it.
                if (i == R.id.chose_followers) {
                    followersView.setVisibility(View.VISIBLE);
                    manageGroupView.setVisibility(View.GONE);
                    if (!canAdd)
                        allFollowers.setVisibility(View.VISIBLE);
                    choose = "choosefollowers";
                    for (FollowingFollowersResponse follower : followers) {
                        if (follower.isSelected() && !selectedFollowers.contains(follower.getId()))
                            selectedFollowers.add(follower.getId());
                    }

                }
                // Only me and all followers need neither list, so both lists and the share view
                // are hidden and every member and group selection is dropped.
                if (i == R.id.only_me) {
                    followersView.setVisibility(View.GONE);
                    manageGroupView.setVisibility(View.GONE);
                    canShareView.setVisibility(View.GONE);
                    choose = "me";
                    selectedFollowers.clear();
                    groupId = -1;
                }
                if (i == R.id.all_followers) {
                    followersView.setVisibility(View.GONE);
                    manageGroupView.setVisibility(View.GONE);
                    allFollowers.setVisibility(View.VISIBLE);
                    canShareView.setVisibility(View.GONE);
                    choose = "followers";
                    selectedFollowers.clear();
                    groupId = -1;
                }

            }
        });

        // Defaults to false, which is Can View mode.
        canAdd = getIntent().getBooleanExtra("canAdd", false);
        if (canAdd) {
            title.setText("Can Add Photos");
            allFollowers.setVisibility(View.GONE);
            // open always puts this extra. A null model is written as JSON null and parses back to
            // null, so the null check below is still needed.
            if (getIntent().hasExtra("canadd")) {
                canAddBodyModel = new Gson().fromJson(getIntent().getStringExtra("canadd"), CanAddBodyModel.class);

            }
            if (canAddBodyModel != null) {

                choose = canAddBodyModel.getChoose();
                selectedFollowers.clear();
                selectedFollowers.addAll(canAddBodyModel.getMembers());
                groupId = canAddBodyModel.getGroup_id();
                // Only "me", "everyone" and "followers" map straight to a button here. A
                // "choosegroup" choice is restored later by onGroupsRetreived through groupId, and
                // "choosefollowers" by onSelectedFollowers after the followers arrive.
                if (canAddBodyModel.getChoose().equals("me")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.only_me);
                    selected.setChecked(true);
                }
                if (canAddBodyModel.getChoose().equals("everyone")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.everyone);
                    selected.setChecked(true);
                }
                if (canAddBodyModel.getChoose().equals("followers")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.all_followers);
                    selected.setChecked(true);
                }

            }
        } else {
            title.setText("Can View Photos");
            allFollowers.setVisibility(View.VISIBLE);
            everyone.setVisibility(View.VISIBLE);
            // Can View starts on everyone before any saved choice is applied over it.
            everyone.setChecked(true);
            if (getIntent().hasExtra("canview")) {
                canViewBodyModel = new Gson().fromJson(getIntent().getStringExtra("canview"),
                        CanViewBodyModel.class);

            }
            if (canViewBodyModel != null) {

                choose = canViewBodyModel.getChoose();
                selectedFollowers.clear();
                selectedFollowers.addAll(canViewBodyModel.getMembers());
                groupId = canViewBodyModel.getGroup_id();
                if (canViewBodyModel.getChoose().equals("me")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.only_me);
                    selected.setChecked(true);
                }
                if (canViewBodyModel.getChoose().equals("everyone")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.everyone);
                    selected.setChecked(true);
                }
                if (canViewBodyModel.getChoose().equals("followers")) {
                    RadioButton selected = canAddOptions.findViewById(R.id.all_followers);
                    selected.setChecked(true);
                }

            }
        }
        // The "pikitem" extra comes from openToEdit and sets toEdit, which switches Done to saving
        // through the presenter. In Can View mode the item's visibility 0, 1 or 2 checks only me,
        // everyone or all followers; any other value leaves the current button as it is.
        if (getIntent().hasExtra("pikitem") && !canAdd) {
            toEdit = true;
            pikItem = new Gson().fromJson(getIntent().getStringExtra("pikitem"), PikStreamResponse.class);
            if (pikItem.getVisibility() == 0) {
                RadioButton selected = canAddOptions.findViewById(R.id.only_me);
                selected.setChecked(true);
            }
            if (pikItem.getVisibility() == 1) {
                RadioButton selected = canAddOptions.findViewById(R.id.everyone);
                selected.setChecked(true);
            }
            if (pikItem.getVisibility() == 2) {
                RadioButton selected = canAddOptions.findViewById(R.id.all_followers);
                selected.setChecked(true);
            }

        } else if (getIntent().hasExtra("pikitem") && canAdd) {
            toEdit = true;
            pikItem = new Gson().fromJson(getIntent().getStringExtra("pikitem"), PikStreamResponse.class);
        }
        // onGroupsRetreived or noGroups hides the groups progress bar and re-enables the group
        // option when this completes.
        canAddCanViewPresenter.retreiveGroups();

        // Followers come straight from the API rather than through the presenter. The response
        // hides the followers progress bar and enables the choose-followers option.
        apis.getApi().getFollowingFollowers("", "followme").enqueue(new retrofit2.Callback<ArrayList<FollowingFollowersResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<FollowingFollowersResponse>> call, Response<ArrayList<FollowingFollowersResponse>> response) {
                ArrayList<FollowingFollowersResponse> body = response.body();
                followersProgress.setVisibility(View.GONE);
                chooseFollowers.setEnabled(true);
                // Fetching the item's saved followers or editors waits until this list exists,
                // because marking them needs the follower objects. An empty list, or a null body
                // from an error status, skips that fetch.
                if (body != null && body.size() != 0) {
                    followers.addAll(body);
                    // The cast holds because followers is created as an ArrayList.
                    followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) followers);
                    if (toEdit && !canAdd) {
                        canAddCanViewPresenter.retreiveSelectedFollowers(pikItem.getPiklistId());
                    }
                    if (toEdit && canAdd) {
                        canAddCanViewPresenter.getEditors(pikItem.getPiklistId());
                    }
                }
                // Members read from the intent are applied here, even when the response was empty.
                // Example: canview members [5, 9] tick followers 5 and 9, move them to the top,
                // and check choose followers.
                if(canViewBodyModel!=null || canAddBodyModel!=null){
                    onSelectedFollowers(selectedFollowers);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FollowingFollowersResponse>> call, Throwable t) {
            }
        });
    }

    private boolean toEdit;

    PikStreamResponse pikItem;

    @OnClick(R.id.groups_view)
    void openManageGroups() {
        ManageGroupActivity.open(this);
    }

    /**
     * Request 2 reloads the groups so changes made on the manage screen show up. Request 7 carries
     * an integer list under "selected" and applies it as the picked followers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (requestCode == 2) {
                canAddCanViewPresenter.retreiveGroups();

            }
        }
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                onSelectedFollowers(data.getIntegerArrayListExtra("selected"));
            }
        }
    }

    /**
     * Starts with request code 2; the selection comes back from getData with result code 2. The
     * overload below does the same for a Can View model.
     */
    public static void open(AppCompatActivity activity, boolean canAdd, CanAddBodyModel canAddBodyModel) {
        Intent intent = new Intent(activity, CanAddPhotosActivity.class);
        intent.putExtra("canAdd", canAdd);
        intent.putExtra("canadd", new Gson().toJson(canAddBodyModel));
        activity.startActivityForResult(intent, 2);
    }

    public static void open(AppCompatActivity activity, boolean canAdd, CanViewBodyModel canViewBodyModel) {
        Intent intent = new Intent(activity, CanAddPhotosActivity.class);
        intent.putExtra("canAdd", canAdd);
        intent.putExtra("canview", new Gson().toJson(canViewBodyModel));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android close the screens above an existing instance of this
     * screen in the task instead of stacking a new one on top.
     */
    public static void goBack(AppCompatActivity activity) {
        Intent intent = new Intent(activity, CanAddPhotosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    int currentPage = 0;
    int totalList = 10;
    /**
     * Full follower list, the source for search filtering and for marking selections.
     * onSelectedFollowers re-sorts it in place.
     */
    private List<FollowingFollowersResponse> followers = new ArrayList<>();
    FollowersAdapter followersAdapter;
    GroupsAdapter groupsAdapter;
    private ArrayList<GroupsResponse> groups = new ArrayList<>();
    /**
     * Index in groups of the last tapped group, -1 when none.
     */
    private int position = -1;
    /**
     * -1 means no group is chosen; every option other than group resets it to -1.
     */
    private int groupId = -1;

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

    boolean canAdd;
    /**
     * Holds one of "me", "everyone", "followers", "choosegroup" or "choosefollowers", and is sent
     * as is in every request body and result.
     */
    String choose = "everyone";
    /**
     * Follower ids that are picked. onSelectedFollowers replaces this with the list object it is
     * given.
     */
    ArrayList<Integer> selectedFollowers = new ArrayList<>();
    private CanAddCanViewModel canAddCanViewModel;

    /**
     * A newly selected id is appended; a deselection takes the id out of the list.
     */
    @Override
    public void onFollowersSelected(FollowersResponse followersResponse, int position, boolean selected) {
        if (!selectedFollowers.contains(followersResponse.getId()) && selected) {
            selectedFollowers.add(followersResponse.getId());
        } else {
            for (int i = 0; i < selectedFollowers.size(); i++) {
                if (selectedFollowers.get(i) == followersResponse.getId())
                    selectedFollowers.remove(i);
            }
        }

    }

    /**
     * Stores both the index and the id. The redraw is posted to the RecyclerView so it runs on a
     * later pass, after the current touch handling finishes. Choose is not changed here because
     * the group option is already checked.
     */
    @Override
    public void onGroupSelected(GroupsResponse groupsResponse, int position) {
        this.position = position;
        groupsRv.post(new Runnable() {
            @Override
            public void run() {
                groupsAdapter.notifyDataSetChanged();

            }
        });
        groupId = groupsResponse.getId();
    }

    /**
     * Starts with request code 3. With canAdd true the item's editors are edited, otherwise its
     * viewers, and Done saves through the presenter.
     */
    public static void openToEdit(AppCompatActivity activity, boolean canAdd, PikStreamResponse pikStreamResponse) {
        Intent intent = new Intent(activity, CanAddPhotosActivity.class);
        intent.putExtra("canAdd", canAdd);
        intent.putExtra("pikitem", new Gson().toJson(pikStreamResponse));
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void onGroupsRetreived(List<GroupsResponse> groupsResponses) {
        groupProgress.setVisibility(View.GONE);
        chooseGroup.setEnabled(true);
        groups.clear();
        groups.addAll(groupsResponses);
        // The index is used only while the reloaded list still has the chosen group there.
        if (position != -1 && position < groups.size() && groups.get(position).getId() == groupId) {
            groups.get(position).setSelected(true);
        }
        groupsAdapter.setGroups(groups);
        // Saved groups of the edited item are asked for only after the list is filled, because
        // onSelectedGroups and onSelectedGroupEditors look up ids in groups.
        if (toEdit && !canAdd) {
            canAddCanViewPresenter.getSelectedGroups(pikItem.getPiklistId());
        }
        if (toEdit && canAdd) {
            canAddCanViewPresenter.getSelectedEditorGroups(pikItem.getPiklistId());
        }
        // A group id read from the intent is marked again here. Example: groupId 12 gives
        // onSelectedGroups([12]), which marks group 12 and checks the group option.
        if (groupId != -1) {
            ArrayList<Integer> selectedGroups = new ArrayList<>();
            selectedGroups.add(groupId);
            onSelectedGroups(selectedGroups);
        }
    }

    /**
     * Called by the presenter after editCanView succeeds.
     */
    @Override
    public void onViewersSaved() {
        finish();
    }

    /**
     * Called by the presenter after editCanAdd succeeds.
     */
    @Override
    public void onEditorsSaved() {
        finish();
    }

    /**
     * Marks every follower whose id is in the list and never clears marks on the others.
     * isDifferent is true when at least one follower matched. The cast needs an ArrayList, which
     * holds for the field itself and for getIntegerArrayListExtra.
     */
    @Override
    public void onSelectedFollowers(List<Integer> selectedMembers) {
        selectedFollowers = (ArrayList<Integer>) selectedMembers;
        boolean isDifferent = false;
        for (int j = 0; j < followers.size(); j++) {
            {
                for (int k = 0; k < selectedMembers.size(); k++) {
                    if (followers.get(j).getId() == selectedMembers.get(k)) {
                        followers.get(j).setSelected(true);
                        isDifferent = true;


                    }
                }


            }
        }
        // Collections.sort is stable, so picked followers move to the top and keep their order
        // among themselves, as do the rest. Example: [A, B*, C, D*] becomes [B*, D*, A, C].
        Collections.sort(followers, new Comparator<FollowingFollowersResponse>() {
            @Override
            public int compare(FollowingFollowersResponse followingFollowersResponse, FollowingFollowersResponse t1) {
                // Passing t1 first reverses the natural false-before-true order, so selected
                // followers come first.
                return Boolean.compare(t1.isSelected(), followingFollowersResponse.isSelected());
            }
        });

        followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) followers);
        if (isDifferent) {
            // Checking choose followers runs the radio listener, which adds every ticked
            // follower's id to selectedFollowers.
            chooseFollowers.setChecked(true);
            followersView.setVisibility(View.VISIBLE);
            manageGroupView.setVisibility(View.GONE);
            if (!canAdd) {
                allFollowers.setVisibility(View.VISIBLE);
            }
            choose = "choosefollowers";
        }
    }

    /**
     * Only the first id is used. When no loaded group has that id, nothing changes.
     */
    @Override
    public void onSelectedGroups(List<Integer> selectedGroups) {

        if (selectedGroups.size() > 0) {
            for (GroupsResponse response : groups) {
                if (response.getId() == selectedGroups.get(0)) {
                    response.setSelected(true);
                    groupsRv.post(new Runnable() {
                        @Override
                        public void run() {
                            groupsAdapter.notifyDataSetChanged();

                        }
                    });
                    // Checking the option runs the listener, which in Can View mode resets
                    // groupId, so the id is set after it.
                    chooseGroup.setChecked(true);
                    groupId = selectedGroups.get(0);
                    manageGroupView.setVisibility(View.VISIBLE);
                    followersView.setVisibility(View.GONE);
                    if (!canAdd) {
                        allFollowers.setVisibility(View.VISIBLE);
                    }
                    choose = "choosegroup";
                    break;
                }

            }

        }
    }

    /**
     * The parameter shadows the field, so the selectedFollowers field is not updated here. Only
     * the follower objects are marked; checking the choose-followers option then adds them to it.
     */
    @Override
    public void onSelectedEditors(List<FollowersResponse> selectedFollowers) {
        // isDifferent turns true when at least one editor id matches a loaded follower.
        boolean isDifferent = false;
        for (int j = 0; j < followers.size(); j++) {
            {
                for (int k = 0; k < selectedFollowers.size(); k++) {
                    if (followers.get(j).getId() == selectedFollowers.get(k).getId()) {
                        followers.get(j).setSelected(true);
                        isDifferent = true;


                    }
                }


            }
        }

        followersAdapter.setSearchData((ArrayList<FollowingFollowersResponse>) followers);
        if (isDifferent) {
            chooseFollowers.setChecked(true);
            followersView.setVisibility(View.VISIBLE);
            manageGroupView.setVisibility(View.GONE);
            choose = "choosefollowers";
        }
    }

    /**
     * Here groupId is set before the option is checked. The listener resets it only in Can View
     * mode, and editor groups are fetched only in Can Add mode. The incoming getGroupId is matched
     * against each loaded group's getId.
     */
    @Override
    public void onSelectedGroupEditors(GroupsResponse groupsResponse) {
        for (GroupsResponse response : groups) {
            if (response.getId() == groupsResponse.getGroupId()) {
                groupId = groupsResponse.getGroupId();
                response.setSelected(true);
                groupsRv.post(new Runnable() {
                    @Override
                    public void run() {
                        groupsAdapter.notifyDataSetChanged();

                    }
                });
                chooseGroup.setChecked(true);
                manageGroupView.setVisibility(View.VISIBLE);
                followersView.setVisibility(View.GONE);
                choose = "choosegroup";
                break;
            }

        }
    }

    @Override
    public void onFollowersRetreived(List<FollowersResponse> followersResponses) {

    }

    /**
     * Called when the groups request returns nothing. Only the progress bar and the option are
     * restored; the groups list is left unchanged.
     */
    @Override
    public void noGroups() {
        groupProgress.setVisibility(View.GONE);
        chooseGroup.setEnabled(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Case-insensitive substring match on user names over the full list; an empty query matches
     * everyone. Only the adapter gets the filtered copy, so followers and their marks are
     * unchanged. Returning false leaves the SearchView's own handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        String userInput = newText.toLowerCase();
        ArrayList<FollowingFollowersResponse> searchData = new ArrayList<>();

        for (FollowingFollowersResponse followersResponse : followers) {

            if (followersResponse.getUserName().toLowerCase().contains(userInput)) {
                searchData.add(followersResponse);
            }
        }
        followersAdapter.setSearchData(searchData);
        return false;
    }

    /**
     * Besides updating the ids, the tapped object replaces its entry in followers and that row is
     * refreshed. onSelectedFollowers then re-marks, re-sorts and checks choose followers. Example:
     * ticking follower 9 when nothing is picked gives selectedFollowers [9] and moves 9 to the
     * top.
     */
    @Override
    public void onFollowersSelected(FollowingFollowersResponse followingFollowersResponse, int position, boolean selected) {
        if (!selectedFollowers.contains(followingFollowersResponse.getId()) && selected) {
            selectedFollowers.add(followingFollowersResponse.getId());
        } else {
            for (int i = 0; i < selectedFollowers.size(); i++) {
                if (selectedFollowers.get(i) == followingFollowersResponse.getId())
                    selectedFollowers.remove(i);
            }
        }

        for (int i = 0; i < followers.size(); i++) {
            if (followers.get(i).getId() == followingFollowersResponse.getId()) {
                followers.set(i, followingFollowersResponse);
                followersAdapter.notifyItemChanged(i);
            }
        }
        onSelectedFollowers(selectedFollowers);

    }
}
