/*
 * Connects GridImageThumbnailViewHolder to its layout: the one image view is both the imageThumb
 * field and the click target for onImageClick, and unbind clears both.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;

public class GridImageThumbnailViewHolder_ViewBinding implements Unbinder {
	private GridImageThumbnailViewHolder target;

	private View view2131231013;

	@UiThread
	public GridImageThumbnailViewHolder_ViewBinding(final GridImageThumbnailViewHolder target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the field and the click method, so if the id is missing the error
		// message names both.
		view = Utils.findRequiredView(source, R.id.image, "field 'imageThumb' and method 'onImageClick'");
		// castView throws if the view under R.id.image is not a CustomGridThumbnailImage.
		target.imageThumb = Utils.castView(view, R.id.image, "field 'imageThumb'", CustomGridThumbnailImage.class);
		view2131231013 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		GridImageThumbnailViewHolder target = this.target;
		// Calling unbind a second time throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageThumb = null;

		view2131231013.setOnClickListener(null);
		view2131231013 = null;
	}
}
