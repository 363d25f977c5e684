/*
 * Runs story creation end to end through the app's screens under Robolectric: each test logs in,
 * opens the media picker, picks cells, reviews them, chooses a target story and who may view or
 * add, posts, then checks the outcome through the server API as other users see it. Setup fills
 * the media store with two JPEGs and a video and registers four users, two of whom follow maker.
 * Screens are chained by hand: started() builds the activity an Intent asked for and
 * returnResult() hands a finished child's result to its parent. Every API helper logs in and
 * replaces the stored token; stream() alone puts the previous one back.
 */
package com.eltatix.eltatix.storycreation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.eltatix.eltatix.AppTestBase;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.*;
import com.eltatix.eltatix.requests.responses.*;
import com.eltatix.eltatix.server.StandInServer;
import com.eltatix.eltatix.server.TestOnlyBilling;
import com.eltatix.eltatix.ui.loginRegister.LogInActivity;
import com.eltatix.eltatix.ui.popups.AddNewStoryPopup;
import com.eltatix.eltatix.ui.popups.CanAddCanViewPopUp;
import com.eltatix.eltatix.ui.storyCreation.*;
import com.eltatix.eltatix.utils.ImagePicker;
import com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper;
import com.eltatix.eltatix.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Story creation (jobs C1-C8) from MainActivity's create tab, with pictures and a video that the
 * test puts in the device's media store first, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryCreationTest extends AppTestBase {

    // newest first in the picker: clip is cell 0, green cell 1, red cell 2
    private static final int CLIP = 0, GREEN = 1, RED = 2;

    private DeviceMediaStore mediaStore;

    @Before
    public void camera() throws Exception {
        // A fresh provider per test; the insertion order below, red, green, then clip, gives each
        // a later date_added, which fixes the cell constants above.
        mediaStore = DeviceMediaStore.install();
        DeviceMediaStore.takePicture(app, "red", 1600, 1200, Color.RED);
        DeviceMediaStore.takePicture(app, "green", 800, 600, Color.GREEN);
        DeviceMediaStore.recordVideo(app, "clip", 65_000);
        // All four users share "secret1", the password api() and logIn() use.
        for (String user : new String[]{"maker", "fan", "pal", "stranger"}) register(user, "secret1");
        // fan and pal follow maker; stranger follows no one, so stranger's stream is expected to
        // stay empty.
        follow("fan", "maker");
        follow("pal", "maker");
    }

    @After
    public void closeMediaStore() {
        mediaStore.shutdown();
    }

    // ---- C1 ----
    @Test
    public void createTabAsksForPermissionsThenPicksMediaIntoReview() throws Exception {
        // No permission is granted yet, so the first tap only requests them and opens no picker.
        MainActivity main = logIn("maker");
        tap(main.findViewById(R.id.create));
        // Two permissions, matching the two that openPicker grants.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ImagePicker"));

        ImagePicker picker = openPicker(main);
        RecyclerView grid = picker.getView().findViewById(R.id.picker_rv);
        // Three cells: the two pictures and the clip.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Done", ((TextView) picker.getView().findViewById(R.id.picker_done)).getText().toString());
        assertEquals(View.VISIBLE, cell(grid, CLIP).findViewById(R.id.picker_video_badge).getVisibility());
        assertEquals(View.GONE, cell(grid, RED).findViewById(R.id.picker_video_badge).getVisibility());

        // Picks red then the clip and presses Done, which should start the review screen.
        pick(picker, RED, CLIP);
        SelectStoryPics select = started(SelectStoryPics.class);
        assertEquals(2, slides(select));
    }

    // ---- C2 ----
    @Test
    public void reviewRemovesOneAddsMoreAndProceeds() throws Exception {
        // Review opens with red and the clip, in that order.
        SelectStoryPics select = review(RED, CLIP);
        tap(select.findViewById(R.id.delete));               // the first one shown (red)
        assertEquals(1, slides(select));
        // The review screen opens the picker as its own fragment under the same tag, so it is
        // found the same way as on MainActivity.
        tap(select.findViewById(R.id.add_photo));
        idleUntil(() -> select.getSupportFragmentManager().findFragmentByTag("ImagePicker") != null);
        pick((ImagePicker) select.getSupportFragmentManager().findFragmentByTag("ImagePicker"), GREEN);
        assertEquals(2, slides(select));

        // maker has no story, so proceed() finds no popup and takes the directly started post
        // screen.
        PostScreenActivity post = proceed(select);                     // no story yet: straight to a new one
        assertEquals(2 + 2, ((RecyclerView) post.findViewById(R.id.selected_media_rv)).getAdapter().getItemCount());  // + blank ends
    }

    // ---- C3 ----
    @Test
    public void targetIsANewStoryOrOneOfMineAndStoreStoriesForPremium() throws Exception {
        // Two earlier stories; only the second is marked as a premium story after maker becomes
        // premium.
        storyWith("maker", "Old times", "first");
        int shop = storyWith("maker", "Shop window", "for sale");
        TestOnlyBilling.makePremium(server, "maker");
        TestOnlyBilling.makeStoryPremium(server, shop);
        SelectStoryPics select = review(GREEN);
        tap(select.findViewById(R.id.next));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AddNewStoryPopup);
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(popup.findViewById(R.id.existing_story));

        AddToStoryActivity choose = started(AddToStoryActivity.class);
        RecyclerView rows = choose.findViewById(R.id.stories_rv);
        // One row is all the premium check needs before switching tabs.
        idleUntil(() -> choose.findViewById(R.id.stories).getVisibility() == View.VISIBLE && rows.getChildCount() == 1);  // premium: my / store tabs
        // The second child of the tab strip is the store tab, where only the premium story should
        // show.
        tap(((android.view.ViewGroup) choose.findViewById(R.id.stories)).getChildAt(1));
        idleUntil(() -> "Shop window".equals(rowTitle(rows, 0)));
        assertEquals("Shop window", rowTitle(rows, 0));
        tap(choose.findViewById(R.id.my_stories));
        idleUntil(() -> "Old times".equals(rowTitle(rows, 0)));
        // After switching back to my stories, the first row is "Old times", the story being added
        // to.
        tap(layout(rows).getChildAt(0).findViewById(R.id.item));
        tap(choose.findViewById(R.id.next));

        PostScreenActivity post = started(PostScreenActivity.class);
        assertEquals("Old times", ((EditText) post.findViewById(R.id.storyTitle)).getText().toString());
        tap(post.findViewById(R.id.post));
        idleUntil(post::isFinishing);
        // The story's first picture keeps its caption "first"; the green one added now has an
        // empty caption.
        assertEquals(Arrays.asList("first", ""), captions(stream("maker").get(0)));   // added to, so first again
    }

    // ---- C4 ----
    @Test
    public void captionGetsMentionAndHashtagSuggestions() throws Exception {
        // This caption puts #beach on the server, giving the hashtag suggestion something to
        // match.
        storyWith("maker", "Earlier", "at the #beach");
        PostScreenActivity post = proceed(review(RED));
        tap(post.findViewById(R.id.write_captions));
        EditText caption = post.findViewById(R.id.add_desc);
        assertEquals(View.VISIBLE, caption.getVisibility());
        RecyclerView suggestions = post.findViewById(R.id.suggestions_rv);

        // "@fa" matches fan but not pal or stranger, so one mention row is expected.
        caption.setText("Sunny with @fa");
        idleUntil(() -> layout(suggestions).getChildCount() > 0);
        assertEquals("fan", ((TextView) layout(suggestions).getChildAt(0).findViewById(R.id.username)).getText().toString());
        tap(layout(suggestions).getChildAt(0));
        caption.append("#bea");
        // Hashtag rows have no username view, which is how this wait tells them from the mention
        // rows shown before.
        idleUntil(() -> layout(suggestions).getChildCount() > 0
                && layout(suggestions).getChildAt(0).findViewById(R.id.username) == null);
        tap(layout(suggestions).getChildAt(0));
        // Each chosen suggestion replaces the typed prefix with the whole word and a trailing
        // space.
        assertEquals("Sunny with @fan #beach ", caption.getText().toString());

        post.onBackPressed();                                          // collapses the editor
        postAs(post, "Captioned");
        assertEquals(Arrays.asList("Sunny with @fan #beach "), captions(stream("maker").get(0)));
    }

    // ---- C5 ----
    @Test
    public void followersViewAndChosenFollowerAddsDecideWhoSeesAndAdds() throws Exception {
        PostScreenActivity post = proceed(review(RED));
        // The view and add screens open from one popup; the option chosen there sets the title
        // checked below.
        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        assertEquals("Can View Photos", ((TextView) canView.findViewById(R.id.title)).getText().toString());
        tap(canView.findViewById(R.id.all_followers));
        done(post, canView);

        CanAddPhotosActivity canAdd = permissions(post, R.id.can_add);
        assertEquals("Can Add Photos", ((TextView) canAdd.findViewById(R.id.title)).getText().toString());
        tap(canAdd.findViewById(R.id.chose_followers));
        RecyclerView followers = canAdd.findViewById(R.id.followers_rv);
        // Two rows, maker's two followers fan and pal.
        idleUntil(() -> layout(followers).getChildCount() == 2);
        tick(rowNamed(followers, "pal"));
        done(post, canAdd);

        postAs(post, "Fans only");
        // fan can view through all followers but was not ticked for adding, so canadd is "no"; pal
        // was ticked, so "yes".
        assertEquals("Fans only", stream("fan").get(0).getPiklistName());
        assertEquals("no", stream("fan").get(0).getCanadd());
        assertEquals("yes", stream("pal").get(0).getCanadd());
        // stranger does not follow maker, so all followers excludes them.
        assertEquals(0, stream("stranger").size());
    }

    // ---- C6 ----
    @Test
    public void groupsAreMadeEditedAndDeletedThenChosenForViewing() throws Exception {
        PostScreenActivity post = proceed(review(RED));
        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        // Both groups start with fan as their only member.
        newGroup(canView, "Close", "fan");
        newGroup(canView, "Spare", "fan");
        // Takes the first listed group as Close, the one made first.
        int close = api("maker").getGroupsList().execute().body().get(0).getId();
        assertEquals(Arrays.asList(idOf("fan")), members(close));

        tap(manageGroups(canView).getChildAt(0).findViewById(R.id.group_name));   // edit Close: fan shows ticked
        CreateNewGroupActivity edit = started(CreateNewGroupActivity.class);
        RecyclerView rows = edit.findViewById(R.id.followers_rv);
        idleUntil(() -> layout(rows).getChildCount() == 2);
        assertTrue(((CheckBox) rowNamed(rows, "fan").findViewById(R.id.option)).isChecked());
        // tick() toggles, so fan is unticked and pal ticked, leaving pal as the only member.
        tick(rowNamed(rows, "fan"));
        tick(rowNamed(rows, "pal"));
        tap(edit.findViewById(R.id.save));
        idleUntil(edit::isFinishing);
        assertEquals(Arrays.asList(idOf("pal")), members(close));

        tap(manageGroups(canView).getChildAt(1).findViewById(R.id.delete_view));  // delete Spare
        // The delete tap removes the group on the server with no confirmation step in between.
        assertEquals(1, api("maker").getGroupsList().execute().body().size());

        tap(canView.findViewById(R.id.choose_group));                  // Close may view: pal, not fan
        RecyclerView choices = canView.findViewById(R.id.groups_rv);
        idleUntil(() -> layout(choices).getChildCount() == 1);
        tap(layout(choices).getChildAt(0).findViewById(R.id.item));
        done(post, canView);
        postAs(post, "Group only");
        // Only Close may view, and it now holds pal alone, so fan sees nothing.
        assertEquals(1, stream("pal").size());
        assertEquals(0, stream("fan").size());
    }

    // ---- C7 ----
    @Test
    public void dragReordersAndSelectDeletesSeveralBeforeUpload() throws Exception {
        // Starting order red, green, clip, at grid positions 0, 1, 2.
        PostScreenActivity post = proceed(review(RED, GREEN, CLIP));
        tap(post.findViewById(R.id.change_order));
        ChangeOrderOfMediaActivity order = started(ChangeOrderOfMediaActivity.class);
        RecyclerView grid = order.findViewById(R.id.images);
        idleUntil(() -> layout(grid).getChildCount() == 3);
        drag(grid, 2, 0);                                              // clip to the front: clip, red, green
        tap(order.findViewById(R.id.select));
        // Laying out again after select mode makes view holders exist for cell() to find.
        layout(grid);
        tap(cell(grid, 1).findViewById(R.id.image));                 // red
        tap(order.findViewById(R.id.delete_selected));
        tap(order.findViewById(R.id.done));
        // The order screen's result carries the new order and the deletion back to the post
        // screen.
        returnResult(post, order);

        postAs(post, "Reordered");
        // Type "2" marks the video and "1" a picture, the same code storyWith sends for its JPEG.
        assertEquals(Arrays.asList("2", "1"), types(stream("maker").get(0)));   // clip, green
    }

    // ---- C8 ----
    @Test
    public void postUploadsEachMediumInTurnAndTheStoryLeadsMyStreamAndProfile() throws Exception {
        // An earlier story makes the new one have to lead the stream and profile.
        storyWith("maker", "Yesterday", "older");
        PostScreenActivity post = proceed(review(RED, CLIP, GREEN));
        ((EditText) post.findViewById(R.id.storyTitle)).setText("Beach day");
        tap(post.findViewById(R.id.post));
        // Waits for the progress dialog to be showing before reading its total.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Three media picked, so the total reads 3.
        assertEquals("3", ((TextView) progress.findViewById(R.id.total)).getText().toString());
        idleUntil(post::isFinishing);
        assertTrue(post.isFinishing());
        // A finished post opens MainActivity again.
        started(MainActivity.class);

        List<StandInServer.Upload> ups = server.uploads().subList(2, server.uploads().size());   // after "Yesterday"
        // Red sends two parts, the clip three (the file, then its frame and thumbnail), green two:
        // indexes 0-1 red, 2-4 clip, 5-6 green.
        assertEquals(Arrays.asList("uploaded_pik", "thumb_pik", "video", "uploaded_pik", "thumb_pik",
                "uploaded_pik", "thumb_pik"), ups.stream().map(u -> u.field).collect(Collectors.toList()));
        assertArrayEquals(Files.readAllBytes(new File(app.getExternalFilesDir("DCIM"), "clip.mp4").toPath()), ups.get(2).data);  // sent as it is
        assertTrue(ups.get(4).data.length < ups.get(3).data.length);  // the video's thumbnail is smaller than its frame
        PikStreamResponse mine = stream("maker").get(0);
        assertEquals("Beach day", mine.getPiklistName());
        // Types in picked order: red picture, clip video, green picture.
        assertEquals(Arrays.asList("1", "2", "1"), types(mine));
        // The same story also leads maker's profile list.
        assertEquals("Beach day", api("maker").getProfileStories(10, 0, null).execute().body().get(0).getPiklistName());
    }

    // ---- rules ----
    @Test
    public void anEmptyPickDoesNothing() throws Exception {
        // Picks nothing: Done is pressed on an empty selection.
        MainActivity main = logIn("maker");
        ImagePicker picker = openPicker(main);
        tap(picker.getView().findViewById(R.id.picker_done));
        idle();
        assertEquals("No Media Selected", ShadowToast.getTextOfLatestToast());
        // The picker stays attached after the empty Done.
        assertTrue(picker.isAdded());
        // Drains every started intent and asserts none names an activity component, so nothing was
        // opened.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    @Test
    public void onlyMeHidesTheStoryFromFollowersAndEveryoneShowsItToThem() throws Exception {
        // Only me on view, then post, then a second story with nothing chosen.
        PostScreenActivity post = proceed(review(RED));
        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        tap(canView.findViewById(R.id.only_me));
        done(post, canView);
        postAs(post, "Private");
        // Only me keeps the story out of fan's stream.
        assertEquals(0, stream("fan").size());

        PostScreenActivity second = proceed(review(GREEN));
        postAs(second, "Public");                                      // nothing chosen: everyone
        assertEquals("Public", stream("fan").get(0).getPiklistName());
        // Exactly one story for fan: the public one, not the private one.
        assertEquals(1, stream("fan").size());
    }

    // ---- helpers ----
    private Apis api(String user) throws Exception {
        // Logs in through the API and stores the token, so the BaseApiRequest built next sends it;
        // this also replaces the app's own token.
        String token = new BaseApiRequest(app).getApi().authenticateUser(new TokenRefreshModel(user, "secret1"))
                .execute().body().getAccessToken();
        Preferences.getInstance().setToken(token);
        return new BaseApiRequest(app).getApi();
    }

    private void follow(String who, String whom) throws Exception {
        // The id lookup logs in as whom first; api(who) then puts who's token in place for the
        // follow.
        int id = idOf(whom);
        api(who).followUser(new RequestToFollowBodyModel(id)).execute();
    }

    private List<PikStreamResponse> stream(String user) throws Exception {
        // api() overwrites the stored token, so it is saved first and restored after reading the
        // stream.
        String keep = Preferences.getInstance().getToken();
        List<PikStreamResponse> out = api(user).getPikStream(10, 0, null, null, null).execute().body();
        Preferences.getInstance().setToken(keep);
        return out;
    }

    private List<Integer> members(int group) throws Exception {
        // Reads group members as maker, the group's owner, and keeps only their ids.
        return api("maker").getMemebersOfGroup(group).execute().body().stream()
                .map(FollowersResponse::getId).collect(Collectors.toList());
    }

    private int idOf(String user) throws Exception {
        // Logs in as the user to read their own profile id, leaving that user's token stored.
        return api(user).getMyProfile().execute().body().getId();
    }

    private static List<String> captions(PikStreamResponse s) {
        return s.getAllimages().stream().map(AllimagesItem::getDescription).collect(Collectors.toList());
    }

    private static List<String> types(PikStreamResponse s) {
        return s.getAllimages().stream().map(AllimagesItem::getType).collect(Collectors.toList());
    }

    /**
     * Creates a story, then one picture with the caption, using green.jpg for both image and
     * thumbnail; this sends two uploads.
     */
    private int storyWith(String user, String title, String caption) throws Exception {
        Apis api = api(user);
        int id = api.postCreate(new PostCreateBody(title)).execute().body().getId();
        CreatePhotoBodyModel body = new CreatePhotoBodyModel();
        body.setPiklistId(id);
        body.setDescription(caption);
        body.setType("1");
        body.setUploaded_pik(new File(app.getExternalFilesDir("DCIM"), "green.jpg"));
        body.setThumb_pik(new File(app.getExternalFilesDir("DCIM"), "green.jpg"));
        api.createPhoto(new PhotoCreateMuiltiPartHelper().getMultipart(body).parts()).execute();
        return id;
    }

    private MainActivity logIn(String user) throws Exception {
        // Clears the stored session so the login screen starts logged out.
        Preferences.getInstance().logout();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        tap(login.findViewById(R.id.loginBtn));
        idleUntil(login::isFinishing);
        MainActivity main = started(MainActivity.class);
        // Waits until a user id is stored, so callers get a signed-in MainActivity.
        idleUntil(() -> Preferences.getInstance().getUserId() != 0);
        return main;
    }

    /** Taps the create tab, grants what it asked for, taps again: the picker sheet. */
    private ImagePicker openPicker(MainActivity main) throws Exception {
        // On a first tap the permissions are requested; once granted, the second tap opens the
        // picker.
        tap(main.findViewById(R.id.create));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.create));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ImagePicker") != null);
        return (ImagePicker) main.getSupportFragmentManager().findFragmentByTag("ImagePicker");
    }

    private static View cell(RecyclerView grid, int position) {
        // Holders exist only for laid-out positions, so callers make sure the grid has children
        // first.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(ImagePicker picker, int... cells) throws Exception {
        RecyclerView grid = picker.getView().findViewById(R.id.picker_rv);
        // Waits for the grid to show cells before tapping any.
        idleUntil(() -> grid.getChildCount() > 0);
        // Cells are tapped in the order given, which sets the order in the review screen.
        for (int c : cells) tap(cell(grid, c));
        tap(picker.getView().findViewById(R.id.picker_done));
        // Lets the Done handler's work run before the caller looks for the started screen.
        idle();
    }

    private SelectStoryPics review(int... cells) throws Exception {
        MainActivity main = logIn("maker");
        pick(openPicker(main), cells);
        return started(SelectStoryPics.class);
    }

    private PostScreenActivity proceed(SelectStoryPics select) throws Exception {
        tap(select.findViewById(R.id.next));
        // If maker already has a story a popup asks new or existing; if not, the post screen
        // starts straight away.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AddNewStoryPopup
                || shadowOf(app).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() instanceof AddNewStoryPopup) {
            // Chooses a new story, so the post screen is reached either way.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_story));
        }
        return started(PostScreenActivity.class);
    }

    private void postAs(PostScreenActivity post, String title) throws Exception {
        ((EditText) post.findViewById(R.id.storyTitle)).setText(title);
        tap(post.findViewById(R.id.post));
        // Passes once posting finishes the post screen; the assert message names what failed.
        idleUntil(post::isFinishing);
        assertTrue("posted", post.isFinishing());
    }

    private static int slides(SelectStoryPics select) {
        // One pager page per medium being reviewed.
        return ((ViewPager) select.findViewById(R.id.imagevideoslider)).getAdapter().getCount();
    }

    private void newGroup(CanAddPhotosActivity canView, String name, String member) throws Exception {
        tap(canView.findViewById(R.id.manage_groups));
        // Manage groups from the view screen, then its own button to the create screen.
        ManageGroupActivity manage = started(ManageGroupActivity.class);
        tap(manage.findViewById(R.id.manage_groups));
        CreateNewGroupActivity create = started(CreateNewGroupActivity.class);
        ((EditText) create.findViewById(R.id.group_name)).setText(name);
        RecyclerView rows = create.findViewById(R.id.followers_rv);
        // The create screen lists maker's two followers before one is ticked.
        idleUntil(() -> layout(rows).getChildCount() == 2);
        tick(rowNamed(rows, member));
        tap(create.findViewById(R.id.save));
        idleUntil(create::isFinishing);
        // Results go back one screen at a time: create to manage, then manage to the view screen.
        returnResult(manage, create);
        returnResult(canView, manage);                                 // manage closed itself on the result
    }

    private RecyclerView manageGroups(CanAddPhotosActivity canView) throws Exception {
        tap(canView.findViewById(R.id.manage_groups));
        // Expects exactly two groups, as the tests that call it have made.
        RecyclerView groups = started(ManageGroupActivity.class).findViewById(R.id.groups_rv);
        idleUntil(() -> layout(groups).getChildCount() == 2);
        return groups;
    }

    /** Who can view/add: the popup, then the option, then the screen it opens. */
    private CanAddPhotosActivity permissions(PostScreenActivity post, int option) throws Exception {
        tap(post.findViewById(R.id.who_can_view));
        // The tap on who_can_view shows a dialog whose option ids pick view or add.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof CanAddCanViewPopUp);
        tap(popup.findViewById(option));
        CanAddPhotosActivity screen = started(CanAddPhotosActivity.class);
        // Waits until both the followers and the groups loading indicators are gone, so the lists
        // are ready.
        idleUntil(() -> screen.findViewById(R.id.followersProgress).getVisibility() == View.GONE
                && screen.findViewById(R.id.groupsProgress).getVisibility() == View.GONE);
        return screen;
    }

    private void done(PostScreenActivity post, CanAddPhotosActivity screen) {
        // Save finishes the screen; its result then goes to the post screen.
        tap(screen.findViewById(R.id.save));
        returnResult(post, screen);
    }

    private static RecyclerView layout(RecyclerView rv) {
        // A fixed 1080 by 1920 pass gives the list real child views and positions for getChildAt
        // and touch coordinates.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View rowNamed(RecyclerView rows, String user) {
        RecyclerView l = layout(rows);
        for (int i = 0; i < l.getChildCount(); i++) {
            // Rows without a username view, such as group rows, are skipped.
            TextView name = l.getChildAt(i).findViewById(R.id.username);
            if (name != null && user.equals(name.getText().toString())) return l.getChildAt(i);
        }
        // Fails the test at once when no row shows that user.
        throw new AssertionError("no row " + user);
    }

    private static String rowTitle(RecyclerView rows, int i) {
        RecyclerView l = layout(rows);
        // Gives null when fewer rows exist, so a wait on it keeps going instead of throwing.
        return l.getChildCount() > i ? ((TextView) l.getChildAt(i).findViewById(R.id.search_title)).getText().toString() : null;
    }

    /** Taps a view, then lets the main looper run (Butterknife drops a second tap in the same frame). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Ticks a follower row's box as a finger does (pressed, then clicked). */
    private static void tick(View row) {
        CheckBox box = row.findViewById(R.id.option);
        // Pressing before the click and releasing after match a finger's touch.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    /** Drags the cell at from (leftwards) onto the cell at to with a finger: down on its thumbnail, moves, up. */
    private static void drag(RecyclerView grid, int from, int to) throws Exception {
        // Both views come from the grid laid out at its fixed size, so their bounds are usable.
        View source = layout(grid).getChildAt(from), target = layout(grid).getChildAt(to);
        // The drag starts at the source cell's centre.
        float x = source.getLeft() + source.getWidth() / 2f, y = source.getTop() + source.getHeight() / 2f;
        float tx = target.getLeft() + 10, ty = target.getTop() + target.getHeight() / 2f;   // past the target's edge
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves 16 ms apart in event time; k reaches 1 at i = 10, so move 5 is halfway and
        // the last twenty hold at the target.
        for (int i = 1; i <= 30; i++) {
            float k = Math.min(1f, i / 10f);
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + (tx - x) * k, y + (ty - y) * k, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the moved cells settle
            layout(grid);
        }
        // The finger lifts at the target, 600 ms after it went down.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, tx, ty, 0));
        idle();
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent found = null;
        // The whole queue is drained and the last matching intent kept; other intents read here
        // are lost to later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        assertNotNull(type.getSimpleName() + " was not started", found);
        // Builds the activity with that intent and takes it through setup, resumed.
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** Hands the finished child's result to the parent, as the system does. */
    private static void returnResult(Activity parent, Activity child) {
        // The child must have finished, so its result code and data are final.
        assertTrue(child.isFinishing());
        // The child's own intent serves as the request handed back with the result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- a chosen story, a session gone, a row tapped mid-removal, a paused video, a failed upload ----
    @Test
    public void addToStoryWaitsForAChoiceAndTellsOfASessionGone() throws Exception {
        storyWith("maker", "Old times", "first");
        SelectStoryPics select = review(GREEN);
        tap(select.findViewById(R.id.next));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AddNewStoryPopup);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.existing_story));
        AddToStoryActivity choose = started(AddToStoryActivity.class);
        RecyclerView rows = choose.findViewById(R.id.stories_rv);
        idleUntil(() -> "Old times".equals(rowTitle(rows, 0)));
        // Next with no story chosen starts nothing.
        tap(choose.findViewById(R.id.next));                           // no story chosen yet: stays
        assertNull(shadowOf(app).peekNextStartedActivity());

        logOutElsewhere();
        int shown = ShadowToast.shownToastCount();                     // signed out elsewhere: each screen says so
        ((android.support.v7.widget.SearchView) choose.findViewById(R.id.searchview)).setQuery("old", false);
        idleUntil(() -> ShadowToast.shownToastCount() == shown + 1);
        // The review screen's next also asks the server and shows its own message.
        tap(select.findViewById(R.id.next));
        idleUntil(() -> ShadowToast.shownToastCount() == shown + 2);
        // A new instance loads the list on start and fails the same way, the third message.
        Robolectric.buildActivity(AddToStoryActivity.class, choose.getIntent()).setup();
        idleUntil(() -> ShadowToast.shownToastCount() == shown + 3);
        assertEquals(shown + 3, ShadowToast.shownToastCount());
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnARowWhoseRemovalIsPendingIsLeft() throws Exception {
        // Two pictures, so one delete leaves one slide.
        SelectStoryPics select = review(RED, GREEN);
        // The view is taken before the delete, while the strip still shows the row.
        View first = layout(select.findViewById(R.id.selected_media_rv)).getChildAt(1).findViewById(R.id.item);
        select.findViewById(R.id.delete).performClick();               // the strip is not laid out again yet
        allowClick();
        first.performClick();
        idle();
        // The stale tap changes nothing: one slide is left.
        assertEquals(1, slides(select));
    }

    @Test
    public void aVideoPageComesBackAfterAPauseAndMuteAnswers() throws Exception {
        pick(openPicker(logIn("maker")), CLIP);
        // started() is not used here because the test needs the ActivityController for pause and
        // resume.
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(SelectStoryPics.class.getName())) found = i;
        ActivityController<SelectStoryPics> review = Robolectric.buildActivity(SelectStoryPics.class, found).setup();
        ViewPager pages = review.get().findViewById(R.id.imagevideoslider);
        // One page: the clip.
        idleUntil(() -> pages.getChildCount() == 1);
        review.pause().resume();                                       // a dialog over it, then gone
        View mute = pages.getChildAt(0).findViewById(R.id.mute);
        // The mute control is back after the resume.
        assertEquals(View.VISIBLE, mute.getVisibility());
        tap(mute);
        // Tapping mute does not close the review screen.
        assertFalse(review.get().isFinishing());
    }

    @Test
    public void aDamagedPictureLaterInTheBatchStopsTheUploadWithAMessage() throws Exception {
        SelectStoryPics select = review(RED, GREEN);
        // The file is overwritten after picking, so only the upload step meets the bad data.
        Files.write(new File(app.getExternalFilesDir("DCIM"), "green.jpg").toPath(), "not a picture".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false);           // a phone's decoder gives no picture for it
        PostScreenActivity post = proceed(select);
        ((EditText) post.findViewById(R.id.storyTitle)).setText("Half");
        tap(post.findViewById(R.id.post));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The upload stops with this message once green fails.
        assertEquals("This image could not be processed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.uploads().size());                      // the red one and its thumbnail
        // The progress dialog is closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aConnectionLostDuringTheUploadIsShownAndClosesTheProgress() throws Exception {
        PostScreenActivity post = proceed(review(CLIP));
        List<Runnable> compressing = new ArrayList<>();
        // AsyncTasks are queued here instead of run, so the test decides when the video work runs.
        ShadowPausedAsyncTask.overrideExecutor(compressing::add);
        ((EditText) post.findViewById(R.id.storyTitle)).setText("Clip");
        tap(post.findViewById(R.id.post));
        idleUntil(() -> !compressing.isEmpty());
        server.stop();                                                 // gone while the video is prepared
        // The held tasks run only after the server is gone.
        compressing.forEach(Runnable::run);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The post screen stays open so the user can try again.
        assertFalse(post.isFinishing());
    }

    // ---- who can view and add: choices kept, refused requests ----
    @Test
    public void aChosenGroupSurvivesDeletingAnotherAndReopening() throws Exception {
        // Close has fan, Spare has pal, both made through the API before the screens open.
        group("Close", "fan");
        group("Spare", "pal");
        PostScreenActivity post = proceed(review(RED));
        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        tap(canView.findViewById(R.id.choose_group));
        RecyclerView choices = canView.findViewById(R.id.groups_rv);
        // Both groups listed before Spare is chosen.
        idleUntil(() -> layout(choices).getChildCount() == 2);
        tap(layout(choices).getChildAt(1).findViewById(R.id.item));    // Spare
        RecyclerView manage = manageGroups(canView);
        tap(manage.getChildAt(0).findViewById(R.id.delete_view));      // delete Close, then back
        ((ManageGroupActivity) manage.getContext()).onBackPressed();
        returnResult(canView, (ManageGroupActivity) manage.getContext());
        // The choice list drops to one group, Spare.
        idleUntil(() -> layout(choices).getChildCount() == 1);
        done(post, canView);

        CanAddPhotosActivity again = permissions(post, R.id.can_view);  // Spare shows chosen
        // Reopening shows choose group still selected.
        assertTrue(((RadioButton) again.findViewById(R.id.choose_group)).isChecked());
        done(post, again);
        postAs(post, "Spare only");
        // Only Spare's member pal sees the story.
        assertEquals(1, stream("pal").size());
        assertEquals(0, stream("fan").size());
    }

    @Test
    public void tickedFollowersStillAddAfterSwitchingAndTurningKeepsTheScreen() throws Exception {
        PostScreenActivity post = proceed(review(RED));
        CanAddPhotosActivity canAdd = permissions(post, R.id.can_add);
        tap(canAdd.findViewById(R.id.chose_followers));
        RecyclerView followers = canAdd.findViewById(R.id.followers_rv);
        idleUntil(() -> layout(followers).getChildCount() == 2);
        tick(rowNamed(followers, "pal"));
        // Switching to everyone and back must not clear the ticks.
        tap(canAdd.findViewById(R.id.everyone));
        tap(canAdd.findViewById(R.id.chose_followers));               // pal is still ticked
        assertTrue(((CheckBox) rowNamed(followers, "pal").findViewById(R.id.option)).isChecked());
        done(post, canAdd);

        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        canView.recreate();                                            // the phone is turned
        idle();
        assertFalse(canView.isFinishing());
        postAs(post, "Pal adds");
        // The tick made before switching still gives pal adding rights.
        assertEquals("yes", stream("pal").get(0).getCanadd());
    }

    @Test
    public void groupAndPeopleScreensOpenWhenTheServerRefuses() throws Exception {
        // A group holding fan, so the edit screen would show fan ticked while it exists.
        int close = group("Close", "fan");
        PostScreenActivity post = proceed(review(RED));
        CanAddPhotosActivity canView = permissions(post, R.id.can_view);
        tap(canView.findViewById(R.id.manage_groups));
        ManageGroupActivity manage = started(ManageGroupActivity.class);
        RecyclerView groups = manage.findViewById(R.id.groups_rv);
        // The one group is listed before it is deleted elsewhere.
        idleUntil(() -> layout(groups).getChildCount() == 1);
        api("maker").deleteGroup(close).execute();                     // deleted on another phone
        tap(layout(groups).getChildAt(0).findViewById(R.id.group_name));
        CreateNewGroupActivity edit = started(CreateNewGroupActivity.class);
        RecyclerView rows = edit.findViewById(R.id.followers_rv);
        idleUntil(() -> layout(rows).getChildCount() == 2);
        // The group is gone on the server, so fan shows unticked.
        assertFalse(((CheckBox) rowNamed(rows, "fan").findViewById(R.id.option)).isChecked());
        tap(edit.findViewById(R.id.cancel));

        logOutElsewhere();
        tap(manage.findViewById(R.id.manage_groups));
        CreateNewGroupActivity create = started(CreateNewGroupActivity.class);
        // Waits until loading has ended, failed or not.
        idleUntil(() -> !create.isLoading());
        // With the session gone the follower list stays empty.
        assertEquals(0, ((RecyclerView) create.findViewById(R.id.followers_rv)).getAdapter().getItemCount());
        CanAddPhotosActivity canAdd = permissions(post, R.id.can_add);
        // Both indicators are hidden even though the requests failed.
        assertEquals(View.GONE, canAdd.findViewById(R.id.followersProgress).getVisibility());
        assertEquals(View.GONE, canAdd.findViewById(R.id.groupsProgress).getVisibility());
    }

    /** A group of maker's with one follower in it, made through the app's calls; its id. */
    private int group(String name, String member) throws Exception {
        // idOf logs in as the member, so api("maker") has to come after it to leave maker's token
        // in place.
        int memberId = idOf(member);
        Apis maker = api("maker");
        int id = maker.createGroup(new CreateGroupBodyModel(name)).execute().body().getId();
        // Adds the one member by id to the group just created.
        maker.addGroupMembers(new AddMemebersToGroupModel(id, new java.util.ArrayList<>(Arrays.asList(memberId)))).execute();
        return id;
    }
}
