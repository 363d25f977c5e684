/*
 * Callback for FeedbackPresenter; onFeedbackSent follows any server reply to the feedback request.
 */
package com.eltatix.eltatix.ui.profileSettings;

import com.eltatix.eltatix.base.BaseView;

public interface FeedbackView extends BaseView{

  void onFeedbackSent();
}
