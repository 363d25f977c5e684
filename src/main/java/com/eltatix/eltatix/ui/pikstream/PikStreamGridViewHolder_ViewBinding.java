/*
 * Connects a PikStreamGridViewHolder to its views by id. Optional fields may come back null, while
 * required ones fail when the layout lacks them. The options button is both stored in a field and
 * given a debounced click listener that calls onStoryOptionsClick. unbind() clears every field and
 * that listener, and it works only once per binder.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;

public class PikStreamGridViewHolder_ViewBinding implements Unbinder {
  private PikStreamGridViewHolder target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View view2131231337;

  @UiThread
  public PikStreamGridViewHolder_ViewBinding(final PikStreamGridViewHolder target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a layout without this id yields null instead of an error.
    target.gridLayout = Utils.findOptionalViewAsType(source, R.id.gridView, "field 'gridLayout'", GridLayout.class);
    target.closeGrid = Utils.findOptionalViewAsType(source, R.id.closeGrid, "field 'closeGrid'", TextView.class);
    target.imageThumb = Utils.findOptionalViewAsType(source, R.id.image, "field 'imageThumb'", CustomGridThumbnailImage.class);
    // Required lookup: a missing id stops binding with an error that names the field.
    target.thumbnailsRv = Utils.findRequiredViewAsType(source, R.id.thumbnails_rv, "field 'thumbnailsRv'", RecyclerView.class);
    target.piklistName = Utils.findRequiredViewAsType(source, R.id.piklist_name, "field 'piklistName'", TextView.class);
    target.piklistUsername = Utils.findRequiredViewAsType(source, R.id.piklist_username, "field 'piklistUsername'", TextView.class);
    target.originatorUsrnm = Utils.findRequiredViewAsType(source, R.id.originator_username, "field 'originatorUsrnm'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.repostView = Utils.findRequiredViewAsType(source, R.id.repost, "field 'repostView'", FlowLayout.class);
    target.originalPost = Utils.findRequiredViewAsType(source, R.id.no_repost, "field 'originalPost'", FlowLayout.class);
    target.originatorPoster = Utils.findRequiredViewAsType(source, R.id.originator_poster, "field 'originatorPoster'", TextView.class);
    target.originalPosterUsername = Utils.findRequiredViewAsType(source, R.id.not_repost_username, "field 'originalPosterUsername'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.addedBy = Utils.findRequiredViewAsType(source, R.id.added_by, "field 'addedBy'", TextView.class);
    // One lookup feeds both the field and the click handler, so the method name goes into the
    // error message.
    view = Utils.findRequiredView(source, R.id.story_options, "method 'onStoryOptionsClick'");
    target.storyOprions = Utils.castView(view, R.id.story_options, "field 'storyOprions'", AppCompatImageView.class);
    view2131231337 = view;
    // The debouncing listener drops quick repeat taps, so one burst of taps opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryOptionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PikStreamGridViewHolder target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLayout = null;
    target.closeGrid = null;
    target.imageThumb = null;
    target.thumbnailsRv = null;
    target.piklistName = null;
    target.piklistUsername = null;
    target.originatorUsrnm = null;
    target.date = null;
    target.repostView = null;
    target.originalPost = null;
    target.originatorPoster = null;
    target.originalPosterUsername = null;
    target.userImg = null;
    target.addedBy = null;
    target.storyOprions = null;

    // Removing the listener ends the listener's reference to the holder.
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
  }
}
