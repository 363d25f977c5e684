/*
 * Drives the app's main screen and its story stream under Robolectric: each test acts on real
 * views, then checks both what the views show and what the server answers afterwards. Before each
 * test, scene gives alice's stream bob's three-photo story "Trip" at position 0, and later tests
 * rely on that. openMain or mainController build MainActivity and wait until the stream fragment
 * has bound that first row. row, popup, react and find then reach into that row, its popup menus
 * and its dialogs. Answers arrive off the main thread, so tests wait with idle, idleBriefly or the
 * inherited idleUntil before asserting. The fields main and stream are shared, so a helper that
 * sets them must run before any helper or assertion that reads them.
 */
package com.eltatix.eltatix.ui.pikstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltatix.eltatix.StoryOptionsBase;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.server.TestOnlyBilling;
import com.eltatix.eltatix.ui.comments.CommentsActivity;
import com.eltatix.eltatix.ui.fullScreenStory.FullScreenStoryActivity;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.likes.LikesActivity;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.ui.storyCreation.PostScreenActivity;
import com.eltatix.eltatix.utils.CustomMainImageView;
import com.eltatix.eltatix.utils.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** The main screen, the pik stream and what a user does on a story, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PikStreamTest extends StoryOptionsBase {

    Stories st;
    /**
     * Ids kept from the scene: bob and alice are what the sign-ins return, and tests compare them
     * with getUserId and getPiklistUserId. trip is the story's id, which tests compare with
     * getPiklistId and expect inside the share link.
     */
    int bob, alice, trip;

    @Before
    public void scene() throws Exception {
        st = new Stories(app);
        register("bob", "pw1");
        register("alice", "pw2");
        // The order matters here: "Trip" is made while bob is signed in, so he owns it (p15
        // expects "bob" as the owner's username).
        bob = st.signIn("bob", "pw1");
        trip = st.story("Trip", "first #sea", "second @alice", "third");
        // alice signs in last, so follow and every later call in a test act as alice unless the
        // test signs in again.
        alice = st.signIn("alice", "pw2");
        st.follow(bob);
    }

    /**
     * Set by openMain and mainController. Every helper and test that reads these fields expects
     * them to be set first.
     */
    MainActivity main;
    PikStreamFragment stream;

    /**
     * Builds and sets up MainActivity and takes fragment tag "1" as the stream. It returns only
     * after the first row exists, so callers can read position 0 at once.
     */
    PikStreamFragment openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        stream = (PikStreamFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        // All three checks are needed. The adapter is null until the first load answers, a count
        // above zero means a page arrived, and a view holder exists only after the RecyclerView
        // has laid out.
        idleUntil(() -> stream.pikStreamAdapter != null && stream.pikStreamAdapter.getItemCount() > 0
                && stream.pikstreamRv.findViewHolderForAdapterPosition(0) != null);
        return stream;
    }

    PikStreamViewHolder row() throws Exception {
        // Opens the main screen only when no test step has opened it yet, so a test that called
        // openMain keeps its own activity and fragment.
        if (stream == null) openMain();
        // The result is null if position 0 has not been laid out or was scrolled away. p14 calls
        // row again after a refresh for that reason.
        return (PikStreamViewHolder) stream.pikstreamRv.findViewHolderForAdapterPosition(0);
    }

    PikStreamResponse fromServer() throws Exception {
        // Reads the stream through the API, without the UI, as whoever signed in last; p13 gets
        // carol's stream this way. Tests compare its first story with what the views show. An
        // empty list makes get(0) throw IndexOutOfBoundsException.
        return st.api().getPikStream(10, 0, null, null, null).execute().body().get(0);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, parent before children: root itself wins if it matches, then each child
        // subtree in index order. The first match is returned and null means none. The cast cannot
        // fail because isInstance checked it.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    View popup(int id) {
        // Uses the most recent PopupWindow the app showed. With none shown, pw is null and the
        // next line throws. An id not in the popup gives null, which the grid test asserts
        // against.
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        return pw.getContentView().findViewById(id);
    }

    /** Taps like and picks a reaction of like_menu in the menu popup the row shows. */
    void react(PikStreamViewHolder row, String title) throws Exception {
        // A row with no reaction yet opens the reaction menu in a popup. With a reaction present,
        // the same tap removes it instead (see p5).
        row.like.performClick();
        // The menu is the first ListView found in the popup's content, searched depth-first.
        ListView list = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // Compares each entry's toString with the title and clicks every index that matches. No
        // match means nothing is clicked, yet idle still runs, so the caller's assertions see an
        // unchanged server.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(title)) list.performItemClick(null, i, 0);
        // Waits about a second so the reaction request and its answer finish before callers read
        // the server.
        idle();
    }

    static void idle() throws InterruptedException {
        // 50 rounds of running the main looper then sleeping 20 ms, about one second in all. The
        // sleep lets network threads post their results, and the next round runs them on the main
        // thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void idleBriefly() throws InterruptedException {
        // The short form: 15 rounds, about 300 ms, enough for view and fragment changes that need
        // no server answer.
        for (int i = 0; i < 15; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // ---- H: the main shell ----

    @Test
    public void h1TabsSwitchBetweenStreamExploreAndNotifications() throws Exception {
        openMain();
        // Tags "2" and "3" are fetched once before any click. Each assertion then checks that the
        // tab just left is hidden and the chosen one is visible. idleBriefly lets each fragment
        // transaction commit.
        Fragment explore = main.getSupportFragmentManager().findFragmentByTag("2");
        Fragment notes = main.getSupportFragmentManager().findFragmentByTag("3");
        main.findViewById(R.id.explore).performClick();
        idleBriefly();
        assertTrue(stream.isHidden() && explore.isVisible());
        main.findViewById(R.id.notification).performClick();
        idleBriefly();
        assertTrue(explore.isHidden() && notes.isVisible());
        main.findViewById(R.id.pikstream).performClick();
        idleBriefly();
        assertTrue(notes.isHidden() && stream.isVisible());
    }

    @Test
    public void h2MyProfileLoadsNameIdAndPremiumFlag() throws Exception {
        // Set before the screen opens, so the profile load that runs at startup reads the premium
        // state.
        TestOnlyBilling.makePremium(server, "alice");
        // Cleared so the wait below passes only after the profile load writes the name, not on a
        // value left from an earlier run.
        Preferences.getInstance().setUsername(null);
        openMain();
        idleUntil(() -> "alice".equals(Preferences.getInstance().getUsername()));
        assertEquals("alice", Preferences.getInstance().getUsername());
        assertEquals(alice, Preferences.getInstance().getUserId());
        assertTrue(Preferences.getInstance().isPremium());
    }

    @Test
    public void h4HeaderAvatarOpensMyOwnProfile() throws Exception {
        openMain();
        main.findViewById(R.id.profileImage).performClick();
        UserProfileActivcity profile = next(UserProfileActivcity.class);
        // No username extra is how the own-profile open differs from p15, where the owner's name
        // is passed.
        assertNull(profile.getIntent().getStringExtra("username"));
    }

    // ---- P: the stream and a story ----

    @Test
    public void p1StreamPagesByTenAndRefreshStartsOver() throws Exception {
        st.signIn("bob", "pw1");
        // Eleven one-photo stories made after "Trip". The stream is newest first, so it reads S11
        // … S1, then Trip twelfth.
        for (int i = 1; i <= 11; i++) st.story("S" + i, "pic " + i);
        st.signIn("alice", "pw2");
        openMain();
        List<PikStreamResponse> items = stream.pikStreamAdapter.getPikstreamItems();
        // The first page holds ten stories plus a null entry at index 10, so the size is 11.
        assertEquals(11, items.size());
        assertNull(items.get(10));
        assertEquals("S11", items.get(0).getPiklistName());
        assertEquals(1, items.get(0).getAllimages().size());
        // Scrolling to the null entry asks for the next page. The wait ends when the list holds
        // all twelve stories with no null left.
        stream.pikstreamRv.scrollToPosition(10);
        idleUntil(() -> items.size() == 12 && items.get(11) != null);
        assertEquals(12, items.size());
        assertEquals("Trip", items.get(11).getPiklistName());
        assertEquals(3, items.get(11).getAllimages().size());
        // Passing true starts over from the first page. The wait uses the same items list object,
        // which works only because the adapter changes that list in place.
        stream.pikStreamPresenter.loadPikStream(true, null, null, null);
        idleUntil(() -> items.size() == 11);
        assertEquals("S11", items.get(0).getPiklistName());
    }

    @Test
    public void p2SwipeThroughAStorysMedia() throws Exception {
        PikStreamViewHolder row = row();
        assertEquals("Trip", row.piklistName.getText().toString());
        // The counter is one-based with three photos: page 0 shows "1 / 3", and setCurrentItem(2)
        // below gives "3 / 3".
        assertEquals("1 / 3", row.positionOfImage.getText().toString());
        row.imageVideoPager.setCurrentItem(2);
        idleBriefly();
        assertEquals("3 / 3", row.positionOfImage.getText().toString());
        // The description changes with the page. trim drops any spaces around "third".
        assertEquals("third", row.storyDesc.getText().toString().trim());
        // The featured icon returns the pager to the first photo, index 0.
        row.featuredIcon.performClick();
        idleBriefly();
        assertEquals(0, row.imageVideoPager.getCurrentItem());
    }

    @Test
    public void p3DoubleTapOpensTheFullScreenViewer() throws Exception {
        PikStreamViewHolder row = row();
        // instantiateItem hands back the page fragment for index 1 without swiping to it. A double
        // tap there must open the viewer on that same photo.
        ImageVideoFeedFragment page = (ImageVideoFeedFragment) row.viewPagerAdapter.instantiateItem(row.imageVideoPager, 1);
        page.onDoubleTapListener();
        FullScreenStoryActivity full = next(FullScreenStoryActivity.class);
        idleBriefly();
        assertEquals(1, ((android.support.v4.view.ViewPager) full.findViewById(R.id.imagevideoslider)).getCurrentItem());
    }

    @Test
    public void p4GridShowsThumbnailsAndReportsFromIt() throws Exception {
        PikStreamViewHolder row = row();
        // The grid icon changes the row's view type, so the holder at position 0 becomes a
        // PikStreamGridViewHolder.
        row.itemView.findViewById(R.id.gridViewIcon).performClick();
        idleBriefly();
        RecyclerView.ViewHolder h = stream.pikstreamRv.findViewHolderForAdapterPosition(0);
        assertTrue(h instanceof PikStreamGridViewHolder);
        PikStreamGridViewHolder grid = (PikStreamGridViewHolder) h;
        // One thumbnail per photo: Trip has three.
        assertEquals(3, grid.thumbnailsRv.getAdapter().getItemCount());
        grid.storyOprions.performClick();
        popup(R.id.report_photo).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("spam");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for exactly one report. A second report from a repeated click would never satisfy
        // the check.
        idleUntil(() -> server.reports().size() == 1);
        assertEquals("spam", server.reports().get(0).get("reason").getAsString());
        // A report made from the grid names the story's first photo.
        assertEquals(fromServer().getAllimages().get(0).getId(), server.reports().get(0).get("image_id").getAsInt());
    }

    @Test
    public void p5ReactChangeAndRemove() throws Exception {
        PikStreamViewHolder row = row();
        react(row, "Love It");
        assertEquals("Love It", fromServer().getAllimages().get(0).getLikeittype());
        row.like.performClick();            // a reaction exists: the tap removes it
        // Polls at most 100 times, about 30 seconds, until the server shows no reaction; then it
        // moves on and the assertion decides.
        for (int i = 0; i < 100 && !fromServer().getAllimages().get(0).getLikeittype().isEmpty(); i++)
            idleBriefly();
        assertEquals("", fromServer().getAllimages().get(0).getLikeittype());
        react(row, "Wow");
        assertEquals("Wow", fromServer().getAllimages().get(0).getLikeittype());
        // After the removal and "Wow", the count is 1, so the removed reaction is no longer
        // counted.
        assertEquals(1, fromServer().getAllimages().get(0).getLikes());
    }

    @Test
    public void p6WhoReactedListsTheUsers() throws Exception {
        PikStreamViewHolder row = row();
        // alice reacts, so the likes list opened next must show her as its only user.
        react(row, "Cool");
        row.itemView.findViewById(R.id.imagereactions).performClick();
        LikesActivity likes = next(LikesActivity.class);
        RecyclerView rv = likes.findViewById(R.id.likes_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("alice", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void p7CommentInlineWithSuggestions() throws Exception {
        PikStreamViewHolder row = row();
        // This opens the comment box inside the row, not the comments screen.
        row.itemView.findViewById(R.id.commentsection).performClick();
        // "@bo" asks for user suggestions. Picking "bob" replaces the partial name and adds a
        // space, which gives "nice @bob ".
        row.commentEditText.setText("nice @bo");
        idleUntil(() -> row.suggestionsAdapter.getItemCount() > 0);
        row.onSuggestionclicked("bob", 0, 0);
        assertEquals("nice @bob ", row.commentEditText.getText().toString());
        row.commentEditText.append("#se");
        // Typing "#se" switches the suggestions to TYPE 1. Picking "sea" there leaves "sea " in
        // place of "#se", so the server stores "nice @bob sea ".
        idleUntil(() -> row.suggestionsAdapter.TYPE == 1);
        row.onSuggestionclicked("sea", 1, 0);
        row.itemView.findViewById(R.id.send).performClick();
        idleUntil(() -> row.comments.getText().length() > 0);
        // The row counter counts the one comment just sent; note the trailing space in the
        // expected text.
        assertEquals("1 comment ", row.comments.getText().toString());
        int pik = fromServer().getAllimages().get(0).getId();
        assertEquals("nice @bob sea ", st.api().getComments(pik).execute().body().get(0).getComment());
    }

    @Test
    public void p8CommentsScreenPostsDeletesMineAndReportsOthers() throws Exception {
        int pik = fromServer().getAllimages().get(0).getId();
        st.signIn("bob", "pw1");
        // bob's comment is added through the API before alice opens the screen, so the list starts
        // with one entry and the stream count starts at 1.
        st.api().addComment(new com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel(pik, "bob says")).execute();
        st.signIn("alice", "pw2");
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.comment_section).performClick();
        CommentsActivity comments = next(CommentsActivity.class);
        RecyclerView rv = comments.findViewById(R.id.comments_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) comments.findViewById(R.id.comment_edittext)).setText("alice says");
        comments.findViewById(R.id.post).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is bob's comment, so only reporting is offered, and a dialog must appear.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.report_view).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        idleBriefly();
        // Position 1 is alice's own comment, which she may delete.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_view).performClick();
        // getComments throws checked exceptions, which a lambda for idleUntil cannot throw, so any
        // failure counts as not yet.
        idleUntil(() -> { try { return st.api().getComments(pik).execute().body().size() == 1; } catch (Exception e) { return false; } });
        assertEquals("bob says", st.api().getComments(pik).execute().body().get(0).getComment());
        // S6: leaving the screen tells the stream, which counts the posted and the removed comment
        comments.onBackPressed();
        idleBriefly();
        // Worked count: 1 from bob, plus 1 for alice's post, minus 1 for her delete, gives 1.
        assertEquals(1, stream.pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());
    }

    @Test
    public void p9WatchAndUnwatchAStory() throws Exception {
        PikStreamViewHolder row = row();
        // Each tap flips watching, 0 to 1 and back. The row's model and the server must agree
        // after each.
        row.follow.performClick();
        idleUntil(() -> row.pikStreamResponse.getWatching() == 1);
        assertEquals(1, fromServer().getWatching());
        row.follow.performClick();
        idleUntil(() -> row.pikStreamResponse.getWatching() == 0);
        assertEquals(0, fromServer().getWatching());
    }

    @Test
    public void p10ToP11ShareALinkOrByMail() throws Exception {
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.share).performClick();
        popup(R.id.share_onOther_places).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The app starts a chooser, and the actual send intent is inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        int pik = fromServer().getAllimages().get(0).getId();
        // The link ends with the story id and then the first photo's id. With trip 7 and photo 12
        // it would end "/share/7/12".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/" + trip + "/" + pik));
        // P11: the photo comes through Glide from the media host, answered with the upload the server keeps
        serveMedia();
        Uri copyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "4"); // the media store's next row
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The shadow content resolver keeps whatever the app writes to copyUri in copy, so the
        // test can check that bytes were written.
        shadowOf(app.getContentResolver()).registerOutputStream(copyUri, copy);
        row.itemView.findViewById(R.id.share).performClick();
        popup(R.id.send_in_an_email).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Trip | EltaTix", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("first #sea", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The mail attaches the gallery row the photo was written to, the same uri registered
        // above.
        assertEquals(copyUri, mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copy.size() > 0); // the photo's copy written into the gallery
    }

    @Test
    public void p12RepostIntoANewStoryOfMine() throws Exception {
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.share).performClick();
        popup(R.id.repost_on_eltatix).performClick();
        // The repost dialog's "new story" choice opens the post screen for a story of alice's own.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_story).performClick();
        PostScreenActivity post = next(PostScreenActivity.class);
        ((EditText) post.findViewById(R.id.storyTitle)).setText("Reposts");
        ((android.widget.RadioGroup) post.findViewById(R.id.change_caption)).getChildAt(1).performClick(); // a new caption
        ((EditText) post.findViewById(R.id.description)).setText("my words");
        post.findViewById(R.id.post).performClick();
        // The post screen finishes once the story is created, which is what the wait checks.
        idleUntil(post::isFinishing);
        assertTrue(post.isFinishing());
        // alice's new story is now first in her stream. It carries her user id and the source
        // photo's id as getPikdPikId.
        PikStreamResponse mine = fromServer();
        assertEquals("Reposts", mine.getPiklistName());
        assertEquals(alice, mine.getPiklistUserId());
        assertEquals(row.pikStreamResponse.getAllimages().get(0).getId(), mine.getAllimages().get(0).getPikdPikId());
        assertEquals("my words", mine.getAllimages().get(0).getDescription());
    }

    @Test
    public void p13ShareAStoryWithAFriend() throws Exception {
        register("carol", "pw3");
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.share).performClick();
        popup(R.id.share_on_eltatix).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.friend_username)).setText("carol");
        share.findViewById(R.id.share).performClick();
        // The dialog closes after the share request, so the server holds the share once the wait
        // ends.
        idleUntil(() -> !share.isShowing());
        st.signIn("carol", "pw3");
        // Seen as carol, her first stream item is Trip itself, marked as shared by alice.
        PikStreamResponse shared = fromServer();
        assertEquals(trip, shared.getPiklistId());
        assertEquals("alice", shared.getSharedFriendUsername());
    }

    @Test
    public void p14StoryStatsShowViewsAndReactions() throws Exception {
        PikStreamViewHolder row = row();
        react(row, "Cute");
        // Reloads the stream so the stats read the reaction. row is called again because the
        // holder at position 0 may be a new one after the reload.
        stream.updatePikstream();
        idleBriefly();
        row().itemView.findViewById(R.id.story_stats).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        assertTrue(((TextView) stats.findViewById(R.id.created)).getText().length() > 0);
        // One child per reaction kind present: only "Cute" here.
        assertEquals(1, ((ViewGroup) stats.findViewById(R.id.reactions)).getChildCount());   // Cute, and no Like It
    }

    @Test
    public void p15HeaderOpensTheOwnersProfile() throws Exception {
        row().itemView.findViewById(R.id.userIconNameSection).performClick();
        UserProfileActivcity profile = next(UserProfileActivcity.class);
        assertEquals("bob", profile.getIntent().getStringExtra("username"));
    }

    @Test
    public void p16HashtagResultsOpenTheStory() throws Exception {
        openMain();
        // The search runs as alice. Only Trip's first photo has "#sea" in its text, so one result
        // is expected.
        HashtagActivity.displayHashTagResults(main, "#sea");
        HashtagActivity tags = next(HashtagActivity.class);
        RecyclerView rv = tags.findViewById(R.id.hashtag_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertNotNull(next(FullScreenPikItem.class));
    }

    @Test
    public void p17OpenOneStoryByPikId() throws Exception {
        openMain();
        // Index 1 is Trip's second photo. Opening by its id must show the single story with the
        // pager already on that photo.
        int second = fromServer().getAllimages().get(1).getId();
        FullScreenPikItem.openStory(main, second);
        FullScreenPikItem one = next(FullScreenPikItem.class);
        idleUntil(() -> one.pikstreamRv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, one.pikStreamAdapter.getItemCount());
        PikStreamViewHolder h = (PikStreamViewHolder) one.pikstreamRv.findViewHolderForAdapterPosition(0);
        assertEquals(1, h.imageVideoPager.getCurrentItem());
    }

    @Test
    public void s6AnEditInTheFullScreenViewerReachesTheStream() throws Exception {
        PikStreamViewHolder row = row();
        ImageVideoFeedFragment page = (ImageVideoFeedFragment) row.viewPagerAdapter.instantiateItem(row.imageVideoPager, 0);
        page.onDoubleTapListener();
        // Building the viewer from the intent the app started lets the test drive its lifecycle;
        // pause is called below.
        org.robolectric.android.controller.ActivityController<FullScreenStoryActivity> full =
                Robolectric.buildActivity(FullScreenStoryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idleBriefly();
        full.get().findViewById(R.id.like).performClick();
        ListView list = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // Entry 0 of the reaction list is "Like It", as the assertion below expects.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Like It", fromServer().getAllimages().get(0).getLikeittype());
        // Pausing the viewer must carry the change back to the stream's own copy of the story,
        // checked without a reload.
        full.pause();
        idleBriefly();
        assertEquals("Like It", stream.pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getLikeittype());
    }

    // ---- rules ----

    @Test
    public void aChangedReactionReplacesTheOldOne() throws Exception {
        PikStreamViewHolder row = row();
        react(row, "Like It");
        // The first reaction is removed before a new one is picked.
        row.like.performClick();      // a reaction exists: the tap removes it
        idle();
        react(row, "Great Shot");
        // Counts are kept per kind: greatshot is 1 and likeit is back to 0, so the old kind is not
        // left counted.
        assertEquals(1, fromServer().getAllimages().get(0).getGreatshot());
        assertEquals(0, fromServer().getAllimages().get(0).getLikeit());
    }

    @Test
    public void aBlockedUsersStoriesLeaveMyStream() throws Exception {
        // Blocking bob removes his only story, so alice's stream must hold no items at all.
        st.block(bob);
        openMain();
        assertEquals(0, stream.pikStreamAdapter.getItemCount());
    }

    @Test
    public void p14bOwnStoryStatsCountWhoCanAdd() throws Exception {
        register("carol", "pw3");
        // carol's id is needed for the members list below.
        int carol = st.signIn("carol", "pw3");
        st.signIn("bob", "pw1");
        com.eltatix.eltatix.requests.requestModels.CanAddBodyModel add = new com.eltatix.eltatix.requests.requestModels.CanAddBodyModel();
        add.setPiklist_id(trip);
        add.setChoose("choosefollowers");
        // Two members, so the stats text below reads "2 follower(s)".
        add.setMembers(new java.util.ArrayList<>(java.util.Arrays.asList(alice, carol)));
        assertTrue(st.api().createCanAdd(add).execute().isSuccessful());
        openMain();
        // The stats are opened only after the story's image data has loaded, because the count
        // shown comes from it.
        idleUntil(() -> stream.pikStreamAdapter.getPikstreamItems().get(0).getImageData() != null);
        row().itemView.findViewById(R.id.story_stats).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("2 follower(s) can add photos to this.", ((TextView) stats.findViewById(R.id.can_add)).getText().toString());
    }

    // ---- mends: a step the server or the network did not take, a paused or recycled screen ----

    ActivityController<MainActivity> mainController() throws Exception {
        // Does the same as openMain but keeps the controller, so tests can pause and resume the
        // main screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        stream = (PikStreamFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        idleUntil(() -> stream.pikStreamAdapter != null && stream.pikStreamAdapter.getItemCount() > 0
                && stream.pikstreamRv.findViewHolderForAdapterPosition(0) != null);
        return c;
    }

    /** A story of bob's with one video; alice signed in again after. */
    void videoStory() throws Exception {
        st.signIn("bob", "pw1");
        // "Clip" is created after Trip, so it becomes the newest story and row 0 (checked in the
        // video test).
        int clip = st.api().postCreate(new com.eltatix.eltatix.requests.requestModels.PostCreateBody("Clip")).execute().body().getId();
        com.eltatix.eltatix.requests.requestModels.CanViewBodyModel view = new com.eltatix.eltatix.requests.requestModels.CanViewBodyModel();
        view.setPiklist_id(clip);
        view.setChoose("everyone");
        st.api().createCanView(view).execute();
        com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel video = new com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel();
        video.setPiklistId(clip);
        video.setDescription("clip");
        video.setType("2");
        // createTempFile makes an empty file, which is uploaded as the clip's media.
        video.setUploaded_pik(java.io.File.createTempFile("clip", ".mp4"));
        st.api().createPhoto(new com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper().getMultipart(video).parts()).execute();
        st.signIn("alice", "pw2");
    }

    static Object playerOf(View playerView) throws Exception {
        // Reads PlayerView's non-public "player" field by reflection. null means no player is
        // attached, which is how the tests see one released.
        java.lang.reflect.Field f = com.google.android.exoplayer2.ui.PlayerView.class.getDeclaredField("player");
        f.setAccessible(true);
        return f.get(playerView);
    }

    @Test
    public void anEmptyPageEndsTheStream() throws Exception {
        st.signIn("bob", "pw1");
        // Nine stories plus Trip make exactly ten, a full first page, so the item count is 10 plus
        // the trailing null entry, 11.
        for (int i = 1; i <= 9; i++) st.story("S" + i, "pic " + i);
        st.signIn("alice", "pw2");
        openMain();
        assertEquals(11, stream.pikStreamAdapter.getItemCount());
        // Scrolling to the null entry asks for a second page. That page is empty, so the presenter
        // must mark the last page.
        stream.pikstreamRv.scrollToPosition(10);
        idleUntil(() -> stream.pikStreamPresenter.isLastPage());
        assertTrue(stream.pikStreamPresenter.isLastPage());
    }

    @Test
    public void aRefreshWithoutTheServerStopsTheSpinner() throws Exception {
        openMain();
        // With the server stopped, the pull-to-refresh fails. The assertions check that the
        // failure clears both the spinner and the presenter's loading flag.
        server.stop();
        pull(stream.swipeRefreshLayout);
        assertFalse(stream.swipeRefreshLayout.isRefreshing());
        assertFalse(stream.pikStreamPresenter.isLoading());
    }

    @Test
    public void aStoreNameWithABracketIsShownAndLinked() throws Exception {
        TestOnlyBilling.makeStore(server, "bob", "Sea [Shop", 5);
        TestOnlyBilling.makeStoryPremium(server, trip);
        PikStreamViewHolder row = row();
        // The bracket in the store name is shown as typed. The text also carries the premium mark.
        assertEquals("from Sea [Shop Premium ", row.piklistUsername.getText().toString());
        android.text.Spanned text = (android.text.Spanned) row.piklistUsername.getText();
        // Exactly one ClickableSpan across the whole label: the store name stays a single link
        // despite the bracket.
        assertEquals(1, text.getSpans(0, text.length(), android.text.style.ClickableSpan.class).length);
    }

    @Test
    public void aRefusedCommentWatchOrLinkIsNotShownAsDone() throws Exception {
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.commentsection).performClick();
        // A blank comment is refused. The count must stay 0 and a toast must say so.
        row.commentEditText.setText("  ");
        allowClick();
        row.itemView.findViewById(R.id.send).performClick();
        idle();
        assertEquals(0, row.pikStreamResponse.getAllimages().get(0).getTotalcomments());
        assertEquals("Could not post the comment", ShadowToast.getTextOfLatestToast());
        st.signIn("bob", "pw1");
        // With the story gone, the follow and link requests below fail. The row must keep watching
        // at 0, and no share intent may start.
        st.api().deleteStory(trip).execute();      // the owner removes the story meanwhile
        st.signIn("alice", "pw2");
        row.follow.performClick();
        idle();
        assertEquals("Could not change whether you follow this story", ShadowToast.getTextOfLatestToast());
        assertEquals(0, row.pikStreamResponse.getWatching());
        row.itemView.findViewById(R.id.share).performClick();
        popup(R.id.share_onOther_places).performClick();
        idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("Could not make a link to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentIsCountedOnceAfterTheScreensPauseAndResume() throws Exception {
        ActivityController<MainActivity> c = mainController();
        // Pausing and resuming before commenting checks that a listener added on resume does not
        // count one comment twice: 1, not 2.
        c.pause().resume();
        row().itemView.findViewById(R.id.comment_section).performClick();
        CommentsActivity comments = next(CommentsActivity.class);
        ((EditText) comments.findViewById(R.id.comment_edittext)).setText("hi");
        comments.findViewById(R.id.post).performClick();
        RecyclerView rv = comments.findViewById(R.id.comments_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        comments.onBackPressed();
        idleBriefly();
        assertEquals(1, stream.pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());

        FullScreenPikItem.openStory(main, fromServer().getAllimages().get(0).getId());
        ActivityController<FullScreenPikItem> one = Robolectric.buildActivity(FullScreenPikItem.class, shadowOf(app).getNextStartedActivity()).setup();
        idleUntil(() -> one.get().pikstreamRv.findViewHolderForAdapterPosition(0) != null);
        // The same check on the single-story screen. It starts at 1 from "hi", and one more post
        // must give 2.
        one.pause().resume();
        allowClick();
        one.get().pikstreamRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_section).performClick();
        CommentsActivity again = next(CommentsActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.comments_rv);
        idleUntil(() -> rv2.getAdapter().getItemCount() == 1);
        ((EditText) again.findViewById(R.id.comment_edittext)).setText("hi again");
        again.findViewById(R.id.post).performClick();
        idleUntil(() -> rv2.getAdapter().getItemCount() == 2);
        again.onBackPressed();
        idleBriefly();
        assertEquals(2, one.get().pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());
    }

    @Test
    public void aGridRowBoundAgainForAShorterStoryKeepsItsOptionsAndSpacing() throws Exception {
        st.signIn("bob", "pw1");
        // "One" is newer, so it sits at index 0 and Trip at index 1.
        st.story("One", "only");
        st.signIn("alice", "pw2");
        openMain();
        List<PikStreamResponse> items = stream.pikStreamAdapter.getPikstreamItems();
        idleUntil(() -> items.get(1).getAllimages() != null && items.get(1).getAllimages().size() == 3);
        items.get(1).setGrid(true);
        // Rebinding index 1 with the grid flag set turns it into a grid holder.
        stream.pikStreamAdapter.notifyItemChanged(1);
        PikStreamGridViewHolder grid = row(stream.pikstreamRv, 1, PikStreamGridViewHolder.class);
        grid.onImageGridThumbnailClicked(2, items.get(1).getAllimages().get(2), null);   // its third photo opened
        idleBriefly();
        // the holder is recycled: bound again at its position, now for the one-photo story
        items.get(0).setGrid(true);
        // After the swap, position 1 holds the one-photo story. The same holder is bound again, as
        // on recycling.
        java.util.Collections.swap(items, 0, 1);
        stream.pikStreamAdapter.onBindViewHolder(grid, 1);
        // One decoration, not one more for each bind.
        assertEquals(1, grid.thumbnailsRv.getItemDecorationCount());
        grid.storyOprions.performClick();
        assertNotNull(popup(R.id.report_photo));
    }

    @Test
    public void aVideoPlaysAgainAfterAPauseAndItsFullScreenPlayerIsFreed() throws Exception {
        videoStory();
        ActivityController<MainActivity> c = mainController();
        PikStreamViewHolder row = row();
        // videoStory made "Clip" the newest story, so it is the row at position 0.
        assertEquals("Clip", row.piklistName.getText().toString());
        ImageVideoFeedFragment page = (ImageVideoFeedFragment) row.viewPagerAdapter.instantiateItem(row.imageVideoPager, 0);
        // The page was created before the pause, so the tap below acts on a page that lived
        // through pause and resume.
        c.pause().resume();
        page.mute.performClick();           // the first tap unmutes
        assertNotNull(playerOf(page.playerView));

        allowClick();
        page.onDoubleTapListener();
        ActivityController<FullScreenStoryActivity> full =
                Robolectric.buildActivity(FullScreenStoryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idleBriefly();
        View playerView = full.get().findViewById(R.id.videoPlayeri);
        assertNotNull(playerOf(playerView));
        full.pause();
        // Pausing the viewer frees its player, and resuming attaches one again.
        assertNull(playerOf(playerView));
        full.resume();
        assertNotNull(playerOf(playerView));
    }

    @Test
    public void theFullScreenViewerKeepsARefusedCommentAndOutlivesALateAnswer() throws Exception {
        PikStreamViewHolder row = row();
        ImageVideoFeedFragment page = (ImageVideoFeedFragment) row.viewPagerAdapter.instantiateItem(row.imageVideoPager, 0);
        page.onDoubleTapListener();
        ActivityController<FullScreenStoryActivity> full =
                Robolectric.buildActivity(FullScreenStoryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idleBriefly();
        full.get().findViewById(R.id.comment).performClick();
        EditText box = full.get().findViewById(R.id.comment_edittext);
        // Blank text is refused by the server, and the box must keep it for the user.
        box.setText("  ");
        allowClick();
        full.get().findViewById(R.id.post).performClick();
        idle();
        assertEquals("  ", box.getText().toString());
        full.pause();
        idleBriefly();
        // The refused comment must not reach the stream's count after the viewer pauses.
        assertEquals(0, stream.pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());

        full.resume();
        allowClick();
        full.get().findViewById(R.id.like).performClick();
        ListView list = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // The test holds the server object's lock while the reaction is picked and the viewer is
        // destroyed. If the server answers under that same lock, its answer can only come after
        // the viewer is gone.
        synchronized (server) {             // the answer comes after the user closed the viewer
            list.performItemClick(null, 0, 0);
            full.pause().stop().destroy();
        }
        idle();
        // The reaction still reaches the server, and the late answer must not fail on the
        // destroyed viewer.
        assertEquals("Like It", fromServer().getAllimages().get(0).getLikeittype());
    }

    @Test
    public void theCommentsScreenKeepsWhatTheServerDidNotTake() throws Exception {
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.comment_section).performClick();
        CommentsActivity comments = next(CommentsActivity.class);
        RecyclerView rv = comments.findViewById(R.id.comments_rv);
        EditText box = comments.findViewById(R.id.comment_edittext);
        box.setText("mine");
        comments.findViewById(R.id.post).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        // After the sign-out elsewhere, the server refuses the delete. The comment must stay
        // listed, with a toast.
        logOutElsewhere();
        allowClick();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_view).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Could not delete the comment", ShadowToast.getTextOfLatestToast());
        // Now the request cannot reach the server at all, a different failure with its own toast.
        server.stop();
        idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        allowClick();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_view).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
        // A post that fails must keep its text in the box.
        box.setText("lost?");
        allowClick();
        comments.findViewById(R.id.post).performClick();
        idle();
        assertEquals("lost?", box.getText().toString());
        comments.onBackPressed();
        idleBriefly();
        // Only the one accepted post counts, so the stream shows 1.
        assertEquals(1, stream.pikStreamAdapter.getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());
    }

    // ---- shared views ----

    @Test
    public void theFeedImageKeepsItsCenterCropThroughALayout() throws Exception {
        PikStreamViewHolder row = row();
        ImageVideoFeedFragment page = (ImageVideoFeedFragment) row.viewPagerAdapter.instantiateItem(row.imageVideoPager, 0);
        CustomMainImageView image = find(page.image, CustomMainImageView.class);
        // An exact 320 by 320 measure runs the view's measuring code. The scale type must come out
        // of it unchanged.
        image.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
    }

    /** Puts a finger down on the list at x, y and lifts it off again (cancelled). */
    static void touch(View v, float x, float y) {
        // Both events use time 0 and the same point, so the gesture has no movement.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0));
    }

    @Test
    public void theGridsCloseViewUnderTheRowClosesItATapOnTheRowDoesNot() throws Exception {
        PikStreamViewHolder row = row();
        row.itemView.findViewById(R.id.gridViewIcon).performClick();
        idleBriefly();
        RecyclerView rv = stream.pikstreamRv;
        View grid = rv.findViewHolderForAdapterPosition(0).itemView;
        // The list is drawn once into an off-screen bitmap, so the close view drawn under the row
        // has been drawn before it is touched.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        PikStreamResponse story = stream.pikStreamAdapter.getPikstreamItems().get(0);
        // A touch inside the row must leave grid mode on.
        touch(rv, rv.getWidth() - 1, grid.getTop() + 1);       // the top right of the grid row
        assertTrue(story.isGrid());
        touch(rv, rv.getWidth() - 1, grid.getBottom() + 1);    // the close view, drawn under the row
        assertFalse(story.isGrid());
    }

    @Test
    public void itemsWithoutAStorefrontKeyAreKept() {
        // Gson with the custom deserializers registered for both types, parsing JSON that lacks
        // most keys.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PikStreamResponse.class, new PikStreamResponse.DataStateDeserializer())
                .registerTypeAdapter(AllimagesItem.class, new AllimagesItem.DataStateDeserializer()).create();
        PikStreamResponse story = gson.fromJson("{\"pik_name\":\"a.jpg\"}", PikStreamResponse.class);
        assertEquals("a.jpg", story.getPikName());
        // A missing storefront key still gives a storefront object, with id -1, so the item is
        // kept and not dropped.
        assertEquals(-1, story.getStorefront().getId());
        assertEquals("b.jpg", gson.fromJson("{\"pik_name\":\"b.jpg\"}", AllimagesItem.class).getPikName());
    }
}
