/*
 * Callbacks NotificationsPresenter uses to deliver notification and premium pages with a refresh
 * flag, the pending request list, and the bell counter total.
 */
package com.eltatix.eltatix.ui.notifications;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.ResultsItem;

import java.util.List;

public interface NotificationsView extends BaseView {

    void didGetNotifications(List<ResultsItem> notificationsResponses,boolean refresh);
    void setRequests(List<RequestsResponse> requests);
    void setCounter(int counter);
    void setPremiumNotifications(List<ResultsItem> resultsItems, boolean refresh);
}
