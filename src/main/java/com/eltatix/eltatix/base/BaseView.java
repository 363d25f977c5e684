/*
 * Minimal view contract: toggle a refresh indicator and show a message.
 */
package com.eltatix.eltatix.base;

public interface BaseView {

    void setRefreshing(boolean refreshing);

    void showMessage(String message);
}
