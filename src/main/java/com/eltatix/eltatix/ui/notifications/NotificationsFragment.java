/*
 * Tab version of the notifications screen, with paging and, for premium users, a switch between
 * regular and premium notifications. onViewCreated builds the presenter and asks for requests. It
 * then sets up the adapter, layout manager, scroll listener and refresh listener before
 * checkPremium shows the switch. The scroll, refresh and switch listeners share
 * notificationTypeSelected, which picks the presenter load to run: 0 for regular and 1 for
 * premium. The presenter reports back through the NotificationsView callbacks, which pass the data
 * to the adapter.
 */
package com.eltatix.eltatix.ui.notifications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseFragment;
import com.eltatix.eltatix.listeners.OnConfirmRequestListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.ResultsItem;
import com.eltatix.eltatix.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements NotificationsView, OnConfirmRequestListener {
  NotificationsPresenter notificationsPresenter;
  private List<ResultsItem> notificationsResponses = new ArrayList<>();
  @BindView(R.id.notifications_rv) RecyclerView notificationsRv;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

  NotificationAdapter notificationAdapter;

  public boolean isLastPage;

  private LinearLayoutManager layout;
  @BindView(R.id.premium_notifciations) RadioGroup selectNotificationType;
  int notificationTypeSelected = 0;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notifications, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    notificationsPresenter = new NotificationsPresenter(FacebookSdk.getApplicationContext(),
        new BaseApiRequest(FacebookSdk.getApplicationContext()));
    notificationsPresenter.attach(this);
    // Requests are the first thing loaded, with replacement.
    notificationsPresenter.getRequests(true);

    // setup notifications adapter
    notificationAdapter = getNotificationAdapter();
    // setup linear layout manager for rv
    layout = new LinearLayoutManager(getContext());
    notificationsRv.setLayoutManager(layout);
    notificationsRv.setAdapter(notificationAdapter);
    // The scroll listener reads layout when the list scrolls, which is why layout is set before
    // the listener is added.
    notificationsRv.addOnScrollListener(scroollListener);

    swipeRefreshLayout.setOnRefreshListener(refreshListener);

    checkPremium();
  }

  private RecyclerView.OnScrollListener scroollListener =
      new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);

          int visibleItemCount = layout.getChildCount();
          int totalItemCount = layout.getItemCount();
          int firstVisibleItemPosition = layout.findFirstVisibleItemPosition();
          // Asks for the next page only when no load is running, more pages exist, the list has at
          // least 10 rows and its end is in view. With 20 rows, first visible 14 and 6 visible, 14
          // + 6 reaches 20 and a page is asked for. findFirstVisibleItemPosition gives -1 when
          // nothing is laid out, and the >= 0 check excludes that case.
          if (!notificationsPresenter.isLoading()
              && !notificationsPresenter.isLastPage()
              && visibleItemCount + firstVisibleItemPosition >= totalItemCount
              && firstVisibleItemPosition >= 0
              && totalItemCount >= 10) {
            if (notificationTypeSelected == 0) {
              notificationsPresenter.getListOfNotifications(false);
            } else {
              notificationsPresenter.getPremiumNotifications(false);
            }
          }

          // Tells the adapter that paging has ended, so it stops drawing the loading row.
          if (notificationsPresenter.isLastPage()) {
            notificationAdapter.isLastPage = true;
          }
        }
      };

  private SwipeRefreshLayout.OnRefreshListener refreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
          // Refreshing the regular tab reloads requests, and refreshing the premium tab reloads
          // premium notifications, both with replacement.
          if (notificationTypeSelected == 0) {
            notificationsPresenter.getRequests(true);
          } else {
            notificationsPresenter.getPremiumNotifications(true);
          }
        }
      };

  public void checkPremium() {
    // For non-premium users the switch gets no listener here, so notificationTypeSelected stays 0.
    if (Preferences.getInstance().isPremium()) {
      selectNotificationType.setVisibility(View.VISIBLE);
      selectNotificationType.setOnCheckedChangeListener(
          new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
              // Any checked button other than the premium one selects the regular list, and each
              // switch reloads with replacement.
              if (group.getCheckedRadioButtonId() == R.id.premium) {
                notificationTypeSelected = 1;
                notificationsPresenter.getPremiumNotifications(true);
              } else {
                notificationTypeSelected = 0;
                notificationsPresenter.getListOfNotifications(true);
              }
            }
          });
    }
  }

  @Override public void setRefreshing(boolean isLoading) {

    // The null check covers calls while the layout is not bound, and the comparison skips updates
    // that would change nothing.
    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != isLoading) {
      swipeRefreshLayout.setRefreshing(isLoading);
    }
  }

  @Override public void didGetNotifications(List<ResultsItem> notificatons, boolean shouldReplace) {
    if (shouldReplace) {
      // Keeps its own running copy of regular results, cleared on replacement like the adapter's
      // list.
      notificationsResponses.clear();
    }

    notificationsResponses.addAll(notificatons);
    notificationAdapter.setData(notificatons, shouldReplace);
  }

  @Override public void setRequests(List<RequestsResponse> requestResults) {
    notificationAdapter.setRequests(requestResults);
  }

  @Override public void setPremiumNotifications(List<ResultsItem> results, boolean isRefresh) {
    notificationAdapter.setData(results, isRefresh);
  }

  @Override public void setCounter(int count) {

  }

  @Override public void showMessage(String message) {

  }

  public NotificationAdapter getNotificationAdapter() {
    // Reuses an existing adapter, so a recreated view keeps its rows; otherwise it builds one with
    // this fragment as request listener.
    return notificationAdapter == null ? new NotificationAdapter(this) : notificationAdapter;
  }

  @Override public void onRequestConfirmed() {
    // A confirmed request fetches the request list again, with replacement.
    notificationsPresenter.getRequests(true);
  }
}
