/*
 * Fills HashTagsViewHolder's hashtag text view from the row layout and clears it on unbind; it
 * sets no click listener, since the holder adds its own.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltatix.eltatix.R;

public class HashTagsViewHolder_ViewBinding implements Unbinder {
	private HashTagsViewHolder target;

	@UiThread
	public HashTagsViewHolder_ViewBinding(HashTagsViewHolder target, View source) {
		this.target = target;

		target.hashtag = Utils.findRequiredViewAsType(source, R.id.hashtag, "field 'hashtag'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HashTagsViewHolder target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.hashtag = null;
	}
}
