/*
 * Form for sending feedback with a name and a message. Both fields must be non-empty before
 * FeedbackPresenter posts them, and the screen closes when the presenter calls onFeedbackSent.
 * Other screens open it through openFeedbackActivity, which puts the profile into the intent as
 * JSON. The presenter is attached in onCreate, after the views are bound.
 */
package com.eltatix.eltatix.ui.profileSettings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.utils.CheckIfEmpty;

public class FeedbackActivity extends BaseActivity implements FeedbackView {

  @BindView(R.id.your_name)
  EditText yourNameEditText;
  @BindView(R.id.feedback)
  EditText feedbackEditText;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Key under which openFeedbackActivity stores the profile JSON in the intent.
   */
  static String PROFILE_DATA = "profileData";
  private ProfileDataResponse profileData;

  FeedbackPresenter feedbackPresenter;

  public static void openFeedbackActivity(AppCompatActivity appCompatActivity, ProfileDataResponse profileDataResponse) {
    final Intent intent = new Intent(appCompatActivity, FeedbackActivity.class);
    intent.putExtra(PROFILE_DATA, (new Gson()).toJson(profileDataResponse));
    appCompatActivity.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    feedbackPresenter = new FeedbackPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
    feedbackPresenter.attach(this);
  }

  @OnClick(R.id.send_feedback)
  void sendFeedback() {
    // The name is checked first, so when both fields are empty only the name prompt shows; the
    // feedback prompt appears once a name is filled in.
    if (!CheckIfEmpty.isEmpty(yourNameEditText)) {
      if (!CheckIfEmpty.isEmpty(feedbackEditText)) {
        feedbackPresenter.sendFeedback(yourNameEditText.getText().toString(), feedbackEditText.getText().toString());
      } else {
        Toast.makeText(FeedbackActivity.this, "Please enter your feedback", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(FeedbackActivity.this, "Please enter your name", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFeedbackSent() {
    // The presenter calls this for any HTTP reply, error codes included, so the form closes in
    // those cases too.
    finish();
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void setRefreshing(boolean refreshing) {

  }
}
