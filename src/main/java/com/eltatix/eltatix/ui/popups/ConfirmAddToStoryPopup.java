/*
 * Asks the user to confirm before the selected media go into a story. The prompt names the photo
 * count and the story. Confirming opens the post screen with the photos and the story, and both
 * confirm and cancel close the dialog.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.storyCreation.InputModel;
import com.eltatix.eltatix.ui.storyCreation.PostScreenActivity;

import java.util.ArrayList;

/**
 * Confirms adding the selected media to a story, then opens the post screen in mode "add" (or
 * "add_new" when the media start a new story).
 */
public class ConfirmAddToStoryPopup extends Dialog implements View.OnClickListener {
    private final Context context;
    private final PikStreamResponse story;
    private final ArrayList<PhotoModel> photos;
    private final boolean newStory;

    /**
     * story must be non-null even when newStory is true, because its name is read for the prompt.
     */
    public ConfirmAddToStoryPopup(@NonNull Context context, PikStreamResponse story, ArrayList<PhotoModel> photos, boolean newStory) {
        super(context);
        this.context = context;
        this.story = story;
        this.photos = photos;
        this.newStory = newStory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_confirm_add_to_story);
        TextView message = findViewById(R.id.message);
        // The count is passed twice, once to choose the plural form and once as a format argument
        // before the story name. For example, 3 photos and a story named S produce the plural text
        // with 3 and S.
        message.setText(context.getResources().getQuantityString(R.plurals.confirm_add_to_story,
                photos.size(), photos.size(), story.getPiklistName()));
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // The mode string is the only difference between the two cases; the photos and story
            // are passed on unchanged in either.
            PostScreenActivity.open(context, newStory ? "add_new" : "add", new InputModel(photos, story));
        }
        dismiss();
    }
}
