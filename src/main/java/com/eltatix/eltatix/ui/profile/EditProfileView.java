/*
 * Callbacks the edit-profile presenter uses to report a saved profile or a cancelled change.
 */
package com.eltatix.eltatix.ui.profile;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;

public interface EditProfileView extends BaseView {

    void updateProfile(ProfileDataResponse profileDataResponse);

    void setCancel();
}
