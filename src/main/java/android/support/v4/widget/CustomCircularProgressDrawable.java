package android.support.v4.widget;

import android.content.Context;

/**
 * The support library's circular progress spinner, used as the Glide placeholder while an image
 * loads.
 */
public class CustomCircularProgressDrawable extends CircularProgressDrawable {

    public CustomCircularProgressDrawable(Context context) {
        super(context);
    }
}
