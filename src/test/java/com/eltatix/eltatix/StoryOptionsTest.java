/*
 * Drives each option of a story's options popup through the real screens under Robolectric, as a
 * signed-in user would. Each test first registers users and seeds stories through the app's own
 * Apis, then signs in through the login screen, taps a stream or profile row's options button and
 * walks the screens that follow. The outcome is read back from the server through a separate Apis
 * session (captions, canadd, visibility, reports), or from the device media store, dialogs and
 * toasts. Stories must exist before logIn so that the stream loads them. The latest dialog and
 * toast counts are shared across the steps of a test, so the order of taps matters.
 */
package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.notifications.RequestViewHolder;
import com.eltatix.eltatix.ui.pikstream.PikStreamViewHolder;
import com.eltatix.eltatix.ui.profile.*;
import com.eltatix.eltatix.ui.storyCreation.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.Collections;

/** The jobs of a story's options menu in the stream (P18-P26), run as the user runs them. */
@RunWith(RobolectricTestRunner.class)
public class StoryOptionsTest extends StoryOptionsBase {

    /**
     * Waits until the stream list has laid out a PikStreamViewHolder at that position, so its
     * story and images are bound before the test reaches into it.
     */
    private PikStreamViewHolder streamRow(MainActivity main, int position) throws Exception {
        return row(streamList(main), position, PikStreamViewHolder.class);
    }

    /**
     * The options button of a stream row carries the id story_options; the popup option is then
     * looked up by id in the latest popup window.
     */
    private void streamOption(MainActivity main, int position, int optionId) throws Exception {
        option(streamRow(main, position).itemView.findViewById(R.id.story_options), optionId);
    }

    /**
     * Profile compact rows use a different holder and an options button whose id is story_oprions,
     * so they need their own helper.
     */
    private void rowOption(RecyclerView rows, int position, int optionId) throws Exception {
        option(row(rows, position, ProfileStoryViewHolder.class).itemView.findViewById(R.id.story_oprions), optionId);
    }

    /**
     * Looks the view up in the most recently shown dialog only; an earlier dialog still on screen
     * is not searched.
     */
    private void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    /**
     * Bob's story reaches Alice's stream only because she follows him, so the follow must come
     * before her login.
     */
    @Test
    public void p18_askToAddThenOwnerGrants() throws Exception {
        register("alice", "secret1");
        register("bob", "secret1");
        Apis bob = as("bob");
        int bobId = bob.getMyProfile().execute().body().getId();
        int trip = story(bob, "Bob trip", "b1");
        as("alice").followUser(new RequestToFollowBodyModel(bobId)).execute();

        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.request_add_photo_video);
        // The request is sent asynchronously, so the test polls Bob's requests; call turns a
        // failed or thrown call into false and the polling keeps going.
        idleUntil(() -> call(() -> as("bob").getRequests().execute().body().size() == 1));
        assertEquals(1, as("bob").getRequests().execute().body().get(0).getType());

        // Logging in as Bob logs Alice out first, so the notifications screen belongs to the
        // owner.
        MainActivity owner = logIn("bob");
        ((BottomNavigationView) owner.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.notification);
        RecyclerView list = owner.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.notifications_rv);
        RequestViewHolder request = row(list, 0, RequestViewHolder.class);
        tap(request.itemView.findViewById(R.id.confirm));
        // Granting is checked from Alice's side: the story's canadd flag as the server gives it to
        // her turns to yes.
        idleUntil(() -> call(() -> "yes".equals(story(as("alice"), trip).getCanadd())));
        assertEquals("yes", story(as("alice"), trip).getCanadd());
    }

    /**
     * Two gallery photos are picked and posted without captions, so the story gains two empty
     * captions after a1.
     */
    @Test
    public void p19_addPhotosToMyStory() throws Exception {
        register("alice", "secret1");
        int trip = story(as("alice"), "Trip", "a1");
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.add_photo);
        pick(main, 2);
        SelectStoryPics select = next(SelectStoryPics.class);
        tap(select.findViewById(R.id.next));
        // SelectStoryPics asks for confirmation in a dialog before PostScreenActivity opens.
        clickDialog(R.id.confirm);
        PostScreenActivity post = next(PostScreenActivity.class);
        tap(post.findViewById(R.id.post));
        idleUntil(post::isFinishing);
        assertEquals(Arrays.asList("a1", "", ""), captions(as("alice"), trip));
    }

    /** Copy or move the first photos of story A (row 1) into story B through the story picker. */
    private void copyOrMove(MainActivity main, int optionId, int photos) throws Exception {
        // Stream rows run newest first, so row 1 is story A, made before B; p23 shows the same
        // order.
        streamOption(main, 1, optionId);
        ChooseImagesToProceedActivity choose = next(ChooseImagesToProceedActivity.class);
        // Each tap on a row's image marks that photo; with photos = 2 both of A's photos are
        // marked.
        for (int i = 0; i < photos; i++)
            tap(row(choose.findViewById(R.id.images), i, RecyclerView.ViewHolder.class).itemView.findViewById(R.id.image));
        tap(choose.findViewById(R.id.done));
        // Only copying passes through SelectStoryPics; moving goes straight from the chooser to
        // the story dialog.
        if (optionId == R.id.copy_photos) tap(next(SelectStoryPics.class).findViewById(R.id.next));
        toExistingStory();
    }

    /** AddNewStoryPopup "existing story", AddToStoryActivity picks the first story, PostScreenActivity posts. */
    private void toExistingStory() throws Exception {
        // The dialog may open after a server round trip, so the test waits until the latest dialog
        // has an existing_story view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.existing_story) != null);
        clickDialog(R.id.existing_story);
        AddToStoryActivity pickStory = next(AddToStoryActivity.class);
        // The first story in the picker is B in p20, p21 and the profile test, which is why their
        // captions land in B.
        tap(row(pickStory.findViewById(R.id.stories_rv), 0, RecyclerView.ViewHolder.class).itemView.findViewById(R.id.item));
        tap(pickStory.findViewById(R.id.next));
        PostScreenActivity post = next(PostScreenActivity.class);
        tap(post.findViewById(R.id.post));
        idleUntil(post::isFinishing);
        // post.isFinishing() is taken as the sign that the post went through.
        assertTrue(post.isFinishing());
    }

    @Test
    public void p20_copyPhotosToAnotherStory() throws Exception {
        register("alice", "secret1");
        Apis alice = as("alice");
        int a = story(alice, "A", "a1", "a2");
        int b = story(alice, "B", "b1");
        // Copy keeps A as it was: A stays a1, a2 and B becomes b1, a1, a2.
        copyOrMove(logIn("alice"), R.id.copy_photos, 2);
        assertEquals(Arrays.asList("a1", "a2"), captions(as("alice"), a));
        assertEquals(Arrays.asList("b1", "a1", "a2"), captions(as("alice"), b));
    }

    @Test
    public void p21_movePhotosToAnotherStory() throws Exception {
        register("alice", "secret1");
        Apis alice = as("alice");
        int a = story(alice, "A", "a1", "a2");
        int b = story(alice, "B", "b1");
        // Moving one photo takes a1 out of A and appends it to B: A keeps only a2 and B becomes
        // b1, a1.
        copyOrMove(logIn("alice"), R.id.move_photos, 1);
        assertEquals(Collections.singletonList("a2"), captions(as("alice"), a));
        assertEquals(Arrays.asList("b1", "a1"), captions(as("alice"), b));
    }

    @Test
    public void p22_deletePhoto() throws Exception {
        register("alice", "secret1");
        int trip = story(as("alice"), "Trip", "a1", "a2");
        MainActivity main = logIn("alice");
        // The option runs on the row's first photo, so a1 goes and a2 stays.
        streamOption(main, 0, R.id.delete_photo);
        idleUntil(() -> call(() -> captions(as("alice"), trip).size() == 1));
        assertEquals(Collections.singletonList("a2"), captions(as("alice"), trip));
    }

    @Test
    public void p23_deleteStory() throws Exception {
        register("alice", "secret1");
        Apis alice = as("alice");
        story(alice, "Old", "o1");
        story(alice, "Trip", "a1");
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.delete_story);
        // Deletion waits on the alert's positive button; without that tap nothing is deleted.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView list = streamList(main);
        // Row 0 was Trip, the newer story, so after deletion the one row left shows Old, and the
        // server's stream agrees.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Old", ((TextView) streamRow(main, 0).itemView.findViewById(R.id.piklist_name)).getText().toString());
        assertEquals(1, stream(as("alice")).size());
    }

    @Test
    public void p24_editTitleCaptionOrderAndViewers() throws Exception {
        register("alice", "secret1");
        int trip = story(as("alice"), "Trip", "a1", "a2");
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.edit_story);
        PostScreenActivity edit = next(PostScreenActivity.class);

        tap(edit.findViewById(R.id.change_order));
        ChangeOrderOfMediaActivity order = next(ChangeOrderOfMediaActivity.class);
        RecyclerView grid = order.findViewById(R.id.images);
        // Waiting for row 1 makes sure both photos are bound before the adapter's move callback
        // swaps positions 0 and 1, standing in for a drag.
        row(grid, 1, RecyclerView.ViewHolder.class);
        ((ChangeOrderOfMediaAdapter) grid.getAdapter()).onItemMove(0, 1);   // the drag's callback
        tap(order.findViewById(R.id.done));
        idleUntil(order::isFinishing);
        // Robolectric does not hand results back by itself, so result passes the finished screen's
        // result to the edit screen.
        result(edit, order);
        // The server already shows the swap, a2 then a1, before the edit is posted.
        assertEquals(Arrays.asList("a2", "a1"), captions(as("alice"), trip));

        tap(edit.findViewById(R.id.who_can_view));
        clickDialog(R.id.can_view);
        CanAddPhotosActivity viewers = next(CanAddPhotosActivity.class);
        tap(viewers.findViewById(R.id.only_me));
        tap(viewers.findViewById(R.id.save));
        idleUntil(viewers::isFinishing);
        result(edit, viewers);
        // After choosing only me and saving, the story's visibility on the server reads 0.
        assertEquals(0, story(as("alice"), trip).getVisibility());

        ((EditText) edit.findViewById(R.id.storyTitle)).setText("Summer");
        tap(edit.findViewById(R.id.write_captions));
        ((EditText) edit.findViewById(R.id.add_desc)).setText("first");
        tap(edit.findViewById(R.id.post));
        idleUntil(edit::isFinishing);
        PikStreamResponse saved = story(as("alice"), trip);
        assertEquals("Summer", saved.getPiklistName());
        assertEquals("first", saved.getAllimages().get(0).getDescription());
    }

    /**
     * Counts every row in the media store's external images; the cursor is closed by
     * try-with-resources.
     */
    private int photosOnPhone() {
        try (android.database.Cursor c = app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void p25_savePhotoToPhone() throws Exception {
        register("alice", "secret1");
        story(as("alice"), "Trip", "a1");
        MainActivity main = logIn("alice");
        // serveMedia must be in place before the option so Glide's fetch of the photo is answered
        // with the server's upload of that name.
        serveMedia();
        streamOption(main, 0, R.id.save_photo);
        idleUntil(() -> photosOnPhone() == 4);
        // Three photos are taken in grantAndMedia before each test, so the saved copy makes four.
        assertEquals(4, photosOnPhone());   // the three taken, and the copy
        TextView snack = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("A copy of the photo was saved to your phone", snack.getText().toString());
    }

    @Test
    public void p26_reportPhoto() throws Exception {
        register("alice", "secret1");
        register("bob", "secret1");
        Apis bob = as("bob");
        int bobId = bob.getMyProfile().execute().body().getId();
        story(bob, "Bob trip", "b1");
        as("alice").followUser(new RequestToFollowBodyModel(bobId)).execute();
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.report_photo);
        // The report dialog is an AlertDialog whose input view takes the reason before the
        // positive button is tapped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("spam");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> !server.reports().isEmpty());
        assertEquals("spam", server.reports().get(0).get("reason").getAsString());
        // The report records the reporter, Alice, not the owner Bob.
        assertTrue(server.reports().get(0).get("reported_by_id").getAsInt() != bobId);
    }

    /** The compact rows of my profile (stream view toggled): edit, copy, move and add reach their screens. */
    @Test
    public void profileCompactRowsReachTheSameScreens() throws Exception {
        register("alice", "secret1");
        Apis alice = as("alice");
        int a = story(alice, "A", "a1", "a2");
        int b = story(alice, "B", "b1");
        MainActivity main = logIn("alice");
        tap(main.findViewById(R.id.profileImage));
        UserProfileActivcity profile = next(UserProfileActivcity.class);
        RecyclerView rows = profile.findViewById(R.id.pikstreamRv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The toggle switches the profile list to compact rows; row 0 is the newer story B, as the
        // edit title shows.
        tap(profile.findViewById(R.id.profile_stream_view));

        rowOption(rows, 0, R.id.edit_story);
        PostScreenActivity edit = next(PostScreenActivity.class);
        assertEquals("B", ((EditText) edit.findViewById(R.id.storyTitle)).getText().toString());

        rowOption(rows, 1, R.id.copy_photos);
        // Copy from a compact row opens SelectStoryPics with all of A's photos, two here, without
        // the chooser screen.
        assertEquals(2, next(SelectStoryPics.class).<ViewPager>findViewById(R.id.imagevideoslider).getAdapter().getCount());

        rowOption(rows, 0, R.id.add_photo);
        pick(profile, 1);
        tap(next(SelectStoryPics.class).findViewById(R.id.next));
        // Adding from a compact row ends at the same confirmation dialog as from the stream.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        rowOption(rows, 1, R.id.move_photos);
        tap(next(SelectStoryPics.class).findViewById(R.id.next));
        // Moving from a compact row takes all of A's photos: B becomes b1, a1, a2 and A is left
        // empty.
        toExistingStory();
        assertEquals(Arrays.asList("b1", "a1", "a2"), captions(as("alice"), b));
        assertTrue(captions(as("alice"), a).isEmpty());
    }

    /** Move, reorder and edit are told when the session is gone or the server can't be reached, and stay open. */
    @Test
    public void moveReorderAndEditTellOfASessionGoneOrNoServer() throws Exception {
        register("alice", "secret1");
        Apis alice = as("alice");
        story(alice, "A", "a1", "a2");
        story(alice, "B", "b1");
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.edit_story);
        PostScreenActivity edit = next(PostScreenActivity.class);
        tap(edit.findViewById(R.id.change_order));
        ChangeOrderOfMediaActivity order = next(ChangeOrderOfMediaActivity.class);
        // The edit, reorder and chooser screens are all opened before the session ends, so each
        // reaches the server without a valid token.
        streamOption(main, 1, R.id.move_photos);
        ChooseImagesToProceedActivity choose = next(ChooseImagesToProceedActivity.class);
        tap(row(choose.findViewById(R.id.images), 0, RecyclerView.ViewHolder.class).itemView.findViewById(R.id.image));

        logOutElsewhere();
        tap(choose.findViewById(R.id.done));                            // signed out elsewhere
        // Toast counts add up over the whole test; this is the first, from the chooser.
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        tap(order.findViewById(R.id.done));
        // The reorder screen shows its done button again and hides its progress bar instead of
        // finishing.
        idleUntil(() -> order.findViewById(R.id.done).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, order.findViewById(R.id.progressbar).getVisibility());
        assertFalse(order.isFinishing());
        tap(edit.findViewById(R.id.post));
        // A count of three expects one toast from the reorder screen and one from the post after
        // the chooser's.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(edit.isFinishing());

        // With the server stopped, the post fails on the network and shows the generic message as
        // the fourth toast.
        server.stop();
        tap(edit.findViewById(R.id.post));
        idleUntil(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void p24_whoCanViewAndAddStayOpenForAStoryDeletedElsewhere() throws Exception {
        register("alice", "secret1");
        register("bob", "secret1");
        int trip = story(as("alice"), "Trip", "a1");
        as("bob").followUser(new RequestToFollowBodyModel(as("alice").getMyProfile().execute().body().getId())).execute();
        MainActivity main = logIn("alice");
        streamOption(main, 0, R.id.edit_story);
        PostScreenActivity edit = next(PostScreenActivity.class);
        // The story is deleted through the Apis while the edit screen is already open for it.
        as("alice").deleteStory(trip).execute();                       // on another phone
        CanAddPhotosActivity[] screens = new CanAddPhotosActivity[2];
        for (int i = 0; i < 2; i++) {
            tap(edit.findViewById(R.id.who_can_view));
            // The first pass opens the viewers screen, the second the adders screen, both from the
            // who_can_view dialog.
            clickDialog(i == 0 ? R.id.can_view : R.id.can_add);
            CanAddPhotosActivity screen = screens[i] = next(CanAddPhotosActivity.class);
            // Save is tapped only after both follower and group lists have stopped loading, so the
            // save reaches the server for the deleted story.
            idleUntil(() -> screen.findViewById(R.id.followersProgress).getVisibility() == android.view.View.GONE
                    && screen.findViewById(R.id.groupsProgress).getVisibility() == android.view.View.GONE);
            tap(screen.findViewById(R.id.only_me));
            tap(screen.findViewById(R.id.save));
        }
        // Waits for either screen to finish; the assertions then show that neither did, since
        // nothing could be saved.
        idleUntil(() -> screens[0].isFinishing() || screens[1].isFinishing());
        assertFalse(screens[0].isFinishing());                         // nothing was saved
        assertFalse(screens[1].isFinishing());
    }
}
