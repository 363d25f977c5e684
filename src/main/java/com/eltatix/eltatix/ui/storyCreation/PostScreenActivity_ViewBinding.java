/*
 * Wires a PostScreenActivity's view fields and click handlers to the views of its layout, and
 * undoes that wiring when asked. The constructor looks up each required view by id, casts it to
 * the field's declared type and stores it on the target. For four clickable views it also attaches
 * a debouncing click listener that forwards to a method of the target, and it keeps each of those
 * views in a field of its own. unbind may run only once after construction: it nulls every target
 * field, detaches the four listeners and clears its own reference, so a second call fails.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class PostScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private PostScreenActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners: this one holds the
   * change-order view, then come the post button, the write-captions view and the who-can-view
   * view.
   */
  private View view2131230830;

  private View view2131231171;

  private View view2131231507;

  private View view2131231492;

  @UiThread
  public PostScreenActivity_ViewBinding(PostScreenActivity target) {
    // Searches ids in the window's decor view, so the whole activity layout is covered; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostScreenActivity_ViewBinding(final PostScreenActivity target, View source) {
    // The two-argument form can bind against any root view, not only the window.
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent or the view has another type; the quoted
    // text names the field in that failure message.
    target.selectedMediaRv = Utils.findRequiredViewAsType(source, R.id.selected_media_rv, "field 'selectedMediaRv'", RecyclerView.class);
    target.addDesc = Utils.findRequiredViewAsType(source, R.id.add_desc, "field 'addDesc'", EditText.class);
    target.above = Utils.findRequiredViewAsType(source, R.id.above, "field 'above'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.below = Utils.findRequiredViewAsType(source, R.id.below, "field 'below'", LinearLayout.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.the_content, "field 'content'", LinearLayout.class);
    target.writeCaptionText = Utils.findRequiredViewAsType(source, R.id.write_caption_text, "field 'writeCaptionText'", TextView.class);
    target.whoCanViewAddText = Utils.findRequiredViewAsType(source, R.id.who_can_view_add_text, "field 'whoCanViewAddText'", TextView.class);
    // A view that is both a field and a click target is fetched untyped first, then cast into the
    // field and kept for unbind before its listener is set.
    view = Utils.findRequiredView(source, R.id.change_order, "field 'changeOrder' and method 'changeOrder'");
    target.changeOrder = Utils.castView(view, R.id.change_order, "field 'changeOrder'", RelativeLayout.class);
    view2131230830 = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap calls changeOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", CoordinatorLayout.class);
    target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestions_rv, "field 'suggestionsRv'", RecyclerView.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", EditText.class);
    // The post view is bound as a TextView and acts as the button that triggers post.
    view = Utils.findRequiredView(source, R.id.post, "field 'postButton' and method 'post'");
    target.postButton = Utils.castView(view, R.id.post, "field 'postButton'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.post();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_captions, "field 'writeCaptions' and method 'writeCaptions'");
    target.writeCaptions = Utils.castView(view, R.id.write_captions, "field 'writeCaptions'", RelativeLayout.class);
    view2131231507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeCaptions();
      }
    });
    target.repostView = Utils.findRequiredViewAsType(source, R.id.repost_view, "field 'repostView'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.theImageRepost = Utils.findRequiredViewAsType(source, R.id.theiamge, "field 'theImageRepost'", ImageView.class);
    target.changeCaptipon = Utils.findRequiredViewAsType(source, R.id.change_caption, "field 'changeCaptipon'", RadioGroup.class);
    target.storyname = Utils.findRequiredViewAsType(source, R.id.storyname, "field 'storyname'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.noPics = Utils.findRequiredViewAsType(source, R.id.no_pics, "field 'noPics'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    // The field whoCanView and the handler whoCanViewAdd both come from this one view.
    view = Utils.findRequiredView(source, R.id.who_can_view, "field 'whoCanView' and method 'whoCanViewAdd'");
    target.whoCanView = Utils.castView(view, R.id.who_can_view, "field 'whoCanView'", RelativeLayout.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whoCanViewAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostScreenActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above trips on any later call.
    this.target = null;

    // After this point the activity's view fields are all null, so any code that reads them after
    // unbinding sees null.
    target.selectedMediaRv = null;
    target.addDesc = null;
    target.above = null;
    target.toolbar = null;
    target.below = null;
    target.postImage = null;
    target.content = null;
    target.writeCaptionText = null;
    target.whoCanViewAddText = null;
    target.changeOrder = null;
    target.llBottomSheet = null;
    target.suggestionsRv = null;
    target.storyTitle = null;
    target.postButton = null;
    target.writeCaptions = null;
    target.repostView = null;
    target.description = null;
    target.theImageRepost = null;
    target.changeCaptipon = null;
    target.storyname = null;
    target.container = null;
    target.noPics = null;
    target.comment = null;
    target.whoCanView = null;

    // Each kept view loses its listener so no click reaches the activity after unbind, and then
    // its reference is dropped.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231507.setOnClickListener(null);
    view2131231507 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
  }
}
