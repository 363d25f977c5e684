/*
 * Tests the notifications features of the app end to end under Robolectric, with other users
 * acting through the app's own Apis calls. The helpers register users, log in as one of them and
 * create stories and photos, so the server holds likes, comments, follows and requests before a
 * screen opens. Only one user is logged in at a time: each logIn replaces the stored token, so a
 * test switches to the actor, makes its calls, then switches back to the owner before opening
 * MainActivity or the notifications tab. Rows are read by laying out the RecyclerView and
 * collecting title and subtitle text, and settle or idleUntil let the answers arrive before each
 * assertion.
 */
package com.eltatix.eltatix.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltatix.eltatix.AppTestBase;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.pushNotifications.MyFirebaseMessagingService;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ConfirmRequestBodyModel;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RequestAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.RequestFollowModel;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.server.TestOnlyBilling;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.Preferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** N1-N5, S3, S4: notifications, requests and push, with other users acting through the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTestBase {

    // ---- what another user does, through the app's Apis as that user ----

    private Apis api() {
        // A new BaseApiRequest is built on every use; this class keeps no Apis instance between
        // calls.
        return new BaseApiRequest(app).getApi();
    }

    /** Logs in through the app's login call and keeps the token where the app keeps it. */
    private int logIn(String name) throws Exception {
        // The password is the name followed by "pw", the same rule users() uses when it registers.
        // The access token from the login answer is stored in Preferences, so later calls run as
        // this user.
        Preferences.getInstance().setToken(api().authenticateUser(new TokenRefreshModel(name, name + "pw"))
                .execute().body().getAccessToken());
        Preferences.getInstance().setUsername(name);
        // The profile is fetched as the user who just logged in, so the id returned is that user's
        // own.
        return api().getMyProfile().execute().body().getId();
    }

    private int[] users(String... names) throws Exception {
        int[] ids = new int[names.length];
        for (String n : names) register(n, n + "pw");
        // Logging in runs from the last name down to the first, so the first name stays logged in.
        // The ids still come back in argument order: for users("bob", "alice", "carol"), ids[0] is
        // bob's.
        for (int i = names.length - 1; i >= 0; i--) ids[i] = logIn(names[i]);
        return ids;   // logged in as the first
    }

    /** A story with one photo, made by the user logged in; returns {story id, pik id}. */
    private int[] story(String name) throws Exception {
        // The story belongs to whoever is logged in when this runs, so tests call it right after
        // users(), while the first name is the session.
        int id = api().postCreate(new PostCreateBody(name)).execute().body().getId();
        return new int[]{id, addPhoto(id)};
    }

    private int addPhoto(int storyId) throws Exception {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Sends the story id and a three-byte JPEG as multipart form fields.
        parts.add(MultipartBody.Part.createFormData("piklist_id", String.valueOf(storyId)));
        parts.add(MultipartBody.Part.createFormData("uploaded_pik", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})));
        retrofit2.Response<?> r = api().createPhoto(parts).execute();
        // A refused upload returns the HTTP code negated, for example a 403 becomes -403. Tests
        // check only the sign to tell whether the user may add photos to the story.
        return r.isSuccessful() ? ((com.eltatix.eltatix.requests.responses.CreatePhotoResponse) r.body()).getId() : -r.code();
    }

    private void makePrivate() throws Exception {
        // Sets the logged-in user's profile field "private" to "1"; the answer is not checked.
        api().updateProfile(Collections.singletonList(MultipartBody.Part.createFormData("private", "1"))).execute();
    }

    // ---- the screen ----

    private MainActivity main() {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private NotificationsFragment tab(MainActivity main) throws Exception {
        // Opens the notifications tab through the bottom navigation. The fragment is then found by
        // its tag "3", and the method waits until it is shown and its presenter has stopped
        // loading.
        main.findViewById(R.id.notification).performClick();
        NotificationsFragment f = (NotificationsFragment) main.getSupportFragmentManager().findFragmentByTag("3");
        idleUntil(() -> f.isVisible() && !f.notificationsPresenter.isLoading());
        return f;
    }

    private static List<String> rows(NotificationsFragment f) {
        return rows(f.notificationsRv);
    }

    private static List<String> rows(RecyclerView rv) {
        // Measuring and laying out at 480 by 800 makes the RecyclerView create child views for its
        // rows. A child without a notification_title view is skipped, so each entry in the list is
        // one row's title and subtitle joined by a space.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.notification_title);
            TextView sub = rv.getChildAt(i).findViewById(R.id.notification_subtitle);
            if (title != null) out.add(title.getText() + " " + sub.getText());
        }
        return out;
    }

    /** A row's icon, looked up afresh: a later answer that reloads the list binds the row into another holder. */
    private static android.widget.ImageView icon(NotificationsFragment f, int row) {
        // rows() is called only to lay the list out again before the child is looked up.
        rows(f);
        return f.notificationsRv.getChildAt(row).findViewById(R.id.notifications_icon);
    }

    /** Clicks a view in a row and lets what it starts (a call and the reload, or a screen) happen. */
    private void clickInRow(NotificationsFragment f, int row, int viewId) throws Exception {
        // The list is laid out first so that the row index points at a child that is currently
        // bound.
        rows(f);
        f.notificationsRv.getChildAt(row).findViewById(viewId).performClick();
        settle();
    }

    private static String badge(MainActivity main) throws Exception {
        // Switches to the explore tab and waits before reading the badge. Null means the badge
        // view is not in the layout at all.
        main.findViewById(R.id.explore).performClick();
        settle();
        TextView count = main.findViewById(R.id.notifications_badge);
        return count == null ? null : count.getText().toString();
    }

    /** Lets the server's answers (and the calls they start) arrive. */
    private static void settle() throws Exception {
        // 150 rounds of running the main looper, with a 10 ms sleep in each, give background
        // answers at least about 1.5 seconds to arrive and post their callbacks.
        for (int i = 0; i < 150; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // ---- jobs ----

    @Test
    public void n1_whatOthersDidIsListedRequestsFirst() throws Exception {
        // bob ends up logged in and owns Trip; alice reacts to the story and follows bob, and
        // carol asks to add photos.
        int[] id = users("bob", "alice", "carol");
        int[] trip = story("Trip");
        MainActivity main = main();
        // MainActivity is already running as bob; the calls below switch sessions only for the
        // API, and bob logs in again before the tab is opened.
        logIn("alice");
        api().likePost(new LikePostBodyModel(trip[1], "Love It")).execute();
        api().addComment(new PostCommentBodyModel(trip[1], "nice one")).execute();
        api().followUser(new RequestToFollowBodyModel(id[0])).execute();
        logIn("carol");
        api().requestToAdd(new RequestAddBodyModel(trip[0], 1)).execute();
        logIn("bob");

        NotificationsFragment f = tab(main);
        pull(f.swipeRefreshLayout);
        // carol's request is listed first; alice's actions follow newest first, the reverse of the
        // order in which she made them.
        assertEquals(Arrays.asList("carol has requested to add photos to Trip", "alice Is following you",
                "alice commented on your photo", "alice liked your photo"), rows(f));
        // a reaction gets its icon; a follow gets none (a check mark as its picture), not the default star
        idleUntil(() -> icon(f, 3).getDrawable() != null);
        // Row 3 is the like. Its icon loads after the answers, so the test waits for it and then
        // settles before checking the like row and the follow row again.
        settle();
        assertNotNull(icon(f, 3).getDrawable());
        assertNull(icon(f, 1).getDrawable());
    }

    @Test
    public void n1_theNotificationsScreenListsThemToo() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        logIn("alice");
        api().addComment(new PostCommentBodyModel(trip[1], "nice one")).execute();
        logIn("bob");
        // The standalone NotificationsActivity has its own RecyclerView; it is read directly once
        // its adapter holds an item.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        idleUntil(() -> screen.notificationsRv.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("alice commented on your photo"), rows(screen.notificationsRv));
    }

    @Test
    public void n2_aPremiumUserSwitchesToPremiumNotificationsANormalUserHasNoSwitch() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        // Gold is made premium on the server, and so is bob; alice's like on Gold is the only
        // premium notification.
        int[] gold = story("Gold");
        TestOnlyBilling.makePremium(server, "bob");
        TestOnlyBilling.makeStoryPremium(server, gold[0]);
        logIn("alice");
        MainActivity normal = main();
        settle();
        // alice is not premium, so the premium switch on her main screen stays hidden.
        assertEquals(View.GONE, normal.findViewById(R.id.premium_notifciations).getVisibility());
        api().likePost(new LikePostBodyModel(trip[1], "Cool")).execute();
        api().likePost(new LikePostBodyModel(gold[1], "Wow")).execute();
        logIn("bob");

        MainActivity main = main();
        NotificationsFragment f = tab(main);
        assertEquals(View.VISIBLE, f.selectNotificationType.getVisibility());
        assertEquals(2, rows(f).size());
        // Choosing premium reloads the list; the wait ends when only one notification is left.
        main.findViewById(R.id.premium).performClick();
        idleUntil(() -> f.notificationAdapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("alice liked your photo"), rows(f));
        // The pik id is held as a string, so the expected number is turned into text before
        // comparing.
        assertEquals(gold[1] + "", f.notificationAdapter.notifications.get(0).getPikId());
    }

    @Test
    public void n3_confirmingGrantsTheFollowAndTheRightToAdd() throws Exception {
        int[] id = users("bob", "alice", "carol");
        int[] trip = story("Trip");
        logIn("carol");
        // Before her request is granted, carol's upload to Trip is refused.
        assertTrue(addPhoto(trip[0]) < 0);
        api().requestToAdd(new RequestAddBodyModel(trip[0], 1)).execute();
        logIn("bob");
        makePrivate();
        logIn("alice");
        // bob's profile is private now, so alice's follow becomes a request. Her call passes 0 and
        // bob's id as text.
        api().confirmFollowRequest(new RequestFollowModel(0, String.valueOf(id[0]))).execute();
        logIn("bob");

        NotificationsFragment f = tab(main());
        assertEquals(Arrays.asList("alice has requested to follow you", "carol has requested to add photos to Trip"), rows(f));
        // Confirming reloads the list, so the second click on row 0 confirms carol's request,
        // which has moved up to row 0.
        clickInRow(f, 0, R.id.confirm);
        clickInRow(f, 0, R.id.confirm);
        assertEquals(Collections.singletonList("alice Is following you"), rows(f));
        logIn("alice");
        // A non-zero id in the status answer shows that alice now follows bob.
        assertNotEquals(0, api().userStatus(id[0]).execute().body().getId());
        logIn("carol");
        assertTrue(addPhoto(trip[0]) > 0);
    }

    @Test
    public void n4_denyingRemovesTheRequestAndGrantsNothing() throws Exception {
        int[] id = users("bob", "alice", "carol");
        int[] trip = story("Trip");
        logIn("carol");
        api().requestToAdd(new RequestAddBodyModel(trip[0], 1)).execute();
        logIn("bob");
        makePrivate();
        logIn("alice");
        api().confirmFollowRequest(new RequestFollowModel(0, String.valueOf(id[0]))).execute();
        logIn("bob");
        // The first request on bob's list is kept before it is denied, so the test can later try
        // to confirm it.
        int aliceRequest = api().getRequests().execute().body().get(0).getRequestId();

        NotificationsFragment f = tab(main());
        // As with confirm, each ignore reloads the list, so two clicks on row 0 deny both
        // requests.
        clickInRow(f, 0, R.id.ignore);
        clickInRow(f, 0, R.id.ignore);
        assertEquals(Collections.emptyList(), rows(f));
        // the denied request is gone: confirming it afterwards grants nothing either
        assertEquals(404, api().confirmRequest(new ConfirmRequestBodyModel(id[1], aliceRequest, 0, 1)).execute().code());
        logIn("alice");
        // alice gets no follow (id 0) and no pending request ("no").
        assertEquals(0, api().userStatus(id[0]).execute().body().getId());
        assertEquals("no", api().userStatus(id[0]).execute().body().getRequested());
        logIn("carol");
        assertTrue(addPhoto(trip[0]) < 0);
    }

    @Test
    public void n5_aNotificationOpensItsStoryOrItsUser() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        logIn("alice");
        api().likePost(new LikePostBodyModel(trip[1], "Cute")).execute();
        api().requestToAdd(new RequestAddBodyModel(trip[0], 1)).execute();
        logIn("bob");
        MainActivity main = main();
        NotificationsFragment f = tab(main);

        // Row 0 is alice's request to add photos, since requests come first. Its thumbnail starts
        // a screen whose "pikItem" extra is Trip's photo.
        clickInRow(f, 0, R.id.add_photo);   // the request's thumbnail
        assertEquals(trip[1], shadowOf(main).getNextStartedActivity().getIntExtra("pikItem", 0));
        // Row 1 is the like. Its picture opens FullScreenPikItem with the liked photo.
        // getNextStartedActivity hands out started intents in order, so each check reads the
        // intent of the click just made.
        clickInRow(f, 1, R.id.notifications_image);
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenPikItem.class.getName(), story.getComponent().getClassName());
        assertEquals(trip[1], story.getIntExtra("pikItem", 0));
        FullScreenPikItem screen = Robolectric.buildActivity(FullScreenPikItem.class, story).setup().get();
        idleUntil(() -> screen.getPikStreamAdapter().getItemCount() > 0);
        // Building the screen from that intent loads a stream whose first item belongs to Trip.
        assertEquals(trip[0], screen.getPikStreamAdapter().getPikstreamItems().get(0).getPiklistId());

        // A click on the row outside its picture opens alice's profile, passed by username.
        clickInRow(f, 1, R.id.notification_item);
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivcity.class.getName(), user.getComponent().getClassName());
        assertEquals("alice", user.getStringExtra("username"));
    }

    @Test
    public void s3_aPushShowsANotificationThatOpensTheNotificationsTab() throws Exception {
        users("bob");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("title", "EltaTix");
        data.put("message", "alice liked your photo");
        // A data-only message carrying "title" and "message" is what produces the notification;
        // the message has no notification part.
        service.onMessageReceived(new RemoteMessage(data, null));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals("alice liked your photo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("EltaTix", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent behind the notification's tap is replayed into a new MainActivity. That
        // activity must select the notifications item and show the fragment tagged "3".
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        settle();
        assertEquals(R.id.notification, ((android.support.design.widget.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3").isVisible());
    }

    @Test
    public void s4_aNewPushTokenIsStored() {
        // The token passed to onNewToken is stored in Preferences as the registration id.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-2");
        assertEquals("token-2", Preferences.getInstance().getRegId());
    }

    // ---- rules ----

    /** H3: the bell on the main screen. */
    @Test
    public void theBellCountsRequestsAndUnreadNotificationsAndDropsOnceTheListIsRead() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        MainActivity main = main();
        logIn("alice");
        api().likePost(new LikePostBodyModel(trip[1], "Wow")).execute();
        api().requestToAdd(new RequestAddBodyModel(trip[0], 1)).execute();
        logIn("bob");
        // One open request plus one unread like make "2".
        assertEquals("2", badge(main));
        pull(tab(main).swipeRefreshLayout);
        // Pulling to refresh on the tab marks the notifications read, which leaves only the
        // request.
        assertEquals("1", badge(main));   // the request stays until answered
        logIn("alice");
        api().addComment(new PostCommentBodyModel(trip[1], "again")).execute();
        logIn("bob");
        // alice's new comment is unread again, so the count goes back to 2.
        assertEquals("2", badge(main));
    }

    @Test
    public void pagingAsksForTheNextTenAndStopsAtTheLastPage() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        logIn("alice");
        // 12 comments by alice give bob 12 notifications, two more than one page of 10.
        for (int i = 1; i <= 12; i++) api().addComment(new PostCommentBodyModel(trip[1], "c" + i)).execute();
        logIn("bob");
        NotificationsFragment f = tab(main());
        assertEquals(10, f.notificationAdapter.notifications.size());
        assertTrue(!f.notificationsPresenter.isLastPage());
        // Two scrolls to the end: the first asks for offset 10 and gets the last two. The second
        // must not ask again, because the presenter has reached its last page.
        for (int scroll = 0; scroll < 2; scroll++) {
            rows(f);
            f.notificationsRv.scrollBy(0, 10000);
            settle();
        }
        assertEquals(12, f.notificationAdapter.notifications.size());   // offset 10 once, no page twice
        assertTrue(f.notificationsPresenter.isLastPage());
        pull(f.swipeRefreshLayout);
        // A refresh reloads from offset 0, so only the first page of 10 is held again.
        assertEquals(10, f.notificationAdapter.notifications.size());   // a refresh starts again at 0
    }

    @Test
    public void onlyDataMessagesMakeANotificationAndTheNewestReplacesTheLast() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with a notification part and empty data makes no notification.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), new RemoteMessage.Notification("EltaTix", "hi")));
        assertEquals(0, shadowOf(nm).size());
        for (String text : new String[]{"first", "second"}) {
            java.util.Map<String, String> data = new java.util.HashMap<>();
            data.put("title", "EltaTix");
            data.put("message", text);
            service.onMessageReceived(new RemoteMessage(data, null));
        }
        // Two data messages leave one notification, so the second replaced the first.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("second", shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void thePictureOfANoteAboutAStoryWithoutPhotosOpensNothing() throws Exception {
        users("bob", "alice");
        // The story is created without photos, so alice's follow is a notification about a story
        // that has no photo to open.
        int empty = api().postCreate(new PostCreateBody("Empty")).execute().body().getId();
        logIn("alice");
        api().followPost(new FollowPostBodyModel(empty)).execute();
        logIn("bob");
        MainActivity main = main();
        NotificationsFragment f = tab(main);
        assertEquals(Collections.singletonList("alice Followed your story"), rows(f));
        clickInRow(f, 0, R.id.notifications_image);   // the picture is alice's, not a photo of the story
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusedCallsLeaveTheListAsItWasAndStopTheSpinner() throws Exception {
        users("bob", "alice");
        int[] trip = story("Trip");
        logIn("alice");
        api().likePost(new LikePostBodyModel(trip[1], "Cool")).execute();
        logIn("bob");
        MainActivity main = main();
        NotificationsFragment f = tab(main);
        // After logOutElsewhere, this test expects the refresh to be refused. The list must keep
        // the row it had, and the spinner must stop.
        logOutElsewhere();
        pull(f.swipeRefreshLayout);
        assertEquals(Collections.singletonList("alice liked your photo"), rows(f));
        badge(main);   // the bell asks for the requests too
        assertTrue(!f.swipeRefreshLayout.isRefreshing());
    }
}
