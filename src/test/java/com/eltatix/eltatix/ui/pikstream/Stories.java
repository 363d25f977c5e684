/*
 * Sets up server state for tests by calling the app's request interface directly, building the
 * same request bodies the screens build. signIn clears Preferences, authenticates, and stores the
 * user, token and the id that getMyProfile returns. story, follow and block then each send
 * requests through a new Apis instance made from the shared Application. Call signIn before story,
 * because story tags every photo with the user id that signIn saved in Preferences.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.app.Application;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.BlockUserRequestBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.PostCreateResponse;
import com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper;
import com.eltatix.eltatix.utils.Preferences;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Test helper: signs a user in and makes stories through the app's own calls, as LogInPresenter and
 * PostScreenActivity do (postCreate, createCanView, createPhoto with the app's multipart helper).
 */
final class Stories {

    /**
     * The Application every api() call builds its request client from.
     */
    private final Application app;

    Stories(Application app) {
        this.app = app;
    }

    /**
     * A new client is built on each call, and nothing is cached in this class.
     */
    Apis api() {
        return new BaseApiRequest(app).getApi();
    }

    /** Signs in as LogInPresenter does and returns the user id the server gives. */
    int signIn(String user, String password) throws Exception {
        // The previous session is cleared first. The token is saved before getMyProfile is asked
        // for, and the returned id is saved last, where story reads it as each photo's originator.
        Preferences.getInstance().logout();
        String token = api().authenticateUser(new TokenRefreshModel(user, password)).execute().body().getAccessToken();
        Preferences.getInstance().setUser(user, password);
        Preferences.getInstance().setToken(token);
        int id = api().getMyProfile().execute().body().getId();
        Preferences.getInstance().setUserId(id);
        return id;
    }

    /** A story open to everyone with one photo per caption; returns its piklist id. */
    int story(String title, String... captions) throws Exception {
        // The new piklist's id and date-time are reused for the view rule and for every photo.
        // With no captions, the story is still created and opened to everyone, but it has no
        // photos.
        PostCreateResponse created = api().postCreate(new PostCreateBody(title)).execute().body();
        CanViewBodyModel view = new CanViewBodyModel();
        view.setPiklist_id(created.getId());
        view.setChoose("everyone");
        api().createCanView(view).execute();
        for (String caption : captions) {
            CreatePhotoBodyModel photo = new CreatePhotoBodyModel();
            photo.setPiklistId(created.getId());
            photo.setDescription(caption);
            photo.setOriginatorId(Preferences.getInstance().getUserId());
            photo.setPikdDateTime(created.getDateTime());
            photo.setType("1");
            // Each photo gets its own freshly written temporary JPEG.
            photo.setUploaded_pik(jpeg());
            api().createPhoto(new PhotoCreateMuiltiPartHelper().getMultipart(photo).parts()).execute();
        }
        return created.getId();
    }

    void follow(int userId) throws Exception {
        api().followUser(new RequestToFollowBodyModel(userId)).execute();
    }

    void block(int userId) throws Exception {
        BlockUserRequestBodyModel body = new BlockUserRequestBodyModel();
        // The friend id is sent as a string, and the two flags ask for a block without a report.
        body.setFriend_id(String.valueOf(userId));
        body.setBlockflag("yes");
        body.setReportflag("no");
        api().blockUser(body).execute();
    }

    /**
     * Encodes a blank 40 by 30 ARGB bitmap as a JPEG at quality 90 into a new temp file, which
     * this method does not delete.
     */
    private File jpeg() throws Exception {
        File f = File.createTempFile("pik", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out); // a photo Glide can decode
        }
        return f;
    }
}
