/*
 * Static helpers that build focusable, wrap-content PopupWindows from inflated layouts, leaving
 * positioning and showing to the caller. setPopUpWindow inflates the share layout, measures it at
 * its natural size and writes a height into a static field. setUpStoryOptionsPopUp picks one of
 * seven option layouts from the story's flags, the signed-in user's id from Preferences and the
 * media type, taking the first rule that matches.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

public class InitializePopUps {

    /**
     * Shared by every caller and overwritten on each setPopUpWindow call.
     */
    public static int height;

    public static PopupWindow setPopUpWindow(Context context){
        // Nothing ever fills this array, so location[1] stays 0 and height becomes the negated
        // measured height: content measuring 120 px gives -120.
        final int[] location = new int[2];

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.pikitem_popup_new_share, null);

        // Initialize a new instance of popup window
        PopupWindow mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        // Measuring with UNSPECIFIED specs lets the content take its natural size, so
        // getMeasuredHeight is valid before the window is shown.
        customView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        height = location[1] - customView.getMeasuredHeight();

        return mPopupWindow;
    }


    /**
     * The branches are checked in order and the first match wins. getCanadd and getCanViewPremium
     * must be non-null, and when getCanadd is "yes", position must be a valid index into
     * getAllimages. A story that allows adding, on the user's own premium image, fails the first
     * two tests and falls through to storyIsMine and the premium checks.
     */
    public static PopupWindow setUpStoryOptionsPopUp(PikStreamResponse story, boolean storyIsMine, Context context, String mediaType, int  position){
        View customView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view

        if(story.getCanadd().toLowerCase().equals("yes")
                && story.getAllimages().get(position).getUserId() == Preferences.getInstance().getUserId()
                && !story.isPremium()){
            customView = inflater.inflate(R.layout.my_phot_can_add, null);
        } else if(story.getCanadd().toLowerCase().equals("yes")
                && story.getAllimages().get(position).getUserId() != Preferences.getInstance().getUserId()
        ){
            // Someone else's image in a story that allows adding gets this layout whether or not
            // the story is premium.
            customView = inflater.inflate(R.layout.not_my_photo_can_add, null);
        }else if(storyIsMine){
            customView = inflater.inflate(R.layout.my_stories_popup_view, null);
        } else if (story.isPremium() && story.getCanViewPremium().equals("no")) {
            customView = inflater.inflate(R.layout.premium_story_report, null);
        }else if(story.getCanViewPremium().toLowerCase().equals("yes")){
            customView = inflater.inflate(R.layout.can_view_premium, null);
        } else if(mediaType.equals("1")){
            customView = inflater.inflate(R.layout.pikitem_options_popup_photo, null);
        } else {
            customView = inflater.inflate(R.layout.pikitem_options_popup_video, null);
        }

        // Initialize a new instance of popup window
        return new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
    }
}
