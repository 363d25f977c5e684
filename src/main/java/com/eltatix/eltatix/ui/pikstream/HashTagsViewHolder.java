/*
 * One row of the hashtag suggestions list; a click reports the bound hashtag text, type 1 and the
 * row position to the suggestion listener.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;

import java.util.ArrayList;

public class HashTagsViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.hashtag)
	TextView hashtag;
	private String hashtagText;
	private OnSuggestionClickListener onSuggestionClickListener;
	public HashTagsViewHolder(OnSuggestionClickListener onSuggestionClickListener,View itemView) {
		super(itemView);
		this.onSuggestionClickListener = onSuggestionClickListener;
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Type 1 is the value onSuggestionclicked treats as a hashtag, dropping the typed
				// # part before adding the text.
				onSuggestionClickListener.onSuggestionclicked(hashtagText,1,getAdapterPosition());
			}
		});
	}

	public void bindData(ArrayList<String> hashtagsData) {
		// Picks the string by the holder's own adapter position rather than by an index that is
		// passed in, so the whole list must be supplied.
		hashtagText = hashtagsData.get(getAdapterPosition());
		hashtag.setText(hashtagsData.get(getAdapterPosition()));

	}
}
