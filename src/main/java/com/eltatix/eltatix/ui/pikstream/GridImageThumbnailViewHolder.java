/*
 * One thumbnail cell in the image grid. bindImage stores the item and loads its thumbnail, and a
 * tap reports the cell's adapter position, that item and the current drawable to the listener.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;

public class GridImageThumbnailViewHolder extends RecyclerView.ViewHolder {
	private OnImagesClickListener onImagesClickListener;

	@BindView(R.id.image)
	CustomGridThumbnailImage imageThumb;

	private AllimagesItem allimagesItem;

	@OnClick(R.id.image)
	void onImageClick() {
		onImagesClickListener.onImageGridThumbnailClicked(getAdapterPosition(), allimagesItem, imageThumb.getDrawable());
	}

	public GridImageThumbnailViewHolder(View itemView, OnImagesClickListener onImagesClickListener) {
		super(itemView);
		this.onImagesClickListener = onImagesClickListener;
		// The listener is stored before binding, so the click handler that binding installs can
		// always reach it.
		ButterKnife.bind(this, itemView);
	}

	public void bindImage(AllimagesItem item) {
		this.allimagesItem = item;
		// The thumbnail path is a fixed base followed by the item's pik name, and the item's type
		// is passed to setImage along with it.
		String path = "https://media.example/thumbnails/" + item.getPikName();
		imageThumb.setImage(path, item.getType());
	}
}
