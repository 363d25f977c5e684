/*
 * Results that StoryCreationPresenter reports to the screen after its requests; showMessage for
 * failures is inherited through BaseView.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.PostCreateResponse;

public interface StoryCreationView extends BaseView {
    void setPostCreated(PostCreateResponse response);

    void startUploadPhotos();

    void photoUploaded();

    void onDateUpdated();

    void storyEdited();

    void onPhotosMoved();
}
