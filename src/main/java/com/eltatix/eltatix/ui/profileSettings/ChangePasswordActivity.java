/*
 * Screen where the user types a new password twice; if both entries match, ChangePasswordPresenter
 * sends it, and the screen closes when the presenter reports success. Other screens open it
 * through openChangePassword, which puts the profile into the intent as a JSON string that
 * onCreate turns back into a ProfileDataResponse. The presenter is attached in onCreate, before
 * any click can reach it.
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
import com.eltatix.eltatix.utils.CloseKeyBoard;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

  @BindView(R.id.new_password)
  EditText newPassword;
  @BindView(R.id.confirm_password)
  EditText confirmNewPassword;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  ChangePasswordPresenter changePasswordPresenter;

  /**
   * Extra key shared by openChangePassword and onCreate, so both must use this same constant.
   */
  private static final String PROFILE_DATA = "profile_data";
  ProfileDataResponse profileData;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Gson returns null for a null string, so profileData is null when the activity starts without
    // this extra.
    profileData = (new Gson()).fromJson(getIntent().getStringExtra(PROFILE_DATA), ProfileDataResponse.class);

    changePasswordPresenter = new ChangePasswordPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
    changePasswordPresenter.attach(this);

  }

  public static void openChangePassword(AppCompatActivity appCompatActivity, ProfileDataResponse profileData) {
    Intent intent = new Intent(appCompatActivity, ChangePasswordActivity.class);
    intent.putExtra(PROFILE_DATA, (new Gson()).toJson(profileData));
    appCompatActivity.startActivity(intent);
  }

  @OnClick(R.id.save_password)
  public void savePasswordClicked() {
    CloseKeyBoard.closeKeyBoard(ChangePasswordActivity.this, newPassword);
    CloseKeyBoard.closeKeyBoard(ChangePasswordActivity.this, confirmNewPassword);

    // The comparison is exact and case-sensitive, so "abc" and "ABC" show the mismatch toast,
    // while two empty fields count as a match and are sent.
    if (newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
      changePasswordPresenter.changePassword(newPassword.getText().toString());

    } else {
      Toast.makeText(ChangePasswordActivity.this, "The passwords do not match", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onSuccess() {
    // The presenter calls this only after a 2xx reply; finishing returns to the screen that opened
    // this one.
    finish();
  }

  @Override
  public void showMessage(String message) {
    Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setRefreshing(boolean refreshing) {

  }
}
