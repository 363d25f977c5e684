/*
 * Shows the users who reacted to one picture. The picture id arrives as an intent extra, and a
 * LikesPresenter fetches the likes through the API. The result comes back through setLikes into
 * the adapter of a vertical RecyclerView. The presenter is attached before loading, so the
 * callback has a view to deliver to.
 */
package com.eltatix.eltatix.ui.likes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.LikesResponse;

import java.util.List;

public class LikesActivity extends BaseActivity implements LikesView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.likes_rv)
    RecyclerView likesRv;
    LikesAdapter likesAdapter;
    LikesPresenter likesPresenter;
    int pikid;

    static String PIKID = "pikid";

    /**
     * Starts the screen from any AppCompatActivity and passes the picture id under the PIKID key,
     * which onCreate reads back.
     */
    public static void openLikes(AppCompatActivity activity, int pikid) {
        Intent intent = new Intent(activity, LikesActivity.class);
        intent.putExtra(PIKID, pikid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Depends on the setSupportActionBar call just above; the up arrow it enables is handled
        // in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Likes");

        // A missing extra yields 0, and that 0 is still sent to the API as the picture id.
        pikid = getIntent().getIntExtra(PIKID, 0);

        // likesAdapter is still null at this point, so this call creates the adapter.
        likesAdapter = getLikesAdapter();
        likesRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        likesRv.setAdapter(likesAdapter);

        likesPresenter = new LikesPresenter(getApplicationContext(),
                new BaseApiRequest(getApplicationContext()));
        // Attach must come before loadLikes, because the response callback reaches this activity
        // only through getView.
        likesPresenter.attach(this);
        likesPresenter.loadLikes(pikid);
    }

    public LikesAdapter getLikesAdapter() {
        return likesAdapter == null ? new LikesAdapter() : likesAdapter;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLikes(List<LikesResponse> likes) {
        likesAdapter.setData(likes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
