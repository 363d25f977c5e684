/*
 * Shows a three-column grid of results for one hashtag passed in the launching Intent. onCreate
 * wires the toolbar, adapter, layout manager and scroll listener, then attaches a presenter and
 * asks it for the first page. Later pages are requested from the scroll listener when the last
 * item comes into view and the presenter is neither loading nor past its last page. The presenter
 * delivers each batch back through setHashTagItems(), and the adapter appends it.
 */
package com.eltatix.eltatix.ui.hashtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.HashTagListResponse;

import java.util.List;

public class HashtagActivity extends BaseActivity implements HashTagItemView {

    public static final String HASHTAG = "extra_hashtag";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.hashtag_rv)
    RecyclerView hashtag_rv;
    Context context;
    HashTagAdapter hashtagAdapter;
    GridLayoutManager layoutManager;
    HashtagPresenter hashtagPresenter;
    /**
     * Returns a new adapter without storing it when none exists yet. onCreate assigns the result,
     * so later calls return that same instance.
     */
    public HashTagAdapter getHashTagAdapter() {
        if (hashtagAdapter == null) {
            return new HashTagAdapter();
        }

        return hashtagAdapter;
    }
    @BindView(R.id.title)
    TextView title;
    /**
     * currentPage is the value sent as the page argument. The scroll listener raises it by
     * pageSize each time, so the requests go 0, 100, 200 and so on.
     */
    int currentPage = 0;
    int pageSize = 100;
    String hashTag;
    public static void displayHashTagResults(AppCompatActivity appCompatActivity, String tag) {
        Intent intent = new Intent(appCompatActivity, HashtagActivity.class);
        intent.putExtra(HASHTAG, tag);
        appCompatActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hashtag);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar() ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            context = this;
         hashtagAdapter = getHashTagAdapter();
          layoutManager = new GridLayoutManager(context, 3);
        hashtag_rv.setLayoutManager(layoutManager);
        hashtag_rv.setAdapter(hashtagAdapter);
        // The listener reads layoutManager and hashtagPresenter, so a scroll before onCreate
        // finishes would find them unset. Here both are assigned before the first data arrives.
        hashtag_rv.addOnScrollListener(scroollListener);
       hashtagPresenter = new HashtagPresenter(new BaseApiRequest(context).getApi());
       hashtagPresenter.attach(this);
       hashTag = getIntent().getStringExtra(HashtagActivity.HASHTAG);
       // The first request goes out with currentPage 0. Its results reach the adapter later
       // through setHashTagItems().
       hashtagPresenter.loadHashTagData(hashTag,pageSize, currentPage);
       title.setText(hashTag);

    }

    @Override
    public void setRefreshing(boolean active) {

    }

    @Override
    public void showMessage(String message) {

    }


    /**
     * Initialised with the instance fields, so it exists before onCreate registers it.
     */
    private RecyclerView.OnScrollListener scroollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // childCount is the number of item views attached now, and
            // findFirstVisibleItemPosition() returns -1 when none are visible, which the check
            // below rules out.
            int visableItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisableItem = layoutManager.findFirstVisibleItemPosition();

                if (!hashtagPresenter.isLoading() && !hashtagPresenter.isLastPage()) {
                    {
                        // This fires when the last item is on screen. Example: 12 attached views
                        // starting at position 88 with 100 items gives 88 + 12 >= 100, so the next
                        // request is made.
                        if ((visableItemCount + pastVisableItem) >= totalItemCount && pastVisableItem >= 0) {
                            // currentPage is advanced before the call, so this request sends the
                            // new value. The presenter's loading flag keeps further scroll events
                            // from sending the same request again.
                            hashtagPresenter.loadHashTagData(hashTag, pageSize, currentPage += pageSize);
                        }
                    }
                }
        }
    };


    @Override
    public void setHashTagItems(List<HashTagListResponse> list) {
        // Each batch is appended to the adapter's list, so the grid grows with every page.
        hashtagAdapter.setResult(list);
    }
}
