/*
 * Lets the user review, add, delete and reorder a set of photos, then hands them on to the next
 * step of making a story. The PhotoModel list arrives as JSON in the launching intent together
 * with a mode string, and it is shown both as a paged slider and as a horizontal thumbnail strip.
 * The page-change listener keeps the two in step and marks one item as selected. Picking, deleting
 * and reordering each change the list, push it to both adapters and reselect the first item. next
 * either opens a confirm popup in "add" mode or fetches the user's stories to choose between a
 * new-story popup and the post screen.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.popups.AddNewStoryPopup;
import com.eltatix.eltatix.ui.popups.ConfirmAddToStoryPopup;
import com.eltatix.eltatix.utils.ImagePicker;
import com.eltatix.eltatix.utils.UriDeserializer;
import com.eltatix.eltatix.utils.UriSerializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStoryPics extends BaseActivity implements OnSelectedMediaListener {

    @BindView(R.id.selected_media_rv) RecyclerView selectedMediaRv;
    @BindView(R.id.imagevideoslider) ViewPager imageVideoSlider;

    /**
     * INPUT and TYPEOF are the intent extra keys for the JSON payload and the mode string.
     */
    static String INPUT = "input";
    /**
     * Holds the current mode, set in onCreate; being static, it is shared by every instance, so
     * the last onCreate to run decides it, and the callback in next reads it too.
     */
    static String TYPE = "";
    static String TYPEOF = "type";
    InputModel input;
    SelectedMediaAdapter selectedMediaAdapter;
    StoryCreationViewPagerAdapter viewPagerAdapter;
    /**
     * Working list behind both adapters; some methods replace this reference and others change it
     * in place, so every change is followed by a fresh set call on the adapters.
     */
    ArrayList<PhotoModel> photoModels = new ArrayList<>();

    /**
     * Central selection routine, also called directly with 0 after every list change: it moves the
     * slider and the strip to page i and flags only item i as selected.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            // thumbnail list has a blank header, so its positions are shifted by one
            selected = i+1;

            // Page 2 gives selected = 3, so the strip scrolls to adapter position 3, which is the
            // third thumbnail.
            imageVideoSlider.setCurrentItem(i);
            selectedMediaRv.scrollToPosition(selected);

            // Every flag is cleared first so exactly one item stays marked; i must be a valid
            // index into photoModels.
            for (PhotoModel model : photoModels) {
                model.setSelected(false);
            }
            photoModels.get(i).setSelected(true);

            // A full refresh, because the flags of two items change, the old one and the new one.
            selectedMediaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Strip position of the current item, its index in photoModels plus one; remove subtracts the
     * one again.
     */
    private int selected = 1;

    /**
     * Opens the screen with any mode string; Uri fields are written through UriSerializer so that
     * UriDeserializer in onCreate can rebuild them.
     */
    public static void open(AppCompatActivity activity, String type , InputModel uris) {

        Intent i = new Intent(activity, SelectStoryPics.class);
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        i.putExtra(TYPEOF, type);
        i.putExtra(INPUT, gson.toJson(uris));
        activity.startActivity(i);
    }

    @OnClick(R.id.add_photo) void selectPhotos() {

        // Picked items are appended to the current list rather than replacing it; the first item
        // is then marked, the list is pushed to both adapters and page 0 is reselected.
        new ImagePicker.Builder(SelectStoryPics.this)
                .setOnMultiImageSelectedListener(pickedUris -> {
                    ArrayList<PhotoModel> photos = new PhotoModel().getListOfObject(pickedUris);
                    photoModels.addAll(photos);
                    photoModels.get(0).setSelected(true);
                    selectedMediaAdapter.setUriList(photoModels);
                    viewPagerAdapter.setData(photoModels);
                    listener.onPageSelected(0);
                })
                .showTitle(true)
                .setPeekHeight(1600)
                .setTitle("Select Media")
                .showTitle(false)
                .setCompleteButtonText("Done")
                .setEmptySelectionText("No Media Selected")
                .create()
                .show(getSupportFragmentManager());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_story_pics);
        ButterKnife.bind(this);

        // In onCreate the field is still null, so getAdapter makes a new adapter with this
        // activity as its listener.
        selectedMediaAdapter = getAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedMediaRv.setLayoutManager(linearLayoutManager);
        selectedMediaRv.setAdapter(selectedMediaAdapter);

        // Rebuilds the InputModel from the JSON extra, with Uri fields restored by
        // UriDeserializer.
        input = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer())
                .create().fromJson(getIntent().getStringExtra(INPUT), InputModel.class);

        TYPE = getIntent().getStringExtra(TYPEOF);

        // Must run before setUriList below, because it may replace photoModels with the incoming
        // list.
        whyAreWeHere(TYPE, input);

        // The strip adapter copies the contents, so later changes to photoModels show only after
        // another set call.
        selectedMediaAdapter.setUriList(photoModels);

        viewPagerAdapter = new StoryCreationViewPagerAdapter(getSupportFragmentManager());
        imageVideoSlider.setAdapter(viewPagerAdapter);

        // The screen width in pixels sets both sides of square layout parameters centred in the
        // parent.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        viewPagerAdapter.setData(photoModels);
        imageVideoSlider.addOnPageChangeListener(listener);

    }


    /**
     * For "add", "copy", "move" and "newpost" the list becomes input's list. Any other mode keeps
     * the empty list.
     */
    private void whyAreWeHere(String type, InputModel input) {
        // A String switch needs a non-null type, so the launching intent must carry the TYPEOF
        // extra.
        switch (type) {
            case "add":
            {
                photoModels = input.getUris();
                break;
            }
            case "copy":
            case "move":
            {
                photoModels = input.getUris();
                break;
            }
            case "newpost":
            {
                photoModels = input.getUris();
                break;
            }
        }
    }


    @OnClick(R.id.delete) void remove() {
        // Removes the item at selected - 1, the list index of the highlighted thumbnail; with
        // selected 3 that is index 2.
        if (photoModels.size()>0) {
            photoModels.remove(photoModels.get(selected - 1));
            selectedMediaAdapter.setUriList(photoModels);
            viewPagerAdapter.setData(photoModels);
            // After a removal the first remaining item becomes current; once the list is empty
            // nothing is reselected.
            if (photoModels.size() > 0) {
                photoModels.get(0).setSelected(true);
                listener.onPageSelected(0);
            }
        }
    }

    @OnClick(R.id.next) void next() {
        // With no media, a snackbar asks the user to select some instead.
        if (photoModels.size() > 0) {

            switch (TYPE) {
                // "add" mode carries the stream response from openSelectedMediaToAdd, and the
                // confirm popup receives it together with the list.
                case "add":
                    ConfirmAddToStoryPopup confirmAddToStoryPopup;
                    confirmAddToStoryPopup = new ConfirmAddToStoryPopup(this, input.getPikStreamResponse(), photoModels, false);
                    confirmAddToStoryPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    confirmAddToStoryPopup.show();
                    break;

                default:
                    // Every other mode fetches the story list first; whether that list is empty
                    // decides the next screen.
                    new BaseApiRequest(this).getApi().getStories(20, 0, null)
                            .enqueue(new Callback<List<PikListNamesItem>>() {
                                @Override
                                public void onResponse(Call<List<PikListNamesItem>> call, Response<List<PikListNamesItem>> response) {
                                    // An error status has no list: the user is told, as on a network failure.
                                    if (response.body() == null) {
                                        Toast.makeText(SelectStoryPics.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The static mode and the current list are read when the
                                    // response arrives, not at the click, so changes made in
                                    // between are carried forward.
                                    String type = TYPE;
                                    ArrayList<PhotoModel> photoModels = SelectStoryPics.this.photoModels;
                                    InputModel input = new InputModel(photoModels);
                                    AddNewStoryPopup addNewStoryPopup = new AddNewStoryPopup(SelectStoryPics.this, type, input);
                                    addNewStoryPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // With at least one existing story the user chooses in the
                                    // popup; with none, the post screen opens directly in
                                    // "newpost_new" mode with the list.
                                    if (response.body().size()>0) {
                                        addNewStoryPopup.show();
                                    }else {
                                        PostScreenActivity.open(SelectStoryPics.this, "newpost_new", new InputModel(SelectStoryPics.this.photoModels));
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<PikListNamesItem>> call, Throwable t) {
                                    // A network failure shows the same toast, and the user stays
                                    // on this screen.
                                    Toast.makeText(SelectStoryPics.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            });


                    break;
            }

        } else
            Snackbar.make(findViewById(android.R.id.content), R.string.select_media_string, Snackbar.LENGTH_LONG)
            .setActionTextColor(getResources().getColor(R.color.pikRed)).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result carries the new order as JSON under "newUri".
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The reordered list replaces photoModels and goes to both adapters; page 0 is then
            // reselected so the flags and the strip position match the new order.
            photoModels = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).
                    create().fromJson(data.getStringExtra("newUri"), new TypeToken<ArrayList<PhotoModel>>(){}.getType());
            selectedMediaAdapter.setDataAfterRemoval(photoModels);
            viewPagerAdapter.setDataAfterRemoval(photoModels);
            listener.onPageSelected(0);

        }

    }

    @OnClick(R.id.cancel) void close() {
        finish();
    }


    @OnClick(R.id.change_order) void changeOrder() {
        // Reordering is offered only when there is at least one item.
        if (photoModels.size()>0)
        ChangeOrderOfMediaActivity.openChangeOrderActivity(SelectStoryPics.this, photoModels);
    }

    /**
     * These openers put the INPUT and TYPEOF extras that onCreate reads: "copy", "move" and "add".
     */
    public static void openSelectedMedia(AppCompatActivity activity, ArrayList<PhotoModel> uris) {
        // Unlike open, these openers wrap the list in a new InputModel themselves.
        Intent intent = new Intent(activity, SelectStoryPics.class);
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        intent.putExtra(INPUT, gson.toJson(new InputModel(uris)));
        intent.putExtra(TYPEOF, "copy");
        activity.startActivity(intent);
    }

    public static void openSelectedMediaToMove(AppCompatActivity activity, ArrayList<PhotoModel> uris) {
        Intent intent = new Intent(activity, SelectStoryPics.class);
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        intent.putExtra(INPUT, gson.toJson(new InputModel(uris)));
        intent.putExtra(TYPEOF, "move");
        activity.startActivity(intent);
    }

    public static void openSelectedMediaToAdd(AppCompatActivity activity, ArrayList<PhotoModel> uris, PikStreamResponse response) {
        Intent intent = new Intent(activity, SelectStoryPics.class);
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        // Only this opener stores a stream response, and next hands it on to
        // ConfirmAddToStoryPopup.
        intent.putExtra(INPUT, gson.toJson(new InputModel(uris, response)));
        intent.putExtra(TYPEOF, "add");
        activity.startActivity(intent);
    }

    /**
     * Returns the adapter already held, or a new one bound to this activity as its listener.
     */
    SelectedMediaAdapter getAdapter() {
        if (selectedMediaAdapter == null) {
            return new SelectedMediaAdapter(this);
        } else {
            return selectedMediaAdapter;
        }
    }

    @Override
    public void onSelectedMedia(int position, View view) {
        // Taps on thumbnails arrive here through the adapter's listener and go to setSelectedItem.
        setSelectedItem(position, view);
    }

    @Override
    public void onItemRemoved(ArrayList<PhotoModel> uris) {
        // Refilled in place from the adapter's list after a removal; clearing first is safe
        // because the adapter keeps its own copy, so uris is a different list from photoModels.
        photoModels.clear();
        photoModels.addAll(uris);
    }

    void setSelectedItem(int position, View v) {
        // Takes the same path as a swipe: the slider, the strip and the flags all move to
        // position.
        listener.onPageSelected(position);
    }
}
