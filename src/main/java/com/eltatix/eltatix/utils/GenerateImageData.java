/*
 * Fills a LinearLayout with reaction and count views built from server response objects. Most of
 * the work happens in constructors, so callers create an instance only for its side effect; the
 * no-argument constructor exists to reach the two instance methods. The class holds no state. All
 * entry points but one clear the layout before adding, so calling again replaces the row instead
 * of appending to it. Reaction and ThumbnailTrayReaction views are built from a count and a key
 * such as "like" or "wow".
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.LikeTypeRepsonse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;

import java.util.ArrayList;
import java.util.Collections;

public class GenerateImageData {

    /**
     * Creates an instance with no side effect, for calling generateImagesForStats or
     * generareViewsStats.
     */
    public GenerateImageData() {
    }

    /**
     * Adds the non-zero reactions of the image, sorted by count, followed by the total likes
     */
    public GenerateImageData(Context context, AllimagesItem image, LinearLayout layout) {
        layout.removeAllViews();
        ArrayList<Reaction> reactions = new ArrayList<>();
        // Only non-zero counts get a view, so zero reactions leave no gap.
        if (image.getLikeit() != 0) {
            reactions.add(new Reaction(context, image.getLikeit(), "like"));
        }
        if (image.getLoveit() != 0) {
            reactions.add(new Reaction(context, image.getLoveit(), "love"));
        }
        if (image.getGreatshot() != 0) {
            reactions.add(new Reaction(context, image.getGreatshot(), "great"));
        }
        if (image.getCool() != 0) {
            reactions.add(new Reaction(context, image.getCool(), "cool"));
        }
        if (image.getCute() != 0) {
            reactions.add(new Reaction(context, image.getCute(), "cute"));
        }
        if (image.getWow() != 0) {
            reactions.add(new Reaction(context, image.getWow(), "wow"));
        }

        // Orders by count, highest first: like 3, cool 5, wow 7 becomes wow, cool, like.
        // Collections.sort is stable, so equal counts keep the order they were added in.
        Collections.sort(reactions, (o1, o2) -> Integer.compare(o2.getValue(), o1.getValue()));

        for (Reaction reaction : reactions) {
            layout.addView(reaction);
        }
        // The total is added after sorting, so it always comes last, and it needs a positive count
        // where the reactions need only a non-zero one.
        if (image.getLikes() > 0) {
            layout.addView(new Reaction(context, image.getLikes(), "total"));
        }
    }

    /**
     * Adds a stats view for every non-zero story reaction
     */
    public void generateImagesForStats(Context context, ImageData data, LinearLayout layout) {

        layout.removeAllViews();
        //margins of the container layout
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, 0, 4, 0);
        layout.setLayoutParams(params);

        // Null data leaves the layout empty after the clear above.
        if (data != null) {
            if (data.getStoryLikeIt() != 0) {
                // These are added in a fixed order (like, love, cool, cute, wow, great) with no
                // sorting by count.
                layout.addView(new Reaction(context).stats(context, data.getStoryLikeIt(), "like"));
            }

            if (data.getStoryLoveit() != 0) {
                layout.addView(new Reaction(context).stats(context, data.getStoryLoveit(), "love"));
            }

            if (data.getStoryCool() != 0) {
                layout.addView(new Reaction(context).stats(context, data.getStoryCool(), "cool"));
            }

            if (data.getStoryCute() != 0) {
                layout.addView(new Reaction(context).stats(context,data.getStoryCute(),"cute"));
            }

            if (data.getStoryWow() != 0) {
                layout.addView(new Reaction(context).stats(context, data.getStoryWow(), "wow"));
            }

            if(data.getStoryGreatshot() != 0){
                layout.addView(new Reaction(context).stats(context, data.getStoryGreatshot(), "great"));
            }
        }
    }

    /**
     * Adds gray 12sp labels with an 8 pixel right margin for views, re-posts, favorites and
     * comments, in that order, each only when its count is positive. data must be non-null; when
     * its image data is null the layout is just left empty. The favorites count comes from the
     * response itself, the others from its image data.
     */
    public void generareViewsStats(Context context, PikStreamResponse data, LinearLayout layout) {
        layout.removeAllViews();


        if (data.getImageData() != null) {
            if (data.getImageData().getTotalViews() > 0) {
                TextView number = new TextView(context);
                number.setTextColor(context.getResources().getColor(R.color.gray));
                LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                numberParams.setMargins(0, 0, 8, 0);
                number.setLayoutParams(numberParams);
                number.setTextSize(12);
                // The count is joined to the word with no singular form: 12 gives "12 Views".
                number.setText(data.getImageData().getTotalViews() + " Views");
                layout.addView(number);
            }
            //for the reposts
            if (data.getImageData().getTotalReposts() > 0) {
                TextView number = new TextView(context);
                number.setTextSize(12);
                number.setTextColor(context.getResources().getColor(R.color.gray));
                LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                numberParams.setMargins(0, 0, 8, 0);
                number.setLayoutParams(numberParams);
                number.setText(data.getImageData().getTotalReposts() + " Re-Posts");
                layout.addView(number);
            }
            //and for the numberfav
            if (data.getNumberFav() > 0) {
                TextView number = new TextView(context);
                number.setTextSize(12);
                number.setTextColor(context.getResources().getColor(R.color.gray));
                LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                numberParams.setMargins(0, 0, 8, 0);
                number.setLayoutParams(numberParams);
                number.setText(data.getNumberFav() + " Favorites");
                layout.addView(number);
            }

            if (data.getImageData().getStoryComments() > 0) {
                TextView number = new TextView(context);
                number.setTextColor(context.getResources().getColor(R.color.gray));
                LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                numberParams.setMargins(0, 0, 8, 0);
                number.setLayoutParams(numberParams);
                number.setTextSize(12);
                number.setText(data.getImageData().getStoryComments() + " Comments");
                layout.addView(number);
            }
        }
    }

    public GenerateImageData(Context context, PikStreamResponse pikStreamResponse, int position, LinearLayout layout) {
        layout.removeAllViews();
        // Adds at most one label. A count of exactly 1 reads "1 View" and anything above 1 gets
        // the plural, so 5 reads "5 Views".
        if (pikStreamResponse.getNumberViews() != 0) {
            TextView views = new TextView(context);
            views.setTextColor(context.getResources().getColor(R.color.gray));
            views.setTextSize(12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right margin of 4 pixels, where the other count labels in this class use 8.
            params.setMargins(0, 0, 4, 0);
            views.setLayoutParams(params);
            if (pikStreamResponse.getNumberViews() > 1) {
                views.setText(pikStreamResponse.getNumberViews() + " Views");
            } else {
                views.setText(pikStreamResponse.getNumberViews() + " View");
            }
            layout.addView(views);

        }
    }


    /**
     * Each block clears the layout before adding, so at most one label is left. If numberRepost is
     * non-zero, the shares label remains, else the follows (numberFav) label if that is non-zero,
     * else the views label. When all three counts are zero, the layout is not touched at all.
     */
    public GenerateImageData(Context context, PikStreamResponse pikStreamResponse, LinearLayout layout) {
        if (pikStreamResponse.getNumberViews() != 0) {
            TextView views = new TextView(context);
            views.setTextColor(context.getResources().getColor(R.color.gray));
            LinearLayout.LayoutParams viewsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewsParams.setMargins(0, 0, 8, 0);
            views.setLayoutParams(viewsParams);
            layout.removeAllViews();
            views.setText(pikStreamResponse.getNumberViews() + " Views");
            layout.addView(views);
        }

        if (pikStreamResponse.getNumberFav() != 0) {
            TextView follows = new TextView(context);
            follows.setTextColor(context.getResources().getColor(R.color.gray));
            LinearLayout.LayoutParams followParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            followParams.setMargins(0, 0, 8, 0);
            follows.setLayoutParams(followParams);
            layout.removeAllViews();
            follows.setText(pikStreamResponse.getNumberFav() + " Follows");
            layout.addView(follows);
        }

        if (pikStreamResponse.getNumberRepost() != 0) {
            TextView shares = new TextView(context);
            shares.setTextColor(context.getResources().getColor(R.color.gray));
            LinearLayout.LayoutParams sharesParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharesParams.setMargins(0, 0, 8, 0);
            shares.setLayoutParams(sharesParams);
            layout.removeAllViews();
            // Example: views 10, favorites 2, reposts 0 leaves only "2 Follows", since the follows
            // block clears the views label and the shares block does not run.
            shares.setText(pikStreamResponse.getNumberRepost() + " Shares");
            layout.addView(shares);
        }
    }

    /**
     * Generates image data for the thumbnail tray with reactions
     */
    public GenerateImageData(Context context, ProfileStoriesResponse profileStoriesResponse, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        ArrayList<ThumbnailTrayReaction> thumbnailTrayReactions = new ArrayList<>();
        // One counter per reaction type, filled from the superlike list below.
        int likeit, greatshot, loveit, cute, wow, cool;
        likeit = greatshot = loveit = cute = wow = cool = 0;
        //Like It, Great Shot, Love It, Cute, Wow, and Cool
        for (LikeTypeRepsonse likeTypeRepsonse : profileStoriesResponse.getSuperlikes()) {
            if (likeTypeRepsonse.getType().equals("Like It")) {
                likeit++;
            }
            if (likeTypeRepsonse.getType().equals("Great Shot")) {
                greatshot++;
            }
            if (likeTypeRepsonse.getType().equals("Love It")) {
                loveit++;
            }
            if (likeTypeRepsonse.getType().equals("Cute")) {
                cute++;
            }
            if (likeTypeRepsonse.getType().equals("Wow")) {
                wow++;
            }
            if (likeTypeRepsonse.getType().equals("Cool")) {
                cool++;
            }
        }

        // Added in a fixed order (like, love, great, cool, cute, wow) with no sorting, unlike the
        // image constructor.
        if (likeit != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, likeit, "like"));
        }

        if (loveit != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, loveit, "love"));
        }
        if (greatshot != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, greatshot, "great"));
        }
        if (cool != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, cool, "cool"));
        }
        if (cute != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, cute, "cute"));
        }
        if (wow != 0) {
            thumbnailTrayReactions.add(new ThumbnailTrayReaction(context, wow, "wow"));
        }

        for (ThumbnailTrayReaction r : thumbnailTrayReactions) {
            linearLayout.addView(r);
        }

    }
}
