/*
 * Adds to BaseView the single callback through which loaded likes reach the screen.
 */
package com.eltatix.eltatix.ui.likes;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.LikesResponse;

import java.util.List;

public interface LikesView extends BaseView {

    void setLikes(List<LikesResponse> likes);
}
