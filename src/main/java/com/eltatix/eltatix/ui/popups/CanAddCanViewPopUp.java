/*
 * Lets the user choose between editing who can view and who can add photos, for either an existing
 * story or a new post. The constructor that is used decides which data is present. A non-null
 * story sends either choice to CanAddPhotosActivity's edit entry. Otherwise, the matching view or
 * add model is passed to its open entry. Every tap, including cancel, closes the dialog.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.storyCreation.CanAddPhotosActivity;

import java.util.ArrayList;

/**
 * Chooser between "who can view" and "who can add photos". For a story being edited the choice is
 * saved by CanAddPhotosActivity itself; for a new post the current models are handed over and the
 * selection comes back to the calling activity (request code 2).
 */
public class CanAddCanViewPopUp extends Dialog implements View.OnClickListener {
    /**
     * The context cast to an activity, which CanAddPhotosActivity needs in order to start.
     */
    private final AppCompatActivity activity;
    private final ArrayList<PhotoModel> photos;
    private PikStreamResponse story;
    private CanViewBodyModel canViewBodyModel;
    private CanAddBodyModel canAddBodyModel;

    /**
     * The edit entry. The two models stay null, because a non-null story always takes the edit
     * branch.
     */
    public CanAddCanViewPopUp(@NonNull Context context, ArrayList<PhotoModel> photos, PikStreamResponse story) {
        super(context);
        // Any context that is not an AppCompatActivity throws ClassCastException here.
        this.activity = (AppCompatActivity) context;
        this.photos = photos;
        this.story = story;
    }

    /**
     * The new-post entry. story stays null, so taps go to the model branches.
     */
    public CanAddCanViewPopUp(@NonNull Context context, ArrayList<PhotoModel> photos, CanViewBodyModel canViewBodyModel, CanAddBodyModel canAddBodyModel) {
        super(context);
        this.activity = (AppCompatActivity) context;
        this.photos = photos;
        this.canViewBodyModel = canViewBodyModel;
        this.canAddBodyModel = canAddBodyModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_can_add_can_view);
        TextView title = findViewById(R.id.title);
        // The photo count both picks the plural form and fills the text. For example, 1 photo uses
        // the singular form formatted with 1.
        title.setText(activity.getResources().getQuantityString(R.plurals.can_add_can_view_title, photos.size(), photos.size()));
        findViewById(R.id.can_view).setOnClickListener(this);
        findViewById(R.id.can_add).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.can_view || v.getId() == R.id.can_add) {
            boolean canAdd = v.getId() == R.id.can_add;
            // The story check comes first, so in edit mode the models are never used.
            if (story != null) {
                CanAddPhotosActivity.openToEdit(activity, canAdd, story);
            } else if (canAdd) {
                CanAddPhotosActivity.open(activity, true, canAddBodyModel);
            } else {
                CanAddPhotosActivity.open(activity, false, canViewBodyModel);
            }
        }
        // Runs for every button, so cancel just closes the dialog.
        dismiss();
    }
}
