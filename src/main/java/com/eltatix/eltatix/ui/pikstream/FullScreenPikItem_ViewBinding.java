/*
 * Connects FullScreenPikItem to its views: each annotated field is looked up by id under the given
 * root, the close view gets a click listener that calls close(), and unbind undoes every step.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class FullScreenPikItem_ViewBinding implements Unbinder {
	private FullScreenPikItem target;

	private View view2131230839;

	@UiThread
	public FullScreenPikItem_ViewBinding(FullScreenPikItem target) {
		// With no root given, the window's decor view is searched, which covers the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FullScreenPikItem_ViewBinding(final FullScreenPikItem target, View source) {
		this.target = target;

		View view;
		// Each lookup is required, so a layout missing one of these ids fails here with an
		// exception that names the field.
		target.pikstreamRv = Utils.findRequiredViewAsType(source, R.id.pikstreamRv, "field 'pikstreamRv'", RecyclerView.class);
		target.closeGrid = Utils.findRequiredView(source, R.id.closeGrid, "field 'closeGrid'");
		target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestions_rv, "field 'suggestionsRv'", RecyclerView.class);
		target.noStory = Utils.findRequiredView(source, R.id.no_story, "field 'noStory'");
		view = Utils.findRequiredView(source, R.id.close, "method 'close'");
		view2131230839 = view;
		// DebouncingOnClickListener drops clicks that follow too closely, so close() runs once for
		// a quick burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.close();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FullScreenPikItem target = this.target;
		// A second unbind throws; the click listener is cleared so the view no longer refers back
		// to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pikstreamRv = null;
		target.closeGrid = null;
		target.suggestionsRv = null;
		target.noStory = null;

		view2131230839.setOnClickListener(null);
		view2131230839 = null;
	}
}
