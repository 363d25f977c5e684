/*
 * Callbacks through which ProfileStreamPresenter hands the screen a loaded stream page, its image
 * data, or an empty or failed tab.
 */
package com.eltatix.eltatix.ui.profile;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

import java.util.List;

public interface ProfileStreamView extends BaseView {
    void setPikStreamData(List<PikStreamResponse> list, boolean refresh);

    void updateData(List<ImageData> imagesData);
    void noStories(String tab);
}
