/*
 * Shows a paged stream of photo posts in a RecyclerView, loading pages through PikStreamPresenter,
 * which calls back into the PikStreamView methods here to toggle the refresh spinner and hand over
 * data. Scrolling to the end asks the presenter for the next page, while pull-to-refresh and
 * updatePikstream reload from the start. A broadcast receiver registered in onCreate patches the
 * focused post's images, comment counts and grid state when other screens send changes, using
 * itemOnFocus, the first visible row the scroll listener keeps current. Saving a photo checks
 * storage and camera permissions, then writes it to MediaStore and shows a snackbar.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.bsimagepicker.BSImagePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseFragment;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.RecyclerSectionItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PikStreamFragment extends BaseFragment implements OnGridClickedListener, PikStreamView, OnSavePhotoListener, BSImagePicker.OnSingleImageSelectedListener, OnUpdatePikStream, BSImagePicker.OnMultiImageSelectedListener {

    @BindView(R.id.pikstreamRv)
    public RecyclerView pikstreamRv;
    @BindView(R.id.closeGrid)
    View closeGrid;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bottom_sheet)
    CoordinatorLayout llBottomSheet;
    PikStreamAdapter pikStreamAdapter;
    PikStreamPresenter pikStreamPresenter;
    BottomSheetBehavior bottomSheetBehavior;

    LinearLayoutManager layoutManager;
    /**
     * Set back to 0 on each full reload; paging itself is decided by the presenter through
     * isLoading and isLastPage.
     */
    int page = 0;
    ArrayList<PhotoModel> photoModels = new ArrayList<>();
    /**
     * Adapter position of the first visible row, updated on every scroll; the receiver and
     * onGridClicked treat it as the post being viewed. It is -1 when no row is visible, which
     * isValidIndex rejects.
     */
    public int itemOnFocus;
    private Bitmap bitmap;
    Preferences preferences;
    private int positionOfEditText;
    private RecyclerView.OnScrollListener scroollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change (drag, settle or stop) collapses the bottom sheet.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

            // A page is requested only when no load is running, more pages exist, the last visible
            // row reaches the end and at least 10 items are loaded. With 10 items, 4 visible and
            // the first visible at 6, 4 + 6 = 10 >= 10 triggers a load; with 9 items it never
            // does, so a short first page fetches nothing more.
            if (!pikStreamPresenter.isLoading() && !pikStreamPresenter.isLastPage()) {
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    if (pastVisibleItems >= 0) {
                        if (totalItemCount >=10) {
                            pikStreamPresenter.loadPikStream(false,null,null,null);
                        }
                    }
                }
            }
            // Mirrors the presenter's last-page flag onto the adapter; this listener only ever
            // sets it true, never clears it.
            if (pikStreamPresenter.isLastPage())
                pikStreamAdapter.isLastPage = true;
            itemOnFocus = layoutManager.findFirstVisibleItemPosition();

        }
    };

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The body extra is a JSON list of AllimagesItem that replaces the focused post's
            // images; the position extra (default -1) is stored in the adapter before the whole
            // list is redrawn.
            if (intent.getAction().equals("Updateview")){
                Type listType = new TypeToken<ArrayList<AllimagesItem>>() {
                }.getType();
                List<AllimagesItem> allimagesItems = new Gson().fromJson(intent.getStringExtra("body"), listType);
                if (isValidIndex(getPikStreamAdapter().getPikstreamItems(), itemOnFocus)) {
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).setAllimages(allimagesItems);
                }
                int position = intent.getIntExtra("position", -1);
                getPikStreamAdapter().thePosition = position;
                getPikStreamAdapter().notifyDataSetChanged();

            }

           if (intent.getAction().equals("UpdateComments")){
               // Moves one image's comment count in the focused post by +1 for Add and -1 for
               // Remove, so both flags set net to zero. The early return drops the broadcast when
               // the focused post or image position is out of range.
               int itemPosiiton = intent.getIntExtra("itemposiiton", 0);
                boolean iscommentadd = intent.getBooleanExtra("Add",false);
                boolean isremove = intent.getBooleanExtra("Remove",false);
                if (!isValidIndex(getPikStreamAdapter().getPikstreamItems(), itemOnFocus)
                        || !isValidIndex(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages(), itemPosiiton)) {
                    return;
                }
                if (iscommentadd){
                    getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemPosiiton).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemPosiiton).getTotalcomments() + 1);
                }
                if (isremove){
                            getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemPosiiton).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemPosiiton).getTotalcomments() - 1);

                        }
                // The comment user is set to the stored username whatever the flags were.
                getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemPosiiton).setCommentusers(new Preferences(getContext()).getUsername());
                getPikStreamAdapter().notifyDataSetChanged();

            }

            if (intent.getAction().equals("ClsoeGallery")){
                // Turns grid mode off for the given post, stores the position extra in the adapter
                // and scrolls back to that post; an out-of-range post position ends the handling
                // here.
                int pikstreamPosition = intent.getIntExtra("pikstreamPosition", -1);
                if (!isValidIndex(getPikStreamAdapter().getPikstreamItems(), pikstreamPosition)) {
                    return;
                }
                getPikStreamAdapter().getPikstreamItems().get(pikstreamPosition).setGrid(false);
                int position = intent.getIntExtra("position", -1);
                getPikStreamAdapter().thePosition = position;
                pikstreamRv.scrollToPosition(pikstreamPosition);
            }
        }
    };

    /**
     * True only for a non-null list and an index in [0, size): with size 3, indexes 0 to 2 pass
     * while -1 and 3 fail.
     */
    private static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * Needs the fragment attached, since it looks up bottom_navigation from the activity. Rows
     * whose post is in grid mode count as sections, and closing one turns grid off, redraws that
     * row and scrolls to it.
     */
    public RecyclerSectionItemDecoration getDecorator(RecyclerView recyclerView){
        final View bottomNav = getActivity().findViewById(R.id.bottom_navigation);

        return new RecyclerSectionItemDecoration(
                bottomNav, recyclerView, 100, true, new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Assumes position lies within the adapter's list; a null entry counts as not a
                // section.
                if (pikStreamAdapter.getPikstreamItems().get(position) != null) {
                    return getPikStreamAdapter().getPikstreamItems().get(position).isGrid();
                } else {
                    return false;
                }
            }

            @Override
            public void onCloseClicked(int position) {
                getPikStreamAdapter().getPikstreamItems().get(position).setGrid(false);
                getPikStreamAdapter().notifyItemChanged(position);
                recyclerView.scrollToPosition(position);
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Same call as the initial load in onViewCreated and as updatePikstream.
            page = 0;
            pikStreamPresenter.loadPikStream(true,null,null,null);
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter is attached before the first loadPikStream, since its results come back
        // through this view's methods.
        pikStreamPresenter = new PikStreamPresenter(new BaseApiRequest(getContext()), getContext());
        pikStreamPresenter.attach(this);
        layoutManager = new LinearLayoutManager(getContext());
        pikstreamRv.setLayoutManager(layoutManager);
        // The adapter is created here and kept in the field, so every later getPikStreamAdapter
        // call returns this same instance.
        pikStreamAdapter = getPikStreamAdapter();
        pikstreamRv.setAdapter(pikStreamAdapter);
        pikstreamRv.setHasFixedSize(true);
        pikstreamRv.setItemViewCacheSize(100);
        pikstreamRv.setDrawingCacheEnabled(true);
        pikstreamRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Must follow the adapter assignment, because isSection reads pikStreamAdapter directly.
        pikstreamRv.addItemDecoration(getDecorator(pikstreamRv));
        pikstreamRv.addOnScrollListener(scroollListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        pikStreamPresenter.loadPikStream(true,null,null,null);
        preferences = new Preferences(getContext());
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

    }

    // Registered once here and unregistered in onDestroy, so the receiver also hears the screens
    // opened over this one, which send their changes while it is paused.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ClsoeGallery");
        intentFilter.addAction("Updateview");
        intentFilter.addAction("UpdateProfileView");
        intentFilter.addAction("UpdateComments");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attach in onViewCreated; the broadcast receiver stays registered until
        // onDestroy.
        pikStreamPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.close_view, container, false);
        return inflater.inflate(R.layout.fragment_pikstream, container, false);
    }

    /**
     * Until onViewCreated stores the adapter, each call builds a new one that is not kept; the
     * fragment passes itself for three listener arguments.
     */
    public PikStreamAdapter getPikStreamAdapter() {
        if (pikStreamAdapter == null) {
            return new PikStreamAdapter(getActivity().getSupportFragmentManager(), this, this, this, false);
        }
        return pikStreamAdapter;
    }

    @Override
    public void onGridClicked(int position, boolean gridClicked) {
        // Redraws the row that had focus and scrolls to the clicked position; gridClicked is not
        // read here.
        getPikStreamAdapter().notifyItemChanged(itemOnFocus);
        pikstreamRv.scrollToPosition(position);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            // Only touches the spinner when its state differs, and does nothing while the field is
            // null.
            if (swipeRefreshLayout.isRefreshing() != refreshing) {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        }
    }

    @Override
    public void setPikStreamData(List<PikStreamResponse> data, boolean clear) {
        // After merging, when the list holds at least 10 items, scrolls smoothly to the first
        // newly added row: 20 items after receiving 10 gives position 10.
        pikStreamAdapter.setPostItems(data, clear, false);
        if (pikStreamAdapter.getPikstreamItems().size() >=10){
            pikstreamRv.smoothScrollToPosition(pikStreamAdapter.getPikstreamItems().size() - data.size());
        }

    }

    @Override
    public void noStories() {

    }

    @Override
    public void updateData(List<ImageData> data) {
        pikStreamAdapter.updateImages(data);
    }

    @Override
    public void setImageData(List<ImageData> imageData, int position) {
        // Replaces the post's images with those of the first ImageData, so the list must be
        // non-empty and position within the adapter's list.
        getPikStreamAdapter().getPikstreamItems().get(position).setAllimages(imageData.get(0).getAllimages());
        getPikStreamAdapter().notifyDataSetChanged();
        Toast.makeText(getContext(), "Media Deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSingleImageSelected(Uri uri) {
    }

    @Override
    public void onMultiImageSelected(List<Uri> uriList) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 is the one checkPermission uses; the result is not acted on, so saving happens
        // only from onPhotoSavedListener once both permissions are already granted.
        switch (requestCode) {
            case 1: {
                return;
            }
        }
    }

    @Override
    public void onPhotoSavedListener(Bitmap bitmap) {
        // The bitmap is kept in a field; it is saved right away only when permissions pass, titled
        // with the current Date's toString.
        this.bitmap = bitmap;
        if (checkPermission()) {
            saveImage(bitmap, new Date().toString());
        }
    }

    private boolean checkPermission() {
        // Returns true only when both write-storage and camera are granted; otherwise returns
        // false, requesting both with code 1 unless the rationale check returns true. The casts
        // require the fragment's context to be an AppCompatActivity.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) getContext(),
                    Manifest.permission.READ_CONTACTS)) {
                return false;
            } else {
                ActivityCompat.requestPermissions((AppCompatActivity) getContext(), new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        1);
            }
            return false;
        }
    }


    private void saveImage(Bitmap bitmap, String picName) {
        // insertImage stores the bitmap with picName as title and the fixed text as description.
        MediaStore.Images.Media.insertImage(
                getContext().getContentResolver(),
                bitmap,
                picName,
                "EltaTix"
        );
        // Requires a view with id snack in this fragment's layout; the OK action only dismisses
        // the snackbar.
        Snackbar.make(getView().findViewById(R.id.snack), "A copy of the photo was saved to your phone", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(getContext().getResources().getColor(R.color.pikRed))
                .show();

    }

    @Override
    public void updatePikstream() {
        // Resets to the first page and reloads, as pull-to-refresh does.
        page = 0;
        pikStreamPresenter.loadPikStream(true,null,null,null);
    }

    @Override
    public void updatePikItem(int imageId, int position) {
        // loadAfterChange takes a list, so the single changed image id is wrapped in one and
        // passed with the post position.
        List<Integer> allIds = new ArrayList<>();
        allIds.add(imageId);
        pikStreamPresenter.loadAfterChange(allIds,position);
    }
}
