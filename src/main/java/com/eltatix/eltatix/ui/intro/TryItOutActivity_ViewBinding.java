/*
 * Binds the try-it-out sign-up screen to a TryItOutActivity. The constructor finds fourteen views
 * under a root view and stores each one on the activity. It sends clicks on four of them to
 * activity methods: first next, second next, Facebook login and picture selection. unbind nulls
 * every field and removes every listener. Binding must run on the UI thread before the activity
 * reads these fields, and a binding can be unbound only once.
 */
package com.eltatix.eltatix.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class TryItOutActivity_ViewBinding implements Unbinder {
  private TryItOutActivity target;

  /**
   * This field and the three below keep the clicked views only so unbind can remove their
   * listeners.
   */
  private View view2131230965;

  private View view2131231271;

  private View view2131230952;

  private View view2131231276;

  @UiThread
  public TryItOutActivity_ViewBinding(TryItOutActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TryItOutActivity_ViewBinding(final TryItOutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks its type and throws with the quoted description if the layout holds a different
    // class. The same View object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.first_next, "field 'firstNext' and method 'firstNextClicked'");
    target.firstNext = Utils.castView(view, R.id.first_next, "field 'firstNext'", RelativeLayout.class);
    view2131230965 = view;
    // The debouncing listener ignores a second click that comes before the first has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_next, "field 'secondNext' and method 'secondNextClick'");
    target.secondNext = Utils.castView(view, R.id.second_next, "field 'secondNext'", RelativeLayout.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondNextClick();
      }
    });
    target.secondStep = Utils.findRequiredViewAsType(source, R.id.second_step, "field 'secondStep'", LinearLayout.class);
    // facebookLoginButton is the same id the intro screen binds; here it is also stored as a
    // RelativeLayout field.
    view = Utils.findRequiredView(source, R.id.facebookLoginButton, "field 'facebookLoginButton' and method 'facebookLogin'");
    target.facebookLoginButton = Utils.castView(view, R.id.facebookLoginButton, "field 'facebookLoginButton'", RelativeLayout.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    target.firstStep = Utils.findRequiredViewAsType(source, R.id.first_step, "field 'firstStep'", LinearLayout.class);
    // The layout ids firstProgress and secondProgress map to fields spelled firstPRogress and
    // secondPRogress, so renaming either side means changing this line.
    target.firstPRogress = Utils.findRequiredViewAsType(source, R.id.firstProgress, "field 'firstPRogress'", ProgressBar.class);
    target.secondPRogress = Utils.findRequiredViewAsType(source, R.id.secondProgress, "field 'secondPRogress'", ProgressBar.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", EditText.class);
    // profileImage is filled from the imageSelected id, not from an id of the same name.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageSelected, "field 'profileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_pic, "field 'selectPic' and method 'selectProfilePic'");
    target.selectPic = Utils.castView(view, R.id.select_pic, "field 'selectPic'", FrameLayout.class);
    view2131231276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProfilePic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TryItOutActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of acting on views it has
    // already let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.toolbar = null;
    target.username = null;
    target.password = null;
    target.email = null;
    target.firstNext = null;
    target.secondNext = null;
    target.secondStep = null;
    target.facebookLoginButton = null;
    target.firstStep = null;
    target.firstPRogress = null;
    target.secondPRogress = null;
    target.fullname = null;
    target.profileImage = null;
    target.selectPic = null;

    // Listeners are removed because each one holds the activity.
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131231276.setOnClickListener(null);
    view2131231276 = null;
  }
}
