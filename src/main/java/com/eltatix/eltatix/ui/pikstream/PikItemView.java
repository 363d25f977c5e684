/*
 * Callbacks PikItemPresenter calls on its attached view, one per outcome; showMessage for error
 * text is inherited from BaseView.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.graphics.Bitmap;

import com.eltatix.eltatix.base.BaseView;

public interface PikItemView extends BaseView {


    void onPostLiked(int position);


    void onLinkCreated(String url);

    void onStoryDeleted();

    void onPhotoSaved(Bitmap resource);

    void onCommentPosted();

    void onFollowedUnfollowed(String message);

    void onImageVideoReported();
}
