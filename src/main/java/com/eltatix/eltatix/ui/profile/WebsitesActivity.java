/*
 * Shows the user's websites in a reorderable list and keeps the server in step with local changes.
 * onCreate binds the views, attaches the adapter and an ItemTouchHelper built from
 * SimpleItemTouchHelperCallback, then fetches the list. loadWebsites runs again when a result with
 * request code 7 comes back. The adapter calls back into this activity in three ways: onStartDrag
 * begins a drag, onWebsitesOrderChanged mirrors each move into allwebsitesItems and posts the new
 * order, and onWebsiteDeleted drops the item locally.
 */
package com.eltatix.eltatix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.ChangeOrderOFWebsites;
import com.eltatix.eltatix.listeners.OnWebsiteDeleted;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ReorderWebsitesBodyModel;
import com.eltatix.eltatix.requests.responses.WebsiteResponse;
import com.eltatix.eltatix.requests.responses.WebsitesResponse;
import com.eltatix.eltatix.ui.storyCreation.OnStartDragListener;
import com.eltatix.eltatix.utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class WebsitesActivity extends BaseActivity implements OnWebsiteDeleted, OnStartDragListener, ChangeOrderOFWebsites {

    /**
     * Created in onCreate before loadWebsites runs, so the response callback always finds it set.
     */
    WebsitesAdapter websitesAdapter;
    @BindView(R.id.websites_container)
    RecyclerView websitesContainer;
    ItemTouchHelper.Callback callback;
    /**
     * The activity's copy of the shown list; the adapter keeps its own list and fills it by
     * copying from this one in setWebsites and setAfterDelete.
     */
    ArrayList<WebsiteResponse> allwebsitesItems = new ArrayList<>();
    /**
     * onStartDrag uses whichever instance was attached last, since onWebsiteDeleted replaces it.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Cancel and Done both just close the screen; reorders and deletes were already requested from
     * the server as they happened.
     */
    @OnClick({R.id.cancel, R.id.done})
    void cancel() {
        finish();
    }

    @OnClick(R.id.add_website)
    void addWebsite() {
        // The list refreshes in onActivityResult only when the returning result carries request
        // code 7.
        AddEditWebsiteActivity.openToAdd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the list when returning from the add/edit screen
        if (requestCode == 7) {
            loadWebsites();

        }
    }

    /**
     * Replaces the whole list with the server's results. On failure or an error status the current
     * list is left as it is.
     */
    void loadWebsites() {
        BaseApiRequest baseApiRequest = new BaseApiRequest(this);
        Call<WebsitesResponse> call = baseApiRequest.getApi().getWebsites();
        call.enqueue(new retrofit2.Callback<WebsitesResponse>() {
            @Override
            public void onResponse(Call<WebsitesResponse> call, Response<WebsitesResponse> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                // Clearing first makes this a replacement, so a reload does not duplicate entries.
                allwebsitesItems.clear();
                allwebsitesItems.addAll(response.body().getResults());
                // The adapter copies the list into its own and redraws every row.
                websitesAdapter.setWebsites(allwebsitesItems);

            }

            @Override
            public void onFailure(Call<WebsitesResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_websites);
        ButterKnife.bind(this);
        websitesAdapter = new WebsitesAdapter(this, this, this);
        websitesContainer.setLayoutManager(new LinearLayoutManager(this));
        websitesContainer.setAdapter(websitesAdapter);

        callback = new SimpleItemTouchHelperCallback(websitesAdapter);

        mItemTouchHelper = new ItemTouchHelper(callback);

        mItemTouchHelper.attachToRecyclerView(websitesContainer);


        // Runs after the adapter and helper exist, so the response can fill the adapter.
        loadWebsites();

    }

    public static void openWebsites(AppCompatActivity context) {
        context.startActivity(new Intent(context, WebsitesActivity.class));
    }

    @Override
    public void onWebsiteDeleted(int position, int id) {
        // Removes only the first item with a matching id, and breaks right away so the for-each
        // iterator never advances over the changed list.
        for (WebsiteResponse websiteResponse : allwebsitesItems) {
            if (websiteResponse.getId() == id) {
                allwebsitesItems.remove(websiteResponse);
                break;
            }
        }
        // position only drives the removal animation; the adapter's content comes from the already
        // trimmed list.
        websitesAdapter.setAfterDelete(allwebsitesItems, position);
        // Re-create the drag helper for the updated adapter contents
        callback = new SimpleItemTouchHelperCallback(websitesAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(websitesContainer);

    }


    @Override
    public void onWebsitesOrderChanged(ArrayList<WebsiteResponse> websites) {
        // websites is the adapter's own list, so its elements are copied here rather than kept by
        // reference.
        this.allwebsitesItems.clear();
        this.allwebsitesItems.addAll(websites);
        BaseApiRequest baseApiRequest = new BaseApiRequest(this);
        // Sent on each onItemMove call with the full current order; replies and failures are
        // ignored.
        ReorderWebsitesBodyModel reorderWebsitesBodyModel = new ReorderWebsitesBodyModel(websites);
        Call<Void> call = baseApiRequest.getApi().orderWebsites(reorderWebsitesBodyModel);
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached from the adapter's touch listener after a long click on a row.
        mItemTouchHelper.startDrag(viewHolder);

    }
}
