/*
 * Shows one store front's premium story stream in a scrolling list and keeps it current. onCreate
 * binds the views, builds the presenter and the single adapter, then asks the presenter to load
 * the stream for the store id passed in by open. The presenter answers through the PikStreamView
 * callbacks such as setPikStreamData and updateData. A broadcast receiver, registered in onCreate
 * and released in onDestroy, patches the focused story's images and comment counts. Saving a photo
 * starts in onPhotoSavedListener, which may pause for a storage permission request and finish in
 * onRequestPermissionsResult.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.pikstream.PikStreamAdapter;
import com.eltatix.eltatix.ui.pikstream.PikStreamView;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.RecyclerSectionItemDecoration;
import com.eltatix.eltatix.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TotalAccessUserStreams extends BaseActivity implements OnUpdatePikStream, OnGridClickedListener, PikStreamView, OnSavePhotoListener {
    /**
     * Intent extra key shared by open and onCreate for the store front id.
     */
    private static final String STOREID = "storeid";
    /**
     * Bitmap waiting to be saved while the storage permission request is answered.
     */
    private Bitmap bitmap;
    @BindView(R.id.total_access_stories)
    public RecyclerView pikstreamRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    PikStreamAdapter pikStreamAdapter;
    LinearLayoutManager layoutManager;
    String nameOfUser;
    int storeFrontId;
    TotalAccessUserPresenter pikStreamPresenter;
    /**
     * Index of the story in the adapter that broadcast updates apply to; it starts at 0, and the
     * range checks below guard every use in the receiver.
     */
    public int itemOnFocus;
    private PikStreamResponse pikStreamResponse;
    /**
     * Paging counter, reset to 0 when the list is refreshed.
     */
    int page = 0;
    int pikid;

    // Keeps the focused story's images and comment counts in sync with changes made in other screens.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Replaces the focused story's whole image list with the JSON array in the body extra.
            // Malformed JSON or an out-of-range focus drops the update without touching the list.
            if (intent.getAction().equals(getString(R.string.update_view_action_string))) {
                Type listType = new TypeToken<ArrayList<AllimagesItem>>() {
                }.getType();
                List<AllimagesItem> allimages;
                try {
                    allimages = new Gson().fromJson(intent.getStringExtra("body"), listType);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (!isFocusedItemInRange()) {
                    return;
                }
                getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).setAllimages(allimages);
                getPikStreamAdapter().notifyDataSetChanged();
            }

            if (intent.getAction().equals(getString(R.string.update_comments_action))) {
                // The key must match the sender's spelling exactly; a missing extra reads as image
                // 0.
                int position = intent.getIntExtra("itemposiiton", 0);
                boolean isAdded = intent.getBooleanExtra("Add", false);
                boolean isRemoving = intent.getBooleanExtra("Remove", false);
                if (!isImagePositionInRange(position)) {
                    return;
                }
                // Add and Remove are applied independently, so a broadcast carrying both leaves
                // the count unchanged; for example 4 becomes 5, then 4 again.
                if (isAdded) {
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).getTotalcomments() + 1);
                }
                if (isRemoving) {
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).getTotalcomments() - 1);

                }
                // Runs for every in-range comment broadcast, even one with neither flag set, and
                // marks the current user from Preferences as the commenter.
                getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position).setCommentusers(new Preferences(TotalAccessUserStreams.this).getUsername());
                getPikStreamAdapter().notifyDataSetChanged();
            }


        }
    };

    /**
     * Guards the receiver against a list that is not loaded yet or is shorter than itemOnFocus;
     * for example, focus 2 with two stories returns false.
     */
    private boolean isFocusedItemInRange() {
        return getPikStreamAdapter().getPikstreamItems() != null
                && itemOnFocus >= 0
                && itemOnFocus < getPikStreamAdapter().getPikstreamItems().size()
                && getPikStreamAdapter().getPikstreamItems().get(itemOnFocus) != null;
    }

    /**
     * Extends the focus check to one image: with three images, positions 0 to 2 pass, while 3 or
     * -1 fail.
     */
    private boolean isImagePositionInRange(int position) {
        return isFocusedItemInRange()
                && getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages() != null
                && position >= 0
                && position < getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().size()
                && getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(position) != null;
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloading from the start resets paging before the presenter fetches the premium
            // stream again, with the same call onCreate makes.
            page = 0;
            pikStreamPresenter.loadPikStream(true, "premium", storeFrontId);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_access_stories);
        // Must follow setContentView so the binding finds the toolbar, title and list in the
        // inflated layout.
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        pikStreamPresenter = new TotalAccessUserPresenter(new BaseApiRequest(this));
        pikStreamPresenter.attach(this);

        layoutManager = new LinearLayoutManager(this);

        pikstreamRv.setLayoutManager(layoutManager);
        // Stores the adapter so later getPikStreamAdapter calls return this same instance instead
        // of building a new one each time.
        pikStreamAdapter = getPikStreamAdapter();

        pikstreamRv.setAdapter(pikStreamAdapter);
        pikstreamRv.setHasFixedSize(true);
        pikstreamRv.setItemViewCacheSize(100);
        pikstreamRv.setDrawingCacheEnabled(true);
        pikstreamRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Built after setAdapter because its callbacks read section state from the adapter's
        // items.
        pikstreamRv.addItemDecoration(getDecorator(pikstreamRv));


        // Falls back to -1 when the activity is started without the store id extra; open supplies
        // it.
        storeFrontId = getIntent().getIntExtra(STOREID, -1);
        nameOfUser = getIntent().getStringExtra("title");
        pikStreamPresenter.loadPikStream(true, "premium", storeFrontId);
        title.setText(nameOfUser);

        // Registered once here and released in onDestroy, so it also hears the comment screen,
        // which broadcasts while this one is paused.
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.close_gallery_action_string));
        filter.addAction(getString(R.string.update_view_action_string));
        filter.addAction(getString(R.string.update_comments_action));
        registerReceiver(receiver, filter);
    }

    /**
     * Makes items flagged as grid act as sections for the decoration, which also receives the
     * bottom navigation view and the list. Closing a section turns the item back to list mode,
     * redraws and scrolls to it.
     */
    public RecyclerSectionItemDecoration getDecorator(RecyclerView pikstreamRv) {

        View bottomNavigationView = findViewById(R.id.bottom_navigation);
        return new RecyclerSectionItemDecoration(bottomNavigationView,pikstreamRv, 100, true, new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Null items are not sections; the position is expected to lie within the item
                // list.
                if (getPikStreamAdapter().getPikstreamItems().get(position) != null) {
                    return getPikStreamAdapter().getPikstreamItems().get(position).isGrid();
                } else return false;
            }

            @Override
            public void onCloseClicked(int position) {
                getPikStreamAdapter().getPikstreamItems().get(position).setGrid(false);
                getPikStreamAdapter().notifyDataSetChanged();
                pikstreamRv.scrollToPosition(position);
            }
        });
    }

    @Override
    public void updatePikItem(int position, int itempos) {

    }

    /**
     * Until onCreate stores the field, each call builds a fresh adapter with this activity as its
     * listeners.
     */
    public PikStreamAdapter getPikStreamAdapter() {
        if (pikStreamAdapter == null) {
            return new PikStreamAdapter(getSupportFragmentManager(), this, this, this, false);
        }
        return pikStreamAdapter;
    }

    @Override
    public void onGridClicked(int position, boolean isGrid) {

        // Redraws the focused row and brings the clicked position into view; the isGrid flag is
        // not read.
        getPikStreamAdapter().notifyItemChanged(itemOnFocus);
        pikstreamRv.scrollToPosition(position);

    }

    @Override
    public void setPikStreamData(List<PikStreamResponse> list, boolean loadMore) {
        // Expects at least one response, since an empty list throws here. The first response alone
        // feeds the lookup of pikid among its images, while the whole list goes to the adapter
        // with the loadMore flag.
        pikStreamResponse = list.get(0);
        pikStreamAdapter.setPostItems(list, loadMore, false);
        getPikStreamAdapter().thePosition = Utils.getIndexByProperty(pikid, pikStreamResponse.getAllimages());
    }

    @Override
    public void updatePikstream() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void updateData(List<ImageData> newData) {
        pikStreamAdapter.updateImages(newData);

    }

    @Override
    public void setImageData(List<ImageData> allimages, int pos) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Code 1 is the one used in onPhotoSavedListener. When permission is granted, the bitmap
        // kept there is saved with the current date's text as its title; a denial or an empty
        // result saves nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage(bitmap, new Date().toString());
                }
        }

    }

    @Override
    public void noStories() {

    }

    @Override
    public void onPhotoSavedListener(Bitmap bitmap) {
        // Kept so the permission callback can save it after the user answers.
        this.bitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when shouldShowRequestPermissionRationale returns false;
            // otherwise this call ends without saving.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            saveImage(bitmap, new Date().toString());
        }
    }

    @Override
    public void showMessage(String message) {

    }

    private void saveImage(Bitmap bitmap, String name) {
        // Writes to the shared image store with the given title and "EltaTix" as description.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, name, "EltaTix");
        // Confirms the save; the OK action does nothing beyond dismissing the bar.
        Snackbar.make(findViewById(android.R.id.content), "A copy of the photo was saved to your phone", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setActionTextColor(getResources().getColor(R.color.pikRed))
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and releases the receiver registered in onCreate, so neither
        // calls back into a destroyed activity.
        pikStreamPresenter.detachView();
        unregisterReceiver(receiver);

    }

    /**
     * Starts this screen with the store id and display name, which onCreate reads back from the
     * same extra keys.
     */
    public static void open(AppCompatActivity context, int storeFrontId, String userName) {
        Intent intent = new Intent(context, TotalAccessUserStreams.class);
        intent.putExtra(STOREID, storeFrontId);
        intent.putExtra("title", userName);
        context.startActivity(intent);
    }
}
