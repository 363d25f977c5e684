/*
 * Feeds a RecyclerView one list: pending requests first, then notifications, with a loading row at
 * the end while more pages may come. getItemCount adds the two list sizes, and getItemViewType
 * picks a request, loading or notification row by position. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands each row its item, taking the request count off
 * notification positions. Callers fill it through setRequests and setData, and they set isLastPage
 * to stop the loading row.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnConfirmRequestListener;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.ResultsItem;
import com.eltatix.eltatix.ui.pikstream.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<RequestsResponse> requests;
  OnConfirmRequestListener onConfirmRequestListener;
  boolean haveRequests = false;
  /**
   * Only LOADING_ITEMVIEW gets its value here; the constructor sets the other two to 0 and 1, and
   * the three must differ for the position checks to tell rows apart.
   */
  final int REQUESTS_TYPE, NOTIFICATIONS_TYPE, LOADING_ITEMVIEW = 3;

  /**
   * Set from outside; while it is false and the list holds more than one row, the last position
   * gets the loading layout.
   */
  public boolean isLastPage;

  public void setHaveRequests(boolean haveRequests) {
    this.haveRequests = haveRequests;
  }

  List<ResultsItem> notifications;

  public NotificationAdapter(OnConfirmRequestListener onConfirmRequestListener) {
    this.REQUESTS_TYPE = 0;
    this.NOTIFICATIONS_TYPE = 1;
    this.requests = new ArrayList<>();
    this.notifications = new ArrayList<>();
    this.onConfirmRequestListener = onConfirmRequestListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == REQUESTS_TYPE) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_request_notification, parent, false);
      // Each request row gets the listener, so a confirmation reaches whoever owns this adapter.
      return new RequestViewHolder(v, onConfirmRequestListener);
    } else if (viewType == LOADING_ITEMVIEW) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_loading, parent, false);
      return new LoadingViewHolder(v);
    }
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_notification, parent, false);
    return new NotificationViewHolder(v);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int type = holder.getItemViewType();
    if (type == REQUESTS_TYPE) {
      RequestViewHolder viewHolder = (RequestViewHolder) holder;
      viewHolder.bindData(requests.get(position));
    } else if (holder instanceof NotificationViewHolder) {
      NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
      // Notifications follow the requests, so with 2 requests position 4 binds
      // notifications.get(2); loading rows match neither branch and get no data.
      notificationViewHolder.bindData(notifications.get(position - requests.size()));
    }
  }

  @Override public int getItemCount() {
    return notifications.size() + requests.size();
  }

  /**
   * Appends a page, and isRefresh clears old notifications first so a reload replaces them;
   * requests are kept, and the full notify redraws every row.
   */
  public void setData(List<ResultsItem> data, boolean isRefresh) {
    if (isRefresh) {
      notifications.clear();
    }
    notifications.addAll(data);
    setHaveRequests(false);
    notifyDataSetChanged();
  }

  @Override public int getItemViewType(int position) {
    // With 2 requests, 5 notifications and isLastPage false, positions 0 and 1 are requests, 2 to
    // 5 are notifications and 6 is the loading row; a list of one row never gets a loading row.
    if (position < requests.size()) {
      return REQUESTS_TYPE;
    } else if (position == (notifications.size() + requests.size() - 1)
        && !isLastPage && (notifications.size() + requests.size()) > 1) {
      return LOADING_ITEMVIEW;
    }

    return NOTIFICATIONS_TYPE;
  }

  /**
   * Copies into the adapter's own list, so later changes to newRequests do not alter these rows.
   * haveRequests is true only when the list is non-empty.
   */
  public void setRequests(List<RequestsResponse> newRequests) {
    this.requests.clear();
    this.requests.addAll(newRequests);
    if (newRequests.size() > 0) {
      setHaveRequests(true);
    } else {
      setHaveRequests(false);
    }
  }
}
