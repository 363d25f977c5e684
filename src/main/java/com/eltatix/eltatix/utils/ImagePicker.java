/*
 * The Builder collects the options, and create() hands the builder itself, not a copy, to a new
 * fragment. The fragment reads those fields when its view is created, so a picker must come from
 * create(), and setter calls made after create() but before the sheet is shown still take effect.
 * On view creation the media query fills the media list and the grid's adapter binds from it. Taps
 * go through onItemClicked, which either finishes at once or edits the selected list that the
 * adapter reads to show marks. The complete button, wired only in multi mode, passes a copy of
 * that list and closes the sheet.
 */
package com.eltatix.eltatix.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltatix.eltatix.R;

import java.util.ArrayList;

/**
 * Bottom sheet that shows the device's photos and videos (MediaStore, newest first) in a grid,
 * with a builder in the style of TedBottomPicker. With an OnImageSelectedListener one tap picks
 * one item; with an OnMultiImageSelectedListener taps toggle items and the complete button hands
 * over the picked Uris in the order they were picked.
 */
public class ImagePicker extends BottomSheetDialogFragment {

    /**
     * Used only in single mode, that is, when no multi listener is set.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    /**
     * Setting this listener is by itself what switches the picker into multi-select mode (see
     * isMultiSelect).
     */
    public interface OnMultiImageSelectedListener {
        void onImagesSelected(ArrayList<Uri> uriList);
    }

    public static class Builder {
        private final Context context;
        private OnImageSelectedListener onImageSelectedListener;
        private OnMultiImageSelectedListener onMultiImageSelectedListener;
        /**
         * Stays 0 unless set, and onStart applies it only when it is above 0, so by default the
         * sheet keeps its standard peek height.
         */
        private int peekHeight;
        private String title;
        /**
         * Defaults to true, but the title is still hidden when no title text was set.
         */
        private boolean showTitle = true;
        /**
         * When left null, the button keeps the text from the layout.
         */
        private String completeButtonText;
        private String emptySelectionText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.onImageSelectedListener = listener;
            return this;
        }

        public Builder setOnMultiImageSelectedListener(OnMultiImageSelectedListener listener) {
            this.onMultiImageSelectedListener = listener;
            return this;
        }

        /**
         * Height in px of the sheet when it first opens.
         */
        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setCompleteButtonText(String completeButtonText) {
            this.completeButtonText = completeButtonText;
            return this;
        }

        /**
         * Shown when the complete button is pressed with nothing picked.
         */
        public Builder setEmptySelectionText(String emptySelectionText) {
            this.emptySelectionText = emptySelectionText;
            return this;
        }

        /**
         * The fragment keeps a reference to this builder, so later setter calls on it are still
         * seen until onCreateView reads the fields.
         */
        public ImagePicker create() {
            ImagePicker picker = new ImagePicker();
            picker.builder = this;
            return picker;
        }
    }

    /**
     * Null for any instance not made by Builder.create(), and every lifecycle method here
     * dereferences it.
     */
    private Builder builder;
    /**
     * Holds the grid's Uris in query order (newest first); an adapter position indexes straight
     * into it.
     */
    private final ArrayList<Uri> media = new ArrayList<>();
    /**
     * Kept in pick order, and toggled by remove-or-add in onItemClicked.
     */
    private final ArrayList<Uri> selected = new ArrayList<>();

    public void show(FragmentManager manager) {
        show(manager, ImagePicker.class.getSimpleName());
    }

    /**
     * If both listeners are set, multi mode wins and the single listener is never called.
     */
    private boolean isMultiSelect() {
        return builder.onMultiImageSelectedListener != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_image_picker, container, false);
        TextView title = view.findViewById(R.id.picker_title);
        title.setText(builder.title);
        title.setVisibility(builder.showTitle && builder.title != null ? View.VISIBLE : View.GONE);
        Button done = view.findViewById(R.id.picker_done);
        // In single mode a tap already finishes the pick, so the button is hidden.
        if (isMultiSelect()) {
            if (builder.completeButtonText != null) {
                done.setText(builder.completeButtonText);
            }
            done.setOnClickListener(v -> complete());
        } else {
            done.setVisibility(View.GONE);
        }
        // The media list is filled before the adapter is attached, so the grid sees the full count
        // at its first layout.
        loadMedia();
        RecyclerView grid = view.findViewById(R.id.picker_rv);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new MediaAdapter());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bottom sheet container may not be found; the peek height is then left unchanged.
        View sheet = getDialog().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (builder.peekHeight > 0 && sheet != null) {
            BottomSheetBehavior.from(sheet).setPeekHeight(builder.peekHeight);
        }
    }

    private void loadMedia() {
        media.clear();
        // The column order here is relied on below: index 0 is the id and index 1 is the media
        // type.
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        // A query can return null; try-with-resources skips closing a null resource, and the loop
        // condition ends at once in that case.
        try (Cursor cursor = builder.context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri collection = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                media.add(ContentUris.withAppendedId(collection, id));
            }
        }
    }

    /**
     * In single mode the sheet is dismissed even when no single listener was set.
     */
    private void onItemClicked(Uri uri, int position, RecyclerView.Adapter adapter) {
        if (!isMultiSelect()) {
            if (builder.onImageSelectedListener != null) {
                builder.onImageSelectedListener.onImageSelected(uri);
            }
            dismiss();
            return;
        }
        // When remove finds nothing it returns false, and the Uri is appended. For example,
        // picking A then B, unpicking A and picking A again gives [B, A].
        if (!selected.remove(uri)) {
            selected.add(uri);
        }
        // Only the tapped cell is rebound, so its selection mark updates.
        adapter.notifyItemChanged(position);
    }

    /**
     * With nothing picked the toast is shown and the sheet stays open.
     */
    private void complete() {
        if (selected.isEmpty()) {
            Toast.makeText(getContext(), builder.emptySelectionText, Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener is non-null here because complete() is only wired in multi mode; it gets a
        // copy, so later edits to selected do not reach it.
        builder.onMultiImageSelectedListener.onImagesSelected(new ArrayList<>(selected));
        dismiss();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

        @NonNull
        @Override
        public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
            Uri uri = media.get(position);
            Glide.with(ImagePicker.this).load(uri).into(holder.image);
            holder.videoBadge.setVisibility(Utils.isVideo(uri) ? View.VISIBLE : View.GONE);
            holder.selectedMark.setVisibility(selected.contains(uri) ? View.VISIBLE : View.GONE);
            // The position is read when the tap happens rather than captured at bind time, because
            // a bound position can go stale while the Uri is captured.
            holder.itemView.setOnClickListener(v -> onItemClicked(uri, holder.getAdapterPosition(), this));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }

    private static class MediaViewHolder extends RecyclerView.ViewHolder {
        final SquareGridImageView image;
        final View videoBadge;
        final View selectedMark;

        MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_image);
            videoBadge = itemView.findViewById(R.id.picker_video_badge);
            selectedMark = itemView.findViewById(R.id.picker_selected);
        }
    }
}
