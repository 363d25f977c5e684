// Stand-in for BSImagePicker (com.asksira.bsimagepicker): only the two listener interfaces through
// which the picker hands back the chosen images.
package com.asksira.bsimagepicker;

import android.net.Uri;

import java.util.List;

public class BSImagePicker {

    public interface OnSingleImageSelectedListener {

        void onSingleImageSelected(Uri uri);
    }

    public interface OnMultiImageSelectedListener {

        void onMultiImageSelected(List<Uri> uriList);
    }
}
