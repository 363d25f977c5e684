/*
 * Callbacks the presenter drives: a page of stream entries with a refresh flag, image data for the
 * whole list or one position, and a notice when no stories came.
 */
package com.eltatix.eltatix.ui.pikstream;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

import java.util.List;

public interface PikStreamView extends BaseView {

    void setPikStreamData(List<PikStreamResponse> responseList, boolean isRefresh);
    void updateData(List<ImageData>imageData);
    void setImageData(List<ImageData>imageData, int pos);
    void noStories();
}
