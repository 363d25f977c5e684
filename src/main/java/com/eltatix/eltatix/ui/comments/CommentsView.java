package com.eltatix.eltatix.ui.comments;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.CommentsResponse;

import java.util.List;

/**
 * Callbacks the presenter delivers to the comments screen.
 */
public interface CommentsView extends BaseView {
    void setComments(List<CommentsResponse> body);

    /**
     * Called only after the server accepts a new comment.
     */
    void posted();

    /**
     * Called when the server did not take the new comment: its text and why.
     */
    void notPosted(String comment, String message);

    /**
     * Called when the server did not delete the comment that was swiped away.
     */
    void notDeleted(String message);
}
