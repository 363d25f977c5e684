/*
 * Robolectric tests that drive the profile screen, its settings popup and the account-settings
 * activities, then check each outcome both on screen and by asking the server directly through
 * Apis. Helpers register users and make follows and stories over the network, open activities, and
 * wait with idleUntil for asynchronous answers before asserting. Screens started by a tap are
 * fetched with next, and results returned between activities are delivered by hand with
 * receiveResult. Each test creates the users it needs, and each later logIn replaces the session
 * stored in Preferences.
 */
package com.eltatix.eltatix.ui.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatix.eltatix.AppTestBase;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.requests.responses.SearchFollowersFollowingActivity;
import com.eltatix.eltatix.storycreation.DeviceMediaStore;
import com.eltatix.eltatix.ui.notifications.NotificationsActivity;
import com.eltatix.eltatix.ui.profileSettings.AccountOptionsActivity;
import com.eltatix.eltatix.ui.profileSettings.BlockedUsersActivity;
import com.eltatix.eltatix.ui.profileSettings.ChangePasswordActivity;
import com.eltatix.eltatix.ui.profileSettings.FeedbackActivity;
import com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper;
import com.eltatix.eltatix.utils.Preferences;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Profile and account-settings jobs (U1-U18), run through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /**
     * A fresh client per call. Tests mix these direct calls with screen actions, both to set up
     * data and to check what the server kept.
     */
    private Apis api() {
        return new BaseApiRequest(app).getApi();
    }

    /** Logs in as the login screen does: token and user kept in Preferences. */
    private boolean logIn(String user, String password) throws Exception {
        // This neither clears Preferences first nor stores a user id. A refused login returns
        // false before anything is written, so the stored session stays as it was, which lets u15
        // and s21 probe which password the server accepts.
        retrofit2.Response<com.eltatix.eltatix.requests.responses.TokenRefreshResponse> r =
                api().authenticateUser(new TokenRefreshModel(user, password)).execute();
        if (!r.isSuccessful()) return false;
        Preferences.getInstance().setUser(user, password);
        Preferences.getInstance().setToken(r.body().getAccessToken());
        return true;
    }

    /**
     * Every test user's password is its name plus pw, which is why logIn("alice", "alicepw") works
     * later. The login result is ignored here.
     */
    private void user(String name) throws Exception {
        register(name, name + "pw");
        logIn(name, name + "pw");
    }

    /**
     * Looks a user up by name through the profile-data call and returns the server's id, which the
     * follow, status and block checks use.
     */
    private int id(String name) throws Exception {
        return api().getUserProfileData(name).execute().body().getId();
    }

    /** A story with one photo, made through the app's create calls as the logged-in user. */
    private int story(String name) throws Exception {
        // Creates the piklist first, then uploads one photo into it. The assertion stops the test
        // at once if the upload is refused, so no later screen runs against a story without its
        // photo.
        int id = api().postCreate(new PostCreateBody(name)).execute().body().getId();
        File f = File.createTempFile("pik", ".jpg");
        // The file holds only three bytes and is sent as both the picture and the thumbnail. Only
        // the upload's success is checked.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        CreatePhotoBodyModel m = new CreatePhotoBodyModel();
        m.setPiklistId(id);
        m.setUploaded_pik(f);
        m.setThumb_pik(f);
        m.setType("1");
        m.setDescription("photo of " + name);
        assertTrue(api().createPhoto(new PhotoCreateMuiltiPartHelper().getMultipart(m).parts()).execute().isSuccessful());
        return id;
    }

    /**
     * Opens the logged-in user's own profile from an intent with no extras.
     */
    private UserProfileActivcity myProfile() throws Exception {
        // the intent UserProfileActivcity.openProfile makes
        UserProfileActivcity a = Robolectric.buildActivity(UserProfileActivcity.class,
                new Intent(app, UserProfileActivcity.class)).setup().get();
        // The tests later read both the profile data and the stats popup, so both must exist
        // before this returns.
        idleUntil(() -> a.profileFragment.profileData != null && a.profileFragment.statsPopup != null);
        return a;
    }

    /**
     * Opens another user's profile from the logged-in user's own profile, so it first builds
     * myProfile and waits on it.
     */
    private UserProfileActivcity profileOf(String name) throws Exception {
        UserProfileActivcity.openUserProfile(myProfile(), name);
        UserProfileActivcity a = next(UserProfileActivcity.class);
        // the follow button's layout text is "Follow" until userStatus's answer sets it
        boolean[] told = {false};
        // The watcher is attached before idling so that it catches the first text change. The
        // one-element array lets the listener record it.
        a.profileFragment.follow.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int c, int n) {}
            public void onTextChanged(CharSequence s, int i, int b, int c) {}
            public void afterTextChanged(android.text.Editable s) { told[0] = true; }
        });
        // Without the third condition, an assertion on Follow could pass before userStatus had
        // answered.
        idleUntil(() -> a.profileFragment.profileData != null && a.profileFragment.statsPopup != null && told[0]);
        return a;
    }

    /**
     * Taps the settings button to open its popup and returns the option view with the given id.
     * The caller then taps that view.
     */
    private View popupOption(ProfileFragment f, int option) throws Exception {
        click(f.settings);
        return f.settingsPopUp.getContentView().findViewById(option);
    }

    /** Lets the answers to what the screen asked for arrive (three seconds of main looper). */
    private static void settle() throws InterruptedException {
        // A fixed wall-clock wait, used where there is no single field to wait on. The main looper
        // keeps running through idleUntil meanwhile.
        long end = System.currentTimeMillis() + 3000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** A tap: Butterknife's listeners ignore a tap until the previous one's frame has passed. */
    private static void click(View v) throws Exception {
        allowClick();
        v.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Measuring and laying out at an exact 1080 by 1920 makes a RecyclerView bind its visible
     * rows, so getChildAt and findViewHolderForAdapterPosition have rows to return.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Confirms the most recent AlertDialog with its positive button, then settles so the request
     * sent by the confirmation gets its answer.
     */
    private static void yes() throws Exception {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
    }

    /**
     * Taps the picture's (or banner's) button, taps a cell of the picker sheet, and gives back what
     * UCrop would: the picture cut to the ratio asked for, written as JPEG at the output uri.
     */
    private File pickAndCrop(EditProfileActivity edit, View button, int cell) throws Exception {
        // Waits for any earlier picker sheet to close, so the lookup below finds the new sheet
        // rather than the old one.
        idleUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("ImagePicker") == null);
        click(button);
        idleUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("ImagePicker") != null);
        // The grid's cells exist only after layout. Cell 0 is the newest picture in the media
        // store.
        RecyclerView grid = edit.getSupportFragmentManager().findFragmentByTag("ImagePicker").getView().findViewById(R.id.picker_rv);
        layOut(grid);
        click(grid.getChildAt(cell));
        // Tapping a cell starts UCrop for a result. Its intent carries the input uri, the output
        // uri and the aspect ratio.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri in = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI), out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        BufferedImage picture = ImageIO.read(app.getContentResolver().openInputStream(in));
        float ratio = crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        // Takes the largest rectangle of the asked ratio. For 600 by 400 at ratio 1: w = min(600,
        // 400) = 400 and h = 400. For 900 by 300 at 375:180 (about 2.083): w = min(900, round(300
        // × 2.083) = 625) = 625 and h = round(625 / 2.083) = 300.
        int w = Math.min(picture.getWidth(), Math.round(picture.getHeight() * ratio)), h = Math.round(w / ratio);
        File file = new File(out.getPath());
        // The cut is centred: 600 by 400 cropped to 400 by 400 starts at x = 100, y = 0. It is
        // written at the output uri's path, the file whose bytes u11 later expects the server to
        // hold.
        ImageIO.write(picture.getSubimage((picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h), "jpg", file);
        // Returns RESULT_OK with the output uri in the same extra UCrop uses, so the edit screen
        // handles it as a finished crop.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        return file;
    }

    private byte[] kept(String name) {
        // Returns the bytes of the first upload the server recorded under this name. get() throws
        // if no upload has that name.
        return server.uploads().stream().filter(u -> u.name.equals(name)).findFirst().get().data;
    }

    @Test
    public void u1_myProfileShowsHeaderAndStories() throws Exception {
        // Alice makes her story before the profile opens, so the first stream fetch already
        // contains it.
        user("alice");
        story("Trip");
        UserProfileActivcity a = myProfile();
        ProfileFragment f = a.profileFragment;
        idleUntil(() -> f.pikStreamAdapter.getItemCount() > 0);
        assertEquals("alice", f.userFullname.getText().toString());
        assertEquals("@alice", f.userUsername.getText().toString());
        assertEquals("Trip", f.pikStreamAdapter.getPikstreamItems().get(0).getPiklistName());
        assertEquals(View.GONE, f.follow.getVisibility());
        // the story list (profile_rv) draws its rows
        f.profileRv.setVisibility(View.VISIBLE);
        layOut(f.profileRv);
        assertEquals("Trip", text(f.profileRv.getChildAt(0), R.id.post_title));
    }

    @Test
    public void u2_otherProfileShowsFollowState() throws Exception {
        user("bob");
        story("Bob's walk");
        user("alice");
        // The follow is made directly through the api, so the button must show the state the
        // server reports rather than one set by a tap.
        api().followUser(new RequestToFollowBodyModel(id("bob"))).execute();
        ProfileFragment f = profileOf("bob").profileFragment;
        assertEquals("@bob", f.userUsername.getText().toString());
        assertEquals("Following", f.follow.getText().toString());
        assertEquals(View.GONE, f.profileTabWidget.premium.getVisibility());
    }

    @Test
    public void u3_tabsAndTrayView() throws Exception {
        user("bob");
        int walk = story("Bob's walk");
        user("alice");
        // Ten older stories plus Trip make eleven, more than the first page of ten. The stream
        // therefore shows a loading row, and paging can be tested below.
        for (int i = 1; i <= 10; i++) story("Old " + i);
        story("Trip");
        // Alice follows Bob's story, which is what the favorites tab is expected to list.
        api().followPost(new FollowPostBodyModel(walk)).execute();
        ProfileFragment f = myProfile().profileFragment;
        click(f.profileTabWidget.findViewById(R.id.favorites));
        // Both adapters fill asynchronously, so the wait requires each list to be non-empty, to
        // have a non-null first item and to have Bob's walk first.
        idleUntil(() -> !f.pikStreamAdapter.getPikstreamItems().isEmpty() && !f.profileStoryAdapter.profileStoriesResponses.isEmpty()
                && f.pikStreamAdapter.getPikstreamItems().get(0) != null && f.profileStoryAdapter.profileStoriesResponses.get(0) != null
                && "Bob's walk".equals(f.pikStreamAdapter.getPikstreamItems().get(0).getPiklistName())
                && "Bob's walk".equals(f.profileStoryAdapter.profileStoriesResponses.get(0).getPiklistName()));
        assertEquals("Bob's walk", f.pikStreamAdapter.getPikstreamItems().get(0).getPiklistName());
        assertEquals("Bob's walk", f.profileStoryAdapter.profileStoriesResponses.get(0).getPiklistName());
        // Alice has no premium stories, so the empty view and its premium message are expected.
        click(f.profileTabWidget.findViewById(R.id.premium));
        idleUntil(() -> app.getString(R.string.no_premium_string).equals(f.noStoriesText.getText().toString()));
        assertEquals(View.VISIBLE, f.noStories.getVisibility());
        assertEquals(app.getString(R.string.no_premium_string), f.noStoriesText.getText().toString());
        // Going back to stories reloads both lists. The wait covers the presenter and the refresh
        // spinner, so no late answer overtakes the view switch below.
        click(f.profileTabWidget.findViewById(R.id.stories));
        idleUntil(() -> f.pikStreamAdapter.getItemCount() > 0 && "profile".equals(f.active)
                && !f.profilePresenter.isLoading() && !f.swipeRefreshLayout.isRefreshing());   // both lists answered
        // The stream-view toggle changes the row type. After layout, the first holder must be a
        // ProfileStoryViewHolder showing the newest story, Trip.
        click(f.profileTabWidget.findViewById(R.id.profile_stream_view));
        layOut(f.pikstreamRv);
        assertTrue(f.pikstreamRv.findViewHolderForAdapterPosition(0) instanceof ProfileStoryViewHolder);
        assertEquals("Trip", text(f.pikstreamRv.getChildAt(0), R.id.post_title));
        // closing the settings popup leaves the story list able to refresh and page
        click(popupOption(f, R.id.close));
        assertFalse(f.profilePresenter.isLoading());
        assertFalse(f.swipeRefreshLayout.isRefreshing());
        // paging: ten stories and the footer; scrolling to the end brings the eleventh
        java.util.List<com.eltatix.eltatix.requests.responses.PikStreamResponse> items = f.pikStreamAdapter.getPikstreamItems();
        // The first page is Trip, then Old 10 down to Old 2, plus a trailing null for the loading
        // row: eleven entries.
        assertEquals(11, items.size());
        assertNull(items.get(10));
        // Scrolls until the trailing null is gone, at most twenty times. The test keeps the list
        // reference taken above and reads it again, relying on the adapter to update that list in
        // place.
        for (int i = 0; i < 20 && items.get(items.size() - 1) == null; i++) {
            f.pikstreamRv.scrollBy(0, 1000);
            idleUntil(() -> !f.pikStreamPresenter.isLoading());
        }
        // After the second page, Old 1 has replaced the null and no new loading row follows, so
        // the size stays eleven.
        assertEquals(11, items.size());
        assertEquals("Old 1", items.get(10).getPiklistName());
        // pull to refresh: the first page again, with what was made since
        story("New");
        // Refreshing drops the paged-in rows. New leads, and the list is back to ten stories plus
        // the loading row.
        pull(f.swipeRefreshLayout);
        assertEquals("New", f.pikStreamAdapter.getPikstreamItems().get(0).getPiklistName());
        assertEquals(11, f.pikStreamAdapter.getItemCount());
        assertNull(f.pikStreamAdapter.getPikstreamItems().get(10));
    }

    @Test
    public void u4_followRequestAndUnfollow() throws Exception {
        user("carol");
        // Carol marks her profile private by sending the form field directly, so a follow to her
        // becomes a request.
        api().updateProfile(new okhttp3.MultipartBody.Builder().addFormDataPart("private", "1").build().parts()).execute();
        user("bob");
        user("alice");
        ProfileFragment f = profileOf("bob").profileFragment;
        assertEquals("Follow", f.follow.getText().toString());
        click(f.follow);
        idleUntil(() -> f.follow.getText().toString().equals("Following"));
        assertEquals("Following", f.follow.getText().toString());
        // A second tap on Following unfollows.
        click(f.follow);
        idleUntil(() -> f.follow.getText().toString().equals("Follow"));
        // The server's status for Bob then shows no pending request and an id of 0.
        assertEquals("no", api().userStatus(id("bob")).execute().body().getRequested());
        assertEquals(0, api().userStatus(id("bob")).execute().body().getId());
        // Carol is private, so the same tap yields Requested instead of Following.
        ProfileFragment c = profileOf("carol").profileFragment;
        click(c.follow);
        idleUntil(() -> c.follow.getText().toString().equals("Requested"));
        assertEquals("Requested", c.follow.getText().toString());
        assertEquals("yes", api().userStatus(id("carol")).execute().body().getRequested());
    }

    @Test
    public void u5_u6_statsPopupAndFollowersList() throws Exception {
        user("bob");
        story("Walk");
        user("alice");
        api().followUser(new RequestToFollowBodyModel(id("bob"))).execute();
        ProfileFragment f = profileOf("bob").profileFragment;
        // Tapping the name opens the stats popup. Each count is 1: Bob has one follower, one story
        // and that story's one photo.
        click(f.userFullname);
        assertTrue(f.statsPopup.isShowing());
        assertEquals("1", f.followers.getText().toString());
        assertEquals("1", f.stories.getText().toString());
        assertEquals("1", f.photos.getText().toString());
        // The followers entry opens the list activity, which loads asynchronously. Alice is its
        // single row.
        click(f.followersView);
        SearchFollowersFollowingActivity list = next(SearchFollowersFollowingActivity.class);
        RecyclerView rv = list.findViewById(R.id.followers_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void u7_u8_u9_pictureWebsitesAndShare() throws Exception {
        user("alice");
        api().addNewWebsite(new com.eltatix.eltatix.requests.requestModels.AddWebsiteBodyModel("Blog", "http://blog.test/")).execute();
        api().addNewWebsite(new com.eltatix.eltatix.requests.requestModels.AddWebsiteBodyModel("Shop", "http://shop.test/")).execute();
        // Gives the profile a banner, so both the picture tap and the banner tap below have
        // something to open.
        api().updateProfile(java.util.Collections.singletonList(okhttp3.MultipartBody.Part.createFormData("uploaded_pik", "b.jpg",
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})))).execute(); // a banner
        ProfileFragment f = myProfile().profileFragment;
        click(f.userImg);                                      // neither picture has loaded (the media host is out of reach)
        click(f.banner.findViewById(R.id.imageView));
        settle();
        // Each of the two taps adds a PopUpImageFullScreen to the activity's platform fragment
        // manager, so two are expected.
        java.util.List<PopUpImageFullScreen> shown = new java.util.ArrayList<>();
        for (android.app.Fragment x : f.getActivity().getFragmentManager().getFragments())
            if (x instanceof PopUpImageFullScreen) shown.add((PopUpImageFullScreen) x);
        assertEquals(2, shown.size());
        assertNotNull(shown.get(0).theImage.getDrawable());    // the profile's placeholder
        assertEquals("Website Links", f.website.getText().toString());
        click(f.website);
        assertTrue(f.websitePopup.isShowing());
        // Child 1 is the second website added, Shop, so its url is the data of the started
        // activity.
        click(((android.view.ViewGroup) f.websitePopup.findViewById(R.id.options)).getChildAt(1));
        assertEquals("http://shop.test/", shadowOf(app).getNextStartedActivity().getDataString());
        // Sharing goes through a chooser whose EXTRA_INTENT is an ACTION_SEND. Its text carries
        // the username on the second line.
        click(popupOption(f, R.id.share_my_profile));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Follow me on SnapWave:\nalice\n"));
    }

    @Test
    public void u10_u17_blockThenUnblock() throws Exception {
        user("alice");
        user("bob");
        story("Walk");
        // Bob follows Alice first, so Alice has a notification from Bob that the block must later
        // remove.
        api().followUser(new RequestToFollowBodyModel(id("alice"))).execute(); // alice is told
        // Back as Alice without registering again. She follows Bob, so his story is in her stream
        // until the block.
        logIn("alice", "alicepw");
        api().followUser(new RequestToFollowBodyModel(id("bob"))).execute();
        NotificationsActivity notes = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView noteRows = notes.findViewById(R.id.notifications_rv);
        idleUntil(() -> noteRows.getAdapter().getItemCount() > 0);
        layOut(noteRows);
        assertEquals("bob", text(noteRows.getChildAt(0), R.id.notification_title));
        UserProfileActivcity a = profileOf("bob");
        ProfileFragment f = a.profileFragment;
        // U10: report only, with the block switch turned off
        click(popupOption(f, R.id.block_report));
        BlockUseractivity report = next(BlockUseractivity.class);
        // The block switch is turned off and the report switch on, so this pass only reports, and
        // the server's blocked flag stays no.
        click(report.findViewById(R.id.block_switch));
        click(report.findViewById(R.id.report_switch));
        type(report.getWindow().getDecorView(), R.id.report_reason, "spam");
        click(report.findViewById(R.id.block));
        idleUntil(() -> !server.reports().isEmpty());
        assertEquals("spam", server.reports().get(0).get("reason").getAsString());
        assertEquals("no", api().userStatus(id("bob")).execute().body().getBlocked());
        click(popupOption(f, R.id.block_report));
        BlockUseractivity block = next(BlockUseractivity.class);
        // The second pass keeps the default switches and blocks.
        click(block.findViewById(R.id.block));
        idleUntil(block::isFinishing);
        // The block screen's result is handed to the profile by hand, which is what makes the
        // follow button show BLOCKED.
        shadowOf(a).receiveResult(block.getIntent(), shadowOf(block).getResultCode(), null);
        idleUntil(() -> f.follow.getText().toString().equals("BLOCKED"));
        assertEquals("BLOCKED", f.follow.getText().toString());
        assertEquals("@bob", f.userUsername.getText().toString());
        // Once Bob is blocked, Alice's stream fetched through the api is empty, and refreshing the
        // notifications drops Bob's row.
        assertTrue(api().getPikStream(10, 0, null, null, null).execute().body().isEmpty());
        pull(notes.findViewById(R.id.swipe_refresh));
        assertEquals(0, noteRows.getAdapter().getItemCount());
        // U17: the blocked list in account options, and unblock
        click(popupOption(myProfile().profileFragment, R.id.account_options));
        // Account options are reached from a fresh own profile. The blocked list then loads
        // asynchronously.
        AccountOptionsActivity options = next(AccountOptionsActivity.class);
        click(options.findViewById(R.id.blocked_users));
        BlockedUsersActivity blocked = next(BlockedUsersActivity.class);
        RecyclerView rv = blocked.findViewById(R.id.blocked_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        assertEquals("bob", text(rv.getChildAt(0), R.id.username));
        // Tapping the row's icon asks for confirmation. yes() accepts it, and the row is then
        // removed.
        click(rv.getChildAt(0).findViewById(R.id.add_user_icon));
        yes();
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("no", api().userStatus(id("bob")).execute().body().getBlocked());
    }

    @Test
    public void u11_editProfile() throws Exception {
        // Installs a media store with two pictures of known sizes. The storage and camera
        // permissions are granted so the picker can list them without a prompt.
        DeviceMediaStore media = DeviceMediaStore.install();
        DeviceMediaStore.takePicture(app, "face", 600, 400, Color.RED);
        DeviceMediaStore.takePicture(app, "sea", 900, 300, Color.BLUE);    // the newest: the picker's first cell
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        user("alice");
        UserProfileActivcity a = myProfile();
        ProfileFragment f = a.profileFragment;
        click(popupOption(f, R.id.edit_profile));
        EditProfileActivity edit = next(EditProfileActivity.class);
        type(edit.getWindow().getDecorView(), R.id.name, "Alice Liddell");
        type(edit.getWindow().getDecorView(), R.id.bio, "I take photos");
        File face = pickAndCrop(edit, edit.findViewById(R.id.addProfilePic), 1);
        Thread.sleep(1100); // a moment later: UCrop's output is named by the time to the second
        File sea = pickAndCrop(edit, edit.findViewById(R.id.banner).findViewById(R.id.addPhooto), 0);
        assertEquals(400, ImageIO.read(face).getWidth());                 // square
        assertEquals(625, ImageIO.read(sea).getWidth());                  // 375:180
        click(edit.findViewById(R.id.save));
        idleUntil(edit::isFinishing);
        ProfileDataResponse me = api().getProfileData().execute().body();
        assertEquals("I take photos", me.getBio());
        // The bytes the server kept under each returned name must equal the cropped files exactly,
        // so the saved pictures are the crop outputs unchanged.
        assertArrayEquals(Files.readAllBytes(face.toPath()), kept(me.getProfilePic()));
        assertArrayEquals(Files.readAllBytes(sea.toPath()), kept(me.getBannerPic()));
        media.shutdown();
        // the result reaches ProfileFragment through the activity, which reloads the header
        shadowOf(a).receiveResult(edit.getIntent(),
                shadowOf(edit).getResultCode(), null);
        // The reload is asynchronous, so the wait keys on the bio and the other fields are checked
        // afterwards.
        idleUntil(() -> f.bio.getText().toString().equals("I take photos"));
        assertEquals("Alice Liddell", f.userFullname.getText().toString());
        assertEquals(me.getProfilePic(), f.profileData.getProfilePic());  // what the header draws
        assertEquals(me.getBannerPic(), f.profileData.getBannerPic());
    }

    @Test
    public void u12_websitesAddEditDeleteReorder() throws Exception {
        user("alice");
        WebsitesActivity w = Robolectric.buildActivity(WebsitesActivity.class).setup().get();
        RecyclerView rv = w.findViewById(R.id.websites_container);
        // Adds three websites in order through the add screen. Each result is handed back to the
        // list screen so that it reloads.
        for (String[] site : new String[][]{{"Blog", "blog.test"}, {"Shop", "shop.test"}, {"Old", "old.test"}}) {
            click(w.findViewById(R.id.add_website));
            AddEditWebsiteActivity add = next(AddEditWebsiteActivity.class);
            type(add.getWindow().getDecorView(), R.id.label, site[0]);
            type(add.getWindow().getDecorView(), R.id.website, site[1]);
            click(add.findViewById(R.id.save));
            idleUntil(add::isFinishing);
            // -1 is RESULT_OK and 0 is RESULT_CANCELED. The add screen has already finished by
            // this point.
            shadowOf(w).receiveResult(new Intent(w, AddEditWebsiteActivity.class), add.isFinishing() ? -1 : 0, null);
        }
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        layOut(rv);
        // Rows follow the order of adding, so row 2 is Old. Tapping its website text opens the
        // edit screen.
        click(rv.getChildAt(2).findViewById(R.id.website));   // edit "Old"
        AddEditWebsiteActivity edit = next(AddEditWebsiteActivity.class);
        type(edit.getWindow().getDecorView(), R.id.label, "Archive");
        click(edit.findViewById(R.id.save));
        idleUntil(edit::isFinishing);
        shadowOf(w).receiveResult(new Intent(w, AddEditWebsiteActivity.class), -1, null);
        settle();
        layOut(rv);
        // After the rename, row 0 is still Blog. Deleting it leaves Shop and Archive.
        click(rv.getChildAt(0).findViewById(R.id.delete_view)); // delete "Blog"
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        ((WebsitesAdapter) rv.getAdapter()).onItemMove(0, 1);            // drag "Shop" below "Archive"
        settle();
        // Read back after settle, the server's order reflects the drag.
        java.util.List<com.eltatix.eltatix.requests.responses.WebsiteResponse> kept = api().getWebsites().execute().body().getResults();
        assertEquals(2, kept.size());
        assertEquals("Archive", kept.get(0).getName());
        assertEquals("Shop", kept.get(1).getName());
    }

    @Test
    public void u13_u14_accountOptionsMakePrivate() throws Exception {
        user("alice");
        ProfileFragment f = myProfile().profileFragment;
        settle();
        click(popupOption(f, R.id.account_options));
        AccountOptionsActivity options = next(AccountOptionsActivity.class);
        // The switch is marked pressed before the tap, the state a touch would leave, and yes()
        // confirms the dialog that follows.
        View privat = options.findViewById(R.id.privat_account);
        privat.setPressed(true);
        click(privat);
        yes();
        // The server now reports the account as private.
        assertEquals(1, api().getProfileData().execute().body().getJsonMemberPrivate());
        // a follow now becomes a request
        user("bob");
        // A direct follow to the private account is refused, and Bob's tap on the profile then
        // records a request.
        assertFalse(api().followUser(new RequestToFollowBodyModel(id("alice"))).execute().isSuccessful());
        ProfileFragment b = profileOf("alice").profileFragment;
        click(b.follow);
        idleUntil(() -> b.follow.getText().toString().equals("Requested"));
        assertEquals("Requested", b.follow.getText().toString());
    }

    @Test
    public void u15_changePassword() throws Exception {
        user("alice");
        ProfileFragment f = myProfile().profileFragment;
        settle();
        click(popupOption(f, R.id.change_password));
        ChangePasswordActivity c = next(ChangePasswordActivity.class);
        type(c.getWindow().getDecorView(), R.id.new_password, "newsecret");
        // With a mismatched confirmation, the screen stays open.
        type(c.getWindow().getDecorView(), R.id.confirm_password, "other");
        click(c.findViewById(R.id.save_password));
        assertFalse(c.isFinishing());
        type(c.getWindow().getDecorView(), R.id.confirm_password, "newsecret");
        click(c.findViewById(R.id.save_password));
        idleUntil(c::isFinishing);
        // The new password now works and the old one is refused. A refused logIn leaves the stored
        // session untouched.
        assertTrue(logIn("alice", "newsecret"));
        assertFalse(logIn("alice", "alicepw"));
    }

    @Test
    public void s21_changePasswordRefusedIsNotShownAsChanged() throws Exception {
        user("alice");
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent(app, ChangePasswordActivity.class)
                .putExtra("profile_data", new com.google.gson.Gson().toJson(api().getProfileData().execute().body()))).setup().get();
        // The session is ended after the screen opens, so the save request is refused.
        logOutElsewhere();
        type(c.getWindow().getDecorView(), R.id.new_password, "newsecret");
        type(c.getWindow().getDecorView(), R.id.confirm_password, "newsecret");
        click(c.findViewById(R.id.save_password));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        // The refusal shows an error toast and keeps the screen open, and the old password still
        // works.
        assertTrue(logIn("alice", "alicepw"));
    }

    @Test
    public void u16_sendFeedback() throws Exception {
        user("alice");
        ProfileFragment f = myProfile().profileFragment;
        settle();
        click(popupOption(f, R.id.send_us_feedbback));
        FeedbackActivity fb = next(FeedbackActivity.class);
        type(fb.getWindow().getDecorView(), R.id.your_name, "Alice");
        type(fb.getWindow().getDecorView(), R.id.feedback, "Nice app");
        click(fb.findViewById(R.id.send_feedback));
        idleUntil(fb::isFinishing);
        assertEquals("Nice app", server.feedback().get(0).get("feedback").getAsString());
    }

    @Test
    public void u18_privacyAndTermsOpen() throws Exception {
        user("alice");
        // Built directly with the profile data passed as JSON under profileData, rather than
        // reached from the popup.
        AccountOptionsActivity options = Robolectric.buildActivity(AccountOptionsActivity.class,
                new Intent(app, AccountOptionsActivity.class).putExtra("profileData",
                        new com.google.gson.Gson().toJson(api().getProfileData().execute().body()))).setup().get();
        click(options.findViewById(R.id.privacy_statement));
        // Each link opens an activity whose data is the url from the matching string resource.
        assertEquals(app.getString(R.string.privacy_policy), shadowOf(app).getNextStartedActivity().getDataString());
        click(options.findViewById(R.id.terms_and_conditions));
        assertEquals(app.getString(R.string.terms_and_conditions), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void m1_loggedOutSessionOpensProfileAndWebsitesWithoutCrash() throws Exception {
        user("alice");
        story("Trip");
        int alice = id("alice");
        // The session is gone before the profile opens. The test checks only that loading flags
        // and spinners stop and that the lists stay empty.
        logOutElsewhere();
        UserProfileActivcity a = Robolectric.buildActivity(UserProfileActivcity.class, new Intent(app, UserProfileActivcity.class)).setup().get();
        ProfileFragment f = a.profileFragment;
        idleUntil(() -> !f.profilePresenter.isLoading());
        click(f.profileTabWidget.findViewById(R.id.favorites));
        idleUntil(() -> !f.profilePresenter.isLoading() && !f.pikStreamPresenter.isLoading());
        assertFalse(f.swipeRefreshLayout.isRefreshing());
        assertEquals(0, f.profileStoryAdapter.profileStoriesResponses.size());
        f.profilePresenter.loadUserStats(alice);     // refused: the session is gone
        settle();
        WebsitesActivity w = Robolectric.buildActivity(WebsitesActivity.class).setup().get();
        settle();
        assertEquals(0, ((RecyclerView) w.findViewById(R.id.websites_container)).getAdapter().getItemCount());
    }

    @Test
    public void m2_networkDownStopsTheSpinners() throws Exception {
        user("alice");
        ProfileFragment f = myProfile().profileFragment;
        settle();
        // Stopping the server makes requests fail. The pull must end with both the refresh spinner
        // and the stream's loading flag off.
        server.stop();
        pull(f.swipeRefreshLayout);
        assertFalse(f.swipeRefreshLayout.isRefreshing());
        assertFalse(f.pikStreamPresenter.isLoading());
        // a profile opened while the network is down: its story list's spinner stops too
        ProfileFragment g = Robolectric.buildActivity(UserProfileActivcity.class, new Intent(app, UserProfileActivcity.class)).setup().get().profileFragment;
        // This profile is built after the server stopped. The wait covers the presenter and the
        // spinner so the assertion follows the failed answers.
        idleUntil(() -> !g.profilePresenter.isLoading() && !g.swipeRefreshLayout.isRefreshing());
        assertFalse(g.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void m3_streamStopsAtAnEmptyPage() throws Exception {
        user("alice");
        for (int i = 1; i <= 10; i++) story("Old " + i);
        ProfileFragment f = myProfile().profileFragment;
        idleUntil(() -> f.pikStreamAdapter.getItemCount() == 11);      // ten and the loading row
        layOut(f.pikstreamRv);
        // Scrolls until the presenter reports the last page, capped at twenty scrolls so a stream
        // that never ends fails the assertion instead of looping.
        for (int i = 0; i < 20 && !f.pikStreamPresenter.isLastPage(); i++) {
            f.pikstreamRv.scrollBy(0, 5000);
            idleUntil(() -> !f.pikStreamPresenter.isLoading());
        }
        assertTrue(f.pikStreamPresenter.isLastPage());
        assertEquals(10, f.pikStreamPresenter.PAGE);                     // one empty page asked for, no more
    }

    @Test
    public void m4_saveAndPrivacyFailuresAreShown() throws Exception {
        user("alice");
        ProfileFragment f = myProfile().profileFragment;
        settle();
        click(popupOption(f, R.id.account_options));
        AccountOptionsActivity options = next(AccountOptionsActivity.class);
        click(options.findViewById(R.id.edit_profile));
        EditProfileActivity edit = next(EditProfileActivity.class);
        // The edit screen opens before the server stops, so both the privacy change and the save
        // below fail.
        server.stop();
        View privat = options.findViewById(R.id.privat_account);
        privat.setPressed(true);
        click(privat);
        privat.setPressed(false);                                     // the finger is lifted
        yes();
        assertFalse(((android.widget.CompoundButton) privat).isChecked());  // the server never changed it
        type(edit.getWindow().getDecorView(), R.id.bio, "I take photos");
        click(edit.findViewById(R.id.save));
        // The wait ends when the save button is visible again after the failed save.
        idleUntil(() -> edit.findViewById(R.id.save).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.save).getVisibility());
        assertFalse(edit.isFinishing());
        assertEquals("Something went wrong!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
