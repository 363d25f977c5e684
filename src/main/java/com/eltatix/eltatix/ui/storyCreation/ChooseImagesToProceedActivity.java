/*
 * Shows a three-column grid of photos passed in as JSON, lets the user check some of them, and
 * hands the checked ones on. A title starting with "copy" sends them to SelectStoryPics; any other
 * title starts the move flow, which first asks the server for stories. choseToProceed writes the
 * list with UriSerializer and starts this screen for a result, and onCreate reads it back with
 * UriDeserializer and gives it to the adapter. The adapter reports checks through
 * onIamgesSelectedListener, which rebuilds selecteImages, the list that done() reads.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnImageSelectListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.ui.popups.AddNewStoryPopup;
import com.eltatix.eltatix.utils.UriDeserializer;
import com.eltatix.eltatix.utils.UriSerializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseImagesToProceedActivity extends BaseActivity implements OnImageSelectListener {
    @BindView(R.id.images)
    RecyclerView images;
    /**
     * Built once in onCreate through getAdapter, with this activity as its selection listener.
     */
    ChangeOrderOfMediaAdapter changeOrderOfMediaAdapter;
    @BindView(R.id.done)
    TextView done;
    @BindView(R.id.delete_selected)
    AppCompatImageButton deleteSelected;
    @BindView(R.id.title)
    TextView title;
    /**
     * Intent extra key for the title text; done() later reads the shown text back to choose
     * between copy and move.
     */
    static String TITLE = "title";
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    ArrayList<PhotoModel> imagesList = new ArrayList<>();
    private ArrayList<PhotoModel> selecteImagesToDelete = new ArrayList<>();
    /**
     * Holds only the models whose isChecked() was true in the adapter's last report; done() does
     * nothing while it is empty.
     */
    ArrayList<PhotoModel> selecteImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_images_to_proceed);
        ButterKnife.bind(this);
        images.setHasFixedSize(true);
        changeOrderOfMediaAdapter = getAdapter();
        changeOrderOfMediaAdapter.setType(changeOrderOfMediaAdapter.SELECT);
        images.setAdapter(changeOrderOfMediaAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.images.setLayoutManager(gridLayoutManager);
        this.images.setAdapter(this.changeOrderOfMediaAdapter);
        // The "uri" extra holds the JSON written by choseToProceed; Uri values need
        // UriDeserializer to be rebuilt, matching the UriSerializer used when writing.
        this.imagesList = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create().fromJson(getIntent().getStringExtra("uri")
         ,
                new TypeToken<ArrayList<PhotoModel>>() {
                }.getType());
        changeOrderOfMediaAdapter.setData(imagesList);
        title.setText(getIntent().getStringExtra(TITLE));
    }

    /**
     * The list travels as one JSON string under "uri", and the screen is started with request code
     * 6, which the caller sees in onActivityResult.
     */
    public static void choseToProceed(AppCompatActivity context, ArrayList<PhotoModel> imageUri, String title) {
        Intent intent = new Intent(context, ChooseImagesToProceedActivity.class);
        intent.putExtra("uri", new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(imageUri));
        intent.putExtra(TITLE, title);
        context.startActivityForResult(intent, 6);
    }

    @OnClick(R.id.done)
    void done() {
        if (this.selecteImages.size() > 0) {
            // Built once for the copy path; the move callback builds its own from selecteImages
            // when the response arrives, so checks changed while the request is pending are
            // included.
            InputModel inputModel = new InputModel(this.selecteImages);
            // The test is on the lowered title text, so "Copy photos" and "copy photos" both take
            // the copy path.
            if (title.getText().toString().toLowerCase().startsWith("copy")) {
                SelectStoryPics.open(this, "copy", inputModel);
            } else {
                // Fetches the first page (20 items, offset 0) only to learn whether any story
                // exists. With at least one, the move popup lets the user pick a story. With none,
                // PostScreenActivity opens as "move_new". A failed request only shows a message.
                new BaseApiRequest(this).getApi().getStories(20, 0, null).enqueue(new Callback<List<PikListNamesItem>>() {
                    @Override
                    public void onResponse(Call<List<PikListNamesItem>> call, Response<List<PikListNamesItem>> response) {
                        if (response.body() == null) {
                            Toast.makeText(ChooseImagesToProceedActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        InputModel inputModel = new InputModel(selecteImages);
                        // The popup is created even when it is not shown; its window is made
                        // transparent before show().
                        AddNewStoryPopup addNewStoryPopup = new AddNewStoryPopup(ChooseImagesToProceedActivity.this, "move", inputModel);
                        addNewStoryPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        if (response.body().size()>0){
                            addNewStoryPopup.show();
                        }else {
                            PostScreenActivity.open(ChooseImagesToProceedActivity.this, "move_new", new InputModel(selecteImages));
                        }

                    }

                    @Override
                    public void onFailure(Call<List<PikListNamesItem>> call, Throwable t) {
                        Toast.makeText(ChooseImagesToProceedActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }
    }

    /**
     * Returns the existing adapter, or a new one with null for its first two arguments and this
     * activity as listener; onCreate calls it while the field is still null.
     */
    ChangeOrderOfMediaAdapter getAdapter() {
        if (changeOrderOfMediaAdapter == null) {
            return new ChangeOrderOfMediaAdapter(null, null, this);
        } else {
            return changeOrderOfMediaAdapter;
        }
    }

    @Override
    public void onIamgesSelectedListener(ArrayList<PhotoModel> selectedImages) {
        // Rebuilt from scratch on each report, so it mirrors the current checks; a report of three
        // models with two checked leaves two here.
        selecteImages.clear();
        for (PhotoModel model : selectedImages) {
            if (model.isChecked()) {
                selecteImages.add(model);
            }
        }
        selecteImagesToDelete.clear();
        // Keeps every reported model, checked or not; the delete button is enabled when at least
        // one model was reported.
        selecteImagesToDelete.addAll(selectedImages);
        changeOrderOfMediaAdapter.notifyDataSetChanged();
        if (selecteImagesToDelete.size() > 0) {
            deleteSelected.setEnabled(true);
        }
    }
}
