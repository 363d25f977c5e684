/*
 * Full-screen host for the notifications list. onCreate binds the layout and installs a
 * NotificationAdapter with itself as request listener. It then creates a NotificationsPresenter on
 * the application context, attaches itself and asks for the first page with replacement. The
 * presenter answers through the NotificationsView callbacks, which pass requests and notification
 * pages to the adapter, and a swipe or a confirmed request sends a new load back to the presenter.
 */
package com.eltatix.eltatix.ui.notifications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnConfirmRequestListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.NotificationsResponses;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.ResultsItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends BaseActivity implements NotificationsView, OnConfirmRequestListener {

  NotificationsPresenter notificationsPresenter;
  private List<NotificationsResponses> notificationsResponses = new ArrayList<>();
  @BindView(R.id.notifications_rv) RecyclerView notificationsRv;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

  NotificationAdapter notificationAdapter;

  private SwipeRefreshLayout.OnRefreshListener refreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
          // A pull to refresh reloads the regular list with replacement, so old rows are dropped.
          notificationsPresenter.getListOfNotifications(true);
        }
      };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_notifications);
    ButterKnife.bind(this);

    swipeRefreshLayout.setOnRefreshListener(refreshListener);
    notificationAdapter = new NotificationAdapter(this);
    notificationsRv.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is in place before the presenter is created, so callbacks from the first load
    // have an adapter to fill.
    notificationsRv.setAdapter(notificationAdapter);

    notificationsPresenter =
        new NotificationsPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
    notificationsPresenter.attach(this);

    notificationsPresenter.getListOfNotifications(true);
  }

  @Override public void setRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
  }

  @Override public void didGetNotifications(List<ResultsItem> notificatons, boolean shouldReplace) {
    notificationAdapter.setData(notificatons, shouldReplace);
  }

  @Override public void setRequests(List<RequestsResponse> requestsResponse) {
    notificationAdapter.setRequests(requestsResponse);
  }

  @Override public void showMessage(String message) {

  }

  @Override public void setCounter(int count) {

  }

  /**
   * Premium pages go through the same setData as regular ones, so both fill the same notification
   * rows.
   */
  @Override public void setPremiumNotifications(List<ResultsItem> results, boolean isRefrsh) {
    notificationAdapter.setData(results, isRefrsh);
  }

  @Override public void onRequestConfirmed() {
    // A confirmed request fetches the request list again, with replacement.
    notificationsPresenter.getRequests(true);
  }
}
