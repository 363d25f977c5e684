/*
 * Shows hashtag search results as square thumbnails in a RecyclerView. setResult() appends each
 * batch of responses and redraws the list. Each holder loads its thumbnail through Glide and, on
 * tap, opens the full story for the item it last displayed.
 */
package com.eltatix.eltatix.ui.hashtag;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.HashTagListResponse;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.utils.SquareGridImageView;

import java.util.ArrayList;
import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.ImageThumbnailViewHolder> {

  /**
   * Holds every item received so far. Entries are only appended, which is what lets pages loaded
   * while scrolling pile up in one list.
   */
  List<HashTagListResponse>  hashtagResponses = new ArrayList<>();
  public void setResult(List<HashTagListResponse> hashTagListResponses) {
    // Appending rather than replacing means a second call with the same items shows them twice.
    // notifyDataSetChanged() then redraws everything, not just the new range.
    hashtagResponses.addAll(hashTagListResponses);
    notifyDataSetChanged();
  }

  @NonNull @Override
  public ImageThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_hashtag, parent, false);
    return new ImageThumbnailViewHolder(view);
  }

  @Override public void onBindViewHolder(@NonNull ImageThumbnailViewHolder holder, int position) {
    holder.bindImage(hashtagResponses.get(position));
  }

  @Override public int getItemCount() {
    return hashtagResponses.size();
  }

  /**
   * A non-static inner class, so each holder also keeps a reference to its adapter.
   */
  class ImageThumbnailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) SquareGridImageView imageThumb;

    private HashTagListResponse hashTagItem;
    public ImageThumbnailViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.image) void onImageClick(){
      // The item's context is cast to AppCompatActivity, so this needs such an activity as host.
      // hashTagItem is the item last bound to this holder.
      FullScreenPikItem.openStory( (AppCompatActivity)itemView.getContext(), hashTagItem.getId());
    }

    public void bindImage( HashTagListResponse hashTagListResponse) {

      // The item is kept so the click handler opens the story this holder currently shows, even
      // after recycling has rebound it.
      this.hashTagItem = hashTagListResponse;
      // The thumbnail URL is a fixed base path followed by the item's pik name. For example, a pik
      // named "a.jpg" is loaded from the base path plus "a.jpg".
      String imageUrl = "https://s3.amazonaws.com/eltatix_piks/thumbpiks/" + hashTagListResponse.getPikName();

      // Glide ties the request to the item view's context and loads into the same ImageView on
      // each bind, so a recycled holder gets the new image in place of the old one.
      Glide.with(itemView.getContext())
          .load(imageUrl)
          .into(imageThumb);

    }
  }
}
