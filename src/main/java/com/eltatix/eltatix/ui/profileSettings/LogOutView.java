package com.eltatix.eltatix.ui.profileSettings;

import com.eltatix.eltatix.base.BaseView;

/**
 * Callback for LogOutPresenter; onLogOutSucess follows any server response, or a failed call.
 */
public interface LogOutView extends BaseView{

  void onLogOutSucess();
}
