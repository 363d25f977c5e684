/*
 * Shows one picture or video thumbnail from a story's grid in a frameless full-screen dialog, with
 * the item's description under it. showPopup packs the item's name, type and description into the
 * fragment arguments, together with the item's index in the grid and the story's index in the
 * list. It stores the thumbnail drawable directly on the instance. onViewCreated reads those
 * arguments to build the image URL. On dismissal, the two indices are sent out in a system
 * broadcast whose action depends on the host activity.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one item of a story's grid full size. On close it tells the feed (or the profile) to leave
 * grid mode on that story and show the item that was opened.
 */
public class PopUpImageVideoFromGrid extends DialogFragment {
    /**
     * Argument keys. POSITION and PIKSTREAM_POSITION are also reused as the extra names in the
     * closing broadcast, so whatever receives it reads the same keys.
     */
    private static final String PIK_NAME = "pik_name";
    private static final String TYPE = "type";
    private static final String DESCRIPTION = "description";
    private static final String POSITION = "position";
    private static final String PIKSTREAM_POSITION = "pikstreamPosition";

    /**
     * The grid thumbnail, shown until the full image arrives. Not kept across re-creation.
     */
    private Drawable placeholder;

    /**
     * Example: position 3 and pikstreamPosition 7 come back as extras 3 and 7 when the dialog
     * closes. The drawable cannot go in the Bundle, so it is assigned to the field.
     */
    public static void showPopup(FragmentManager manager, AllimagesItem allimagesItem, int position, int pikstreamPosition, Drawable placeholder) {
        PopUpImageVideoFromGrid fragment = new PopUpImageVideoFromGrid();
        Bundle args = new Bundle();
        args.putString(PIK_NAME, allimagesItem.getPikName());
        args.putString(TYPE, allimagesItem.getType());
        args.putString(DESCRIPTION, allimagesItem.getDescription());
        args.putInt(POSITION, position);
        args.putInt(PIKSTREAM_POSITION, pikstreamPosition);
        fragment.setArguments(args);
        fragment.placeholder = placeholder;
        fragment.show(manager, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a Holo Light theme draws the content without the usual dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        return inflater.inflate(R.layout.popup_image_video_from_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView theImage = view.findViewById(R.id.theImage);
        TextView description = view.findViewById(R.id.description);
        // Closing goes through dismiss(), so the close button also triggers the broadcast in
        // onDismiss.
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());

        // Type "1" is an image; a video shows its thumbnail.
        String folder = "1".equals(getArguments().getString(TYPE)) ? "piks/" : "thumbpiks/";
        // The URL is a fixed bucket path, then the folder, then the pik name. For example, type
        // "2" with name x loads thumbpiks/x.
        Glide.with(getActivity())
                .load("https://s3.amazonaws.com/eltatix_piks/" + folder + getArguments().getString(PIK_NAME))
                .apply(new RequestOptions().placeholder(placeholder))
                .into(theImage);
        description.setText(getArguments().getString(DESCRIPTION));
    }

    /**
     * Runs on every dismissal, including the close button and outside or back dismissals.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dialog can be dismissed after it has left its activity; in that case nothing is
        // sent, because there is no context to send from.
        if (getActivity() == null) {
            return;
        }
        // The main feed and the profile listen for different actions.
        Intent intent = new Intent(getActivity() instanceof MainActivity ? "ClsoeGallery" : "CloseGalleryProfile");
        // pikstreamPosition identifies the story row and position identifies the item inside its
        // grid.
        intent.putExtra(PIKSTREAM_POSITION, getArguments().getInt(PIKSTREAM_POSITION));
        intent.putExtra(POSITION, getArguments().getInt(POSITION));
        // This is a system-wide broadcast, not a local one.
        getActivity().sendBroadcast(intent);
    }
}
