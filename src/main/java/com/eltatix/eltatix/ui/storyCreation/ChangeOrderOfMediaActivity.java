/*
 * Lets the user reorder a grid of photos by dragging, delete checked ones, and then return the new
 * order to the caller. Callers start it through openChangeOrderActivity or openForChange, which
 * pass the list as JSON with Uri fields serialised; onCreate reads it back into imagesList. The
 * adapter reports drags through onChangedOrder and check changes through onIamgesSelectedListener,
 * and the activity copies those lists into its own fields. select() switches the adapter between
 * drag and select modes. done() either returns the list at once or first sends the order to the
 * server when the activity was opened for change.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnImageSelectListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CanAddCanViewModel;
import com.eltatix.eltatix.requests.requestModels.ChangeOrderOfImagesBody;
import com.eltatix.eltatix.requests.requestModels.OrderItem;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.SuccessRepsonse;
import com.eltatix.eltatix.utils.SimpleItemTouchHelperCallback;
import com.eltatix.eltatix.utils.UriDeserializer;
import com.eltatix.eltatix.utils.UriSerializer;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeOrderOfMediaActivity extends BaseActivity implements OnStartDragListener, OnChangedOrderListenr, OnImageSelectListener {

    @BindView(R.id.images)
    RecyclerView images;
    @BindView(R.id.done)
    TextView done;
    @BindView(R.id.delete_selected)
    AppCompatImageButton deleteSelected;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    /**
     * Built once in onCreate through getAdapter(); the touch helper and the select and delete
     * paths all drive this same instance.
     */
    ChangeOrderOfMediaAdapter changeOrderOfMediaAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Current order shown to the user: replaced in onCreate from the intent, rewritten by
     * onChangedOrder and delteImages, and serialised as the result in done().
     */
    ArrayList<PhotoModel> imagesList = new ArrayList<>();
    /**
     * True only when the activity is opened through openForChange; it makes done() send the order
     * to the server before returning.
     */
    private boolean forChange;
    /**
     * Server id of the list being reordered, taken from the pikitem extra; it is 0 when the extra
     * is absent.
     */
    int piklistid;
    CanAddCanViewModel canAddCanViewModel;

    @OnClick(R.id.delete_selected)
    void delteImages() {
        // selecteImagesToDelete holds the adapter's whole list as last reported, so removing the
        // checked items leaves exactly the photos to keep; for example, [A checked, B, C checked]
        // leaves [B].
        Iterator<PhotoModel> iterator = selecteImagesToDelete.iterator();
        while (iterator.hasNext()) {
            PhotoModel photoModel = iterator.next();
            if (photoModel.isChecked()) {
                // Each delete request is sent without waiting for an answer, and the photo leaves
                // the local list whatever the server replies.
                new BaseApiRequest(this).getApi().deleteImage(photoModel.getPikid()).enqueue(new Callback<SuccessRepsonse>() {
                    @Override
                    public void onResponse(Call<SuccessRepsonse> call, Response<SuccessRepsonse> response) {

                    }

                    @Override
                    public void onFailure(Call<SuccessRepsonse> call, Throwable t) {

                    }
                });
                // Removing through the iterator lets the loop keep walking the same list without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        // The remaining unchecked photos become the new order, and the screen returns to drag mode
        // with done shown and delete hidden.
        imagesList.clear();
        imagesList.addAll(selecteImagesToDelete);
        changeOrderOfMediaAdapter.setType(changeOrderOfMediaAdapter.DRAG);
        changeOrderOfMediaAdapter.setData(imagesList);
        done.setVisibility(View.VISIBLE);
        deleteSelected.setVisibility(View.GONE);
        deleteSelected.setEnabled(false);
    }

    /**
     * Filled by onIamgesSelectedListener; it stays empty until the user taps a photo in select
     * mode.
     */
    private ArrayList<PhotoModel> selecteImagesToDelete = new ArrayList<>();

    /**
     * True while the adapter is in select mode; each tap on the select view flips it.
     */
    boolean select;

    @OnClick(R.id.select)
    void select() {
        // Leaving select mode brings back dragging with done visible and delete hidden. Entering
        // it hides done and shows delete, disabled until a photo is tapped. setData runs after
        // setType so that every cell rebinds with the new mode's listener.
        if (select) {
            select = false;
            changeOrderOfMediaAdapter.setType(changeOrderOfMediaAdapter.DRAG);
            changeOrderOfMediaAdapter.setData(imagesList);
            done.setVisibility(View.VISIBLE);
            deleteSelected.setVisibility(View.GONE);
            deleteSelected.setEnabled(false);
        } else {
            select = true;
            done.setVisibility(View.GONE);
            deleteSelected.setEnabled(false);
            deleteSelected.setVisibility(View.VISIBLE);
            changeOrderOfMediaAdapter.setType(changeOrderOfMediaAdapter.SELECT);
            changeOrderOfMediaAdapter.setData(imagesList);
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        ButterKnife.bind(this);
        images.setHasFixedSize(true);
        changeOrderOfMediaAdapter = getAdapter();
        images.setAdapter(changeOrderOfMediaAdapter);
        // Lays the grid out in three columns. The touch-helper callback is given the adapter, and
        // onStartDrag hands held cells to this helper.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        images.setLayoutManager(gridLayoutManager);

        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(changeOrderOfMediaAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(images);
        images.setAdapter(changeOrderOfMediaAdapter);
        // The list arrives as JSON under the uri extra and is read with a Uri deserializer
        // matching the serializer used by both open methods. The two extras read below default to
        // false and 0 when absent.
        imagesList = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create().fromJson(getIntent().getStringExtra("uri"), new TypeToken<ArrayList<PhotoModel>>() {
        }.getType());
        changeOrderOfMediaAdapter.setData(imagesList);
        forChange = getIntent().getBooleanExtra("forChange", false);
        piklistid = getIntent().getIntExtra("pikitem", 0);
    }

    /**
     * Starts local-reorder mode with request code 3; the result comes back under the newUri extra
     * as JSON in the same format.
     */
    public static void openChangeOrderActivity(AppCompatActivity activity, ArrayList<PhotoModel> uri) {
        Intent intent = new Intent(activity, ChangeOrderOfMediaActivity.class);
        intent.putExtra("uri", new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(uri));
        activity.startActivityForResult(intent, 3);

    }

    /**
     * Starts server-backed mode with request code 6; piklist travels as the pikitem extra and
     * later becomes the list id in updateOrder.
     */
    public static void openForChange(AppCompatActivity activity, ArrayList<PhotoModel> uri, int piklist) {
        Intent intent = new Intent(activity, ChangeOrderOfMediaActivity.class);
        intent.putExtra("uri", new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(uri));
        intent.putExtra("forChange", true);
        intent.putExtra("pikitem", piklist);
        activity.startActivityForResult(intent, 6);

    }

    @OnClick(R.id.done)
    void done() {
        // In local mode the result returns at once. Otherwise the activity finishes only after a
        // successful updateOrder response; a failure brings the done button back with a message.
        if (!forChange) {
            Gson myGson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
            setResult(AppCompatActivity.RESULT_OK, new Intent().putExtra("newUri", myGson.toJson(imagesList)));
            finish();
        } else {
            // Done is hidden while the request runs, so it cannot be pressed again until a failure
            // brings it back.
            done.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ChangeOrderOfImagesBody body = new ChangeOrderOfImagesBody();
            body.setPiklistid(piklistid);
            // The body lists photo ids in display order; for example, photos with ids 7 and 3 in
            // that order yield OrderItems for 7 and then 3.
            ArrayList<OrderItem> orderItems = new ArrayList<>();
            for (int i = 0; i < imagesList.size(); i++) {
                orderItems.add(new OrderItem(imagesList.get(i).getPikid()));
            }
            body.setOrderItem(orderItems);
            new BaseApiRequest(this).getApi().updateOrder(body).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Gson myGson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
                        setResult(AppCompatActivity.RESULT_OK, new Intent().putExtra("newUri", myGson.toJson(imagesList)));
                        finish();
                    } else {
                        // A non-successful HTTP reply goes through the same recovery as a network
                        // error, and that handler never reads the null throwable.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    done.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ChangeOrderOfMediaActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls this on touch-down in drag mode, and the helper then starts dragging
        // that cell.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * onCreate calls this while the field is still null, so a new adapter is built with this
     * activity as all three listeners; later calls return the existing one.
     */
    ChangeOrderOfMediaAdapter getAdapter() {
        if (changeOrderOfMediaAdapter == null)
            return new ChangeOrderOfMediaAdapter(this, this, this);
        else return changeOrderOfMediaAdapter;
    }

    @Override
    public void onChangedOrder(ArrayList<PhotoModel> imagesList) {
        // The list is copied rather than shared. If both sides held one list, the adapter's
        // setData(imagesList) would clear it before copying and leave the grid empty.
        this.imagesList.clear();
        this.imagesList.addAll(imagesList);
    }

    @Override
    public void onIamgesSelectedListener(ArrayList<PhotoModel> selectedImages) {

        // The adapter passes its whole list with check flags, not only the checked photos;
        // delteImages is what filters by isChecked.
        selecteImagesToDelete.clear();
        selecteImagesToDelete.addAll(selectedImages);
        // Rebinding every cell refreshes the check overlays.
        changeOrderOfMediaAdapter.notifyDataSetChanged();
        // The button is enabled whenever the reported list is non-empty and is not disabled in
        // this method; select() and delteImages() are what disable it.
        if (selecteImagesToDelete.size() > 0) {
            deleteSelected.setEnabled(true);
        }
    }

}
