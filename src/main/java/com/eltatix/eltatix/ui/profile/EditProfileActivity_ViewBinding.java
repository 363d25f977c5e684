/*
 * Connects EditProfileActivity's view fields to the views of a layout and wires four click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id under the
 * given root and casts it to the field's type. It also keeps the four clickable views so unbind
 * can remove their listeners. Each listener is a DebouncingOnClickListener that forwards to one
 * activity method: showDatePicker, onSaveEdit, userImgClick or openWebsites.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CoverView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind clears it and uses it to detect a repeated call.
   */
  private EditProfileActivity target;

  /**
   * These keep the views whose click listeners were set here, so unbind can detach the listeners
   * after the activity fields are nulled.
   */
  private View view2131230788;

  private View view2131231230;

  private View view2131230753;

  private View view2131231484;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.userFullname = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'userFullname'", TextView.class);
    target.userUsername = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'userUsername'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'zipcode'", EditText.class);
    // birthdate is both a bound field and a click target, so it is found once, cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.birthdate, "field 'birthdate' and method 'showDatePicker'");
    target.birthdate = Utils.castView(view, R.id.birthdate, "field 'birthdate'", TextView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CoverView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", RadioGroup.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
    target.notSpecified = Utils.findRequiredViewAsType(source, R.id.not_specified, "field 'notSpecified'", RadioButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveEdit'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveEdit();
      }
    });
    // addProfilePic and view_websites are click targets only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.addProfilePic, "method 'userImgClick'");
    view2131230753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_websites, "method 'openWebsites'");
    view2131231484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWebsites();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // Clearing target first makes any later call to unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the views.
    target.userFullname = null;
    target.userUsername = null;
    target.name = null;
    target.username = null;
    target.bio = null;
    target.email = null;
    target.phone = null;
    target.zipcode = null;
    target.birthdate = null;
    target.userImg = null;
    target.banner = null;
    target.toolbar = null;
    target.toggle = null;
    target.male = null;
    target.female = null;
    target.notSpecified = null;
    target.progressBar = null;
    target.save = null;

    // Removing the listeners drops each view's reference to the activity through its anonymous
    // listener.
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
    view2131231484.setOnClickListener(null);
    view2131231484 = null;
  }
}
