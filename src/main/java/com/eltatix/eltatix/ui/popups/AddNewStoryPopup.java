package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.storyCreation.AddToStoryActivity;
import com.eltatix.eltatix.ui.storyCreation.InputModel;
import com.eltatix.eltatix.ui.storyCreation.PostScreenActivity;

import java.util.ArrayList;

/**
 * Asks where the media go: a new story (named on the post screen, mode "<type>_new") or one of the
 * user's stories, or for premium users a store story, picked in AddToStoryActivity (mode "<type>").
 */
public class AddNewStoryPopup extends Dialog implements View.OnClickListener {
    private final Context context;
    private final String type;
    private final InputModel inputModel;

    /**
     * type is "newpost", "copy", "move" or "repost"; inputModel carries the media and, for a
     * repost, the story they come from.
     */
    public AddNewStoryPopup(@NonNull Context context, String type, InputModel inputModel) {
        super(context);
        this.context = context;
        this.type = type;
        this.inputModel = inputModel;
    }

    /**
     * The mode is the first of copy, repost, move that is set, or "newpost" when none is.
     */
    public AddNewStoryPopup(@NonNull Context context, ArrayList<PhotoModel> photos, BaseActivity activity,
                            boolean copy, boolean repost, PikStreamResponse pikStreamResponse, boolean move) {
        this(activity, copy ? "copy" : repost ? "repost" : move ? "move" : "newpost",
                new InputModel(photos, pikStreamResponse));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_add_new_story);
        findViewById(R.id.new_story).setOnClickListener(this);
        findViewById(R.id.existing_story).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_story) {
            PostScreenActivity.open(context, type + "_new", inputModel);
        } else if (v.getId() == R.id.existing_story) {
            AddToStoryActivity.open(context, type, inputModel);
        }
        dismiss();
    }
}
