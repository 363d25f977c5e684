/*
 * Callback that receives the full PhotoModel list after the items' order has changed.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.requests.requestModels.PhotoModel;

import java.util.ArrayList;

public interface OnChangedOrderListenr {
  void onChangedOrder(ArrayList<PhotoModel> uris);
}
