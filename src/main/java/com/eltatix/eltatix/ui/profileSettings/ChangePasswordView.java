package com.eltatix.eltatix.ui.profileSettings;

import com.eltatix.eltatix.base.BaseView;

/**
 * Callback for ChangePasswordPresenter; onSuccess follows a successful server response.
 */
public interface ChangePasswordView extends BaseView{
  void onSuccess();
}
