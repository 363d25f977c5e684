/*
 * Posts a name and feedback text to the server as a FeedbackBodyModel and tells the attached
 * FeedbackView once a reply arrives. attach must come before sendFeedback, because the callback
 * reaches the view through getView().
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.FeedbackBodyModel;
import com.eltatix.eltatix.requests.responses.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackPresenter implements BasePresenter<FeedbackView> {

  FeedbackView view;
  Context context;
  BaseApiRequest baseApiRequest;

  public FeedbackPresenter(Context context, BaseApiRequest api) {
    this.context = context;
    baseApiRequest = api;
  }

  @Override
  public void attach(FeedbackView view) {
    this.view = view;
  }

  @Override
  public boolean isViewAtached() {
    return view != null;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public FeedbackView getView() {
    return view;
  }

  public void sendFeedback(String name, String feedbackText) {
    // The request runs asynchronously, and Retrofit delivers its callbacks on the Android main
    // thread, so the view can be updated from them.
    baseApiRequest.getApi().sendFeedback(new FeedbackBodyModel(name, feedbackText)).enqueue(new Callback<FeedbackResponse>() {
      @Override
      public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        // This runs for every HTTP reply without checking the status code, so a 500 also counts as
        // sent.
        getView().onFeedbackSent();
      }

      @Override
      public void onFailure(Call<FeedbackResponse> call, Throwable t) {

      }
    });
  }
}
