/*
 * Lists the user's blocked accounts, with a search box that filters them by username. onCreate
 * attaches a presenter and requests the list. didGetBlockedUsers stores a full copy and hands it
 * to the adapter, and each query change builds a filtered list from that copy. Rows call
 * onBlockedUserClick after an unblock, which starts a fresh fetch that replaces both lists.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnBlockedUserClickListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersActivity extends BaseActivity implements BlockedUsersView, SearchView.OnQueryTextListener, OnBlockedUserClickListener {

    @BindView(R.id.blocked_rv)
    RecyclerView blockedRv;
    @BindView(R.id.search_view)
    SearchView searchView;

    BlockedUsersAdapter blockedUsersAdapter;
    BlockedUsersPresenter blockedUsersPresenter;
    /**
     * Unfiltered master list; the adapter only ever shows this list or a subset of it, so each
     * filter starts from the full set.
     */
    private List<BlockedUsersResponse> blockedUsersResponses = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        ButterKnife.bind(this);

        blockedUsersPresenter = new BlockedUsersPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
        blockedUsersPresenter.attach(this);
        // Retrofit delivers the response later on the main thread, so the adapter assigned just
        // below exists by the time didGetBlockedUsers runs.
        blockedUsersPresenter.getListOfBlockedUsers();
        blockedUsersAdapter = getBlockedUsersAdapter();
        blockedRv.setLayoutManager(new LinearLayoutManager(this));
        blockedRv.setAdapter(blockedUsersAdapter);
        searchView.setOnQueryTextListener(this);


    }

    public static void openBlockedUsers(AppCompatActivity appCompatActivity) {
        appCompatActivity.startActivity(new Intent(appCompatActivity, BlockedUsersActivity.class));
    }

    /**
     * Creates the adapter with this activity as its row listener, or returns the existing one if
     * already set.
     */
    private BlockedUsersAdapter getBlockedUsersAdapter() {
        if (blockedUsersAdapter == null)
            return new BlockedUsersAdapter(this);

        return blockedUsersAdapter;
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void didGetBlockedUsers(List<BlockedUsersResponse> blockedUsers) {
        // Copies into the master list, so later filtering works from this copy and not from the
        // list that was passed in.
        blockedUsersResponses.clear();
        blockedUsersResponses.addAll(blockedUsers);
        blockedUsersAdapter.setData(blockedUsers);
    }

    @OnClick(R.id.done)
    void done() {
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test: the query "Al" becomes "al" and matches
        // the username "sALly"; an empty query matches every user.
        newText = newText.toLowerCase();
        List<BlockedUsersResponse> filteredUsers = new ArrayList<>();
        for (BlockedUsersResponse blockedUsersResponse : blockedUsersResponses) {
            String name = blockedUsersResponse.getUserName().toLowerCase();
            if (name.contains(newText))
                filteredUsers.add(blockedUsersResponse);

        }
        blockedUsersAdapter.setData(filteredUsers);
        // Returning false leaves SearchView free to apply its default handling.
        return false;
    }

    @Override
    public void onBlockedUserClick() {
        blockedUsersPresenter.getListOfBlockedUsers();
    }
}
