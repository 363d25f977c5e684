/*
 * Contract for presenters that attach to, detach from and expose one view.
 */
package com.eltatix.eltatix.base;

public interface BasePresenter<P extends BaseView> {
    void attach(P view);

    void detachView();

    boolean isViewAtached();

    P getView();

}
