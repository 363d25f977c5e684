/*
 * Defines the single view callback a hashtag presenter uses to hand it a loaded batch of items.
 */
package com.eltatix.eltatix.ui.hashtag;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.HashTagListResponse;

import java.util.List;

public interface HashTagItemView extends BaseView {

    void setHashTagItems(List<HashTagListResponse> items);
}
