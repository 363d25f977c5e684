/*
 * Robolectric tests that run the explore and search screens as a signed-in user against the
 * backend reached through BaseApiRequest, then check the rows shown and the intents started by
 * taps. world() must run before a screen is built: it creates three users and their stories
 * through the API and leaves alice signed in, and the screens load their data as her. Each test
 * then types into the search box with type(), reads row texts with texts() or picks one row's view
 * with row(), and taps it. Taps are checked with started(), which consumes the next recorded
 * activity intent.
 */
package com.eltatix.eltatix.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatix.eltatix.AppTestBase;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.SearchFollowersFollowingActivity;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.ui.hashtag.HashtagActivity;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper;
import com.eltatix.eltatix.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

/** Discover, search and follow (D1-D5, P16), as a signed-in user runs them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /** Taps the view and lets the main looper run what the tap posted. */
    private static void tap(View v) {
        // performClick runs the click listener at once; anything the listener posts to the main
        // looper runs only when idle() drains it.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Apis api() {
        return new BaseApiRequest(app).getApi();
    }

    private int user(String name) throws Exception {
        // Every account gets the password secret1, which as() signs in with, and an email derived
        // from the name; the server-assigned id is returned, and world() keeps these ids for
        // checking user status and intent extras.
        return api().registerUser(new RegisterModel(name, name + "@mail.test", "secret1")).execute().body().getId();
    }

    /** Signs in as LogInPresenter does: the tokens go to Preferences. */
    private void as(String name) throws Exception {
        // A refused sign-in gives Retrofit a null body, so the next line fails with a
        // NullPointerException rather than signing in as the wrong user.
        TokenRefreshResponse t = api().authenticateUser(new TokenRefreshModel(name, "secret1")).execute().body();
        Preferences.getInstance().setUser(name, "secret1");
        Preferences.getInstance().setToken(t.getAccessToken());
        Preferences.getInstance().setRefreshToken(t.getRefreshToken());
    }

    /** The private switch of the profile settings (EdiptProfilePresenter.makePrivate). */
    private void makePrivate() throws Exception {
        // A form with a single part named private set to "1"; only its parts are sent, and they
        // apply to whoever as() last signed in.
        MultipartBody body = new MultipartBody.Builder().addFormDataPart("private", "1").build();
        assertTrue(api().updateProfile(body.parts()).execute().isSuccessful());
    }

    /** A story with one photo, made as StoryCreationPresenter makes it; returns the pik id. */
    private int story(String name, String caption) throws Exception {
        // The story is created first only to get its id, which the photo then joins through
        // setPiklistId; the returned id is the photo's, not the story's.
        int id = api().postCreate(new PostCreateBody(name)).execute().body().getId();
        File f = File.createTempFile("pik", ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        CreatePhotoBodyModel m = new CreatePhotoBodyModel();
        m.setPiklistId(id);
        m.setDescription(caption);
        m.setType("1");
        m.setUploaded_pik(f);
        // One temporary file serves as both the upload and its thumbnail.
        m.setThumb_pik(f);
        return api().createPhoto(new PhotoCreateMuiltiPartHelper().getMultipart(m).parts()).execute().body().getId();
    }

    /** bob (public) has a tagged story, carol (private) has one too; alice is signed in. */
    private int[] world() throws Exception {
        // Slot 3 starts at 0 and receives the id of bob's first photo (Beach Days); slots 0 to 2
        // hold alice, bob and carol. carol turns private before she posts, and alice signs in
        // last, so every screen built afterwards runs as her.
        int[] ids = {user("alice"), user("bob"), user("carol"), 0};
        as("bob");
        ids[3] = story("Beach Days", "sunny #Summer fun");
        story("City", "night #urban");
        as("carol");
        makePrivate();
        story("Hidden", "mine #summer");
        as("alice");
        return ids;
    }

    /** The explore tab of MainActivity. */
    private SearchFragment explore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.explore);
        // The explore tab's fragment is looked up by the tag "2" after the bottom-navigation item
        // is selected.
        return (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    private static RecyclerView list(android.support.v4.app.Fragment f) {
        return f.getView().findViewById(R.id.search_rv);
    }

    /** Types the text into the search box and waits until the spinner is gone. */
    private static List<String> type(android.support.v4.app.Fragment f, String text) throws Exception {
        ((SearchView) f.getView().findViewById(R.id.search)).setQuery(text, false);
        // setQuery with submit false only changes the text, so the fragment searches from its text
        // listener; the spinner is fetched after the change so the wait sees the state the query
        // caused.
        View spinner = f.getView().findViewById(R.id.progress_bar);
        idleUntil(() -> spinner.getVisibility() == View.GONE);
        return texts(list(f));
    }

    /** The visible texts of the list's rows, laid out on a phone-sized screen. */
    private static List<String> texts(RecyclerView rv) {
        // RecyclerView creates and binds rows only during layout, so it is measured and laid out
        // at 1080x1920 before reading; rows beyond that height are not bound and their texts are
        // missed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return collect(rv, new ArrayList<>());
    }

    private static List<String> collect(View v, List<String> out) {
        // Only visible, non-empty TextViews are taken, depth first, so a list with no rows yields
        // an empty list, which d2 compares with Collections.emptyList().
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static TextView find(View v, String text, List<TextView> out) {
        // Unlike collect, this ignores visibility and matches substrings; out gathers every match
        // and the first in depth-first order is returned, or null when none matched. Repeated
        // calls with the same list keep appending, but get(0) stays the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T row(RecyclerView rv, int position, int id) {
        // Laying out first binds the holders; findViewHolderForAdapterPosition gives null for a
        // row that was not laid out, which then throws here. An id of 0 returns the whole row
        // view.
        texts(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return (T) (id == 0 ? row : row.findViewById(id));
    }

    private Intent started(Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // successive starts; with none started it is null and getComponent throws.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void d1DiscoverTabShowsPeopleAndRecentPhotos() throws Exception {
        int[] ids = world();
        RecyclerView rv = list(explore());
        // The discover screen has two rows: people to follow, then recent photos.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        texts(rv);
        // Drawing the list onto an ARGB bitmap runs the drawing pass as well as layout.
        rv.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals(1, rv.getItemDecorationCount());
        // People to follow: bob and carol; recent photos: bob's two (carol's story is private).
        ViewGroup people = row(rv, 0, R.id.discover_values), photos = row(rv, 1, R.id.discover_values);
        assertEquals(2, people.getChildCount());
        assertEquals(2, photos.getChildCount());
        tap(people.getChildAt(0));
        assertEquals("bob", started(UserProfileActivcity.class).getStringExtra("username"));
        tap(photos.getChildAt(1));
        // Beach Days was bob's first story, yet the test expects it at index 1 after City, so
        // recent photos come newest first.
        assertEquals(ids[3], started(FullScreenPikItem.class).getIntExtra("pikItem", -1));
    }

    @Test
    public void d2SearchFindsUsersStoriesAndTagsThenEmptyTextGoesBackToDiscover() throws Exception {
        world();
        SearchFragment f = explore();
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        List<String> found = type(f, "b");
        // "b" matches the user bob, the story title Beach Days and the tag urban, but not the
        // title City; found.toString() is the failure message, so the actual texts are shown.
        assertTrue(found.toString(), found.containsAll(Arrays.asList("bob", "urban", "Beach Days")));
        assertFalse(found.contains("City"));
        assertEquals(Collections.emptyList(), type(f, "nothing like it"));
        // Clearing the text must bring back the two discover rows along with their single
        // decoration.
        type(f, "");
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        assertEquals(1, list(f).getItemDecorationCount());
    }

    /**
     * Waits until Glide has set the icon on the row's follow button, then checks it is that one. The
     * button is looked up afresh each time: an answer that changes the row binds it into another holder.
     */
    private void assertIcon(int res, java.util.function.Supplier<View> following) throws Exception {
        // The pixel at (12,12) of the decoded resource serves as the icon's fingerprint, and the
        // same pixel is read from the button's drawable.
        int want = android.graphics.BitmapFactory.decodeResource(app.getResources(), res).getPixel(12, 12);
        idleUntil(() -> pixel(following.get()) == want);
        assertEquals(want, pixel(following.get()));
    }

    private static int pixel(View v) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
        // A drawable that is missing or not a BitmapDrawable counts as 0, which matches only a
        // resource whose sample pixel is 0.
        return d instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(12, 12) : 0;
    }

    @Test
    public void d3FollowFromAResultRowAndUnfollowFromTheFollowingList() throws Exception {
        int[] ids = world();
        SearchFragment f = explore();
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        // "o" matches the users bob and carol, in that order, and no story or tag.
        assertEquals(Arrays.asList("bob", "carol"), type(f, "o"));
        RecyclerView rv = list(f);
        assertIcon(R.drawable.ic_add, () -> row(rv, 0, R.id.following));
        tap(row(rv, 0, R.id.following));
        // A non-zero id from userStatus means a follow record now exists between alice and bob.
        idleUntil(() -> status(ids[1]).getId() != 0);
        assertIcon(R.drawable.ic_check, () -> row(rv, 0, R.id.following));
        tap(row(rv, 1, R.id.following));
        idleUntil(() -> "Requested".equals(((TextView) row(rv, 1, R.id.search_requested_follow)).getText().toString()));
        // carol is private, so the tap creates only a request: requested is "yes" while id stays
        // 0, and the row's label reads Requested.
        assertEquals("yes", status(ids[2]).getRequested());
        assertEquals(0, status(ids[2]).getId());

        // The people I follow (ProfileFragment's "following" count): bob; unfollow him there.
        SearchFollowersFollowingActivity.openFromProfile((AppCompatActivity) f.getActivity(), "followme", ids[0]);
        SearchFollowersFollowingActivity following = next(SearchFollowersFollowingActivity.class);
        RecyclerView frv = following.findViewById(R.id.followers_rv);
        idleUntil(() -> frv.getAdapter().getItemCount() == 1);
        assertEquals("bob", texts(frv).get(0));
        tap(row(frv, 0, R.id.following));
        // Unfollowing sets the status id back to 0, and the button returns to the add icon.
        idleUntil(() -> status(ids[1]).getId() == 0);
        assertEquals(0, status(ids[1]).getId());
        assertIcon(R.drawable.ic_add, () -> row(frv, 0, R.id.following));
    }

    private com.eltatix.eltatix.requests.responses.CheckUserIsFriendResponse status(int id) {
        // The IOException is rethrown as an AssertionError because this is called inside the
        // lambdas passed to idleUntil, which cannot throw checked exceptions.
        try {
            return api().userStatus(id).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void d4SearchTheStoriesOfAUserFromTheProfile() throws Exception {
        int[] ids = world();
        Intent intent = new Intent(app, UserProfileActivcity.class).putExtra("username", "bob");
        UserProfileActivcity profile = Robolectric.buildActivity(UserProfileActivcity.class, intent).setup().get();
        // The collapsing toolbar's title becomes "bob" only once the profile has loaded, so the
        // search button is tapped only after that.
        idleUntil(() -> profile.getSupportActionBar() != null && "bob".equals(String.valueOf(
                ((android.support.design.widget.CollapsingToolbarLayout) profile.findViewById(R.id.collapsing_toolbar)).getTitle())));
        tap(profile.findViewById(R.id.search_with_website));
        SearchActivity search = next(SearchActivity.class);
        android.support.v4.app.Fragment f = search.getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Opened from a profile, the search is limited to stories, and the hint says so.
        assertEquals("Search Stories", ((SearchView) f.getView().findViewById(R.id.search)).getQueryHint().toString());
        // "sunny" matches only a caption and "cit" matches only a title, so both fields of bob's
        // stories are searched.
        assertTrue(type(f, "sunny").contains("Beach Days"));
        assertTrue(type(f, "cit").contains("City"));
        // The cancel button finishes SearchActivity.
        tap(f.getView().findViewById(R.id.cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void d5OpenAStoryAndAProfileFromResults() throws Exception {
        int[] ids = world();
        SearchFragment f = explore();
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        type(f, "b");   // bob, #urban, Beach Days
        tap(row(list(f), 0, R.id.search_profile_item_result));
        assertEquals("bob", started(UserProfileActivcity.class).getStringExtra("username"));
        // Position 2 is the story row, after bob at 0 and the tag at 1.
        tap(row(list(f), 2, R.id.search_story_item_result));
        Intent story = started(FullScreenPikItem.class);
        assertEquals(ids[3], story.getIntExtra("pikItem", -1));
        // Building FullScreenPikItem from the recorded intent checks only that it starts with
        // those extras without throwing.
        Robolectric.buildActivity(FullScreenPikItem.class, story).setup();
    }

    @Test
    public void p16AHashtagResultOpensItsPhotos() throws Exception {
        int[] ids = world();
        SearchFragment f = explore();
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        // The captions contain both #Summer (bob) and #summer (carol), yet one tag row is
        // expected, whose only visible text is summer.
        assertEquals(Collections.singletonList("summer"), type(f, "#summer"));
        // id 0 hands back the whole row, so the tap goes to the row's own click listener.
        tap(row(list(f), 0, 0));
        HashtagActivity tag = next(HashtagActivity.class);
        RecyclerView grid = tag.findViewById(R.id.hashtag_rv);
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals("summer", ((TextView) tag.findViewById(R.id.title)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());   // carol's photo is private
        tap(row(grid, 0, R.id.image));
        Intent open = started(FullScreenPikItem.class);
        assertEquals(ids[3], open.getIntExtra("pikItem", -1));
        // The same tag from the photo's caption, full screen.
        FullScreenPikItem story = Robolectric.buildActivity(FullScreenPikItem.class, open).setup().get();
        List<TextView> caption = new ArrayList<>();
        idleUntil(() -> find(story.getWindow().getDecorView(), "#Summer", caption) != null);
        android.text.Spanned text = (android.text.Spanned) caption.get(0).getText();
        int at = text.toString().indexOf("#Summer");
        // Clicking the ClickableSpan that covers the '#' of #Summer must open HashtagActivity with
        // the tag exactly as it appears in the caption, including the '#' and the capital letter.
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(caption.get(0));
        assertEquals("#Summer", started(HashtagActivity.class).getStringExtra(HashtagActivity.HASHTAG));
    }

    @Test
    public void d6AProfileOpenedFromResultsListsThatUsersStories() throws Exception {
        world();
        SearchFragment f = explore();
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        type(f, "b");   // bob, #urban, Beach Days
        tap(row(list(f), 0, R.id.search_profile_item_result));
        // The intent recorded by the tap is reused to build the profile activity itself.
        UserProfileActivcity profile = Robolectric.buildActivity(UserProfileActivcity.class, started(UserProfileActivcity.class)).setup().get();
        RecyclerView stories = profile.findViewById(R.id.profile_rv);
        // Both of bob's stories are expected in his profile list.
        idleUntil(() -> stories.getAdapter().getItemCount() == 2);
        stories.setVisibility(View.VISIBLE);
        List<String> titles = texts(stories);
        assertTrue(titles.contains("Beach Days"));
        assertTrue(titles.contains("City"));
    }

    /** Lets the answers of calls already made arrive. */
    private static void settle() throws Exception {
        // With no condition to wait on, this spends at least a second idling the main looper every
        // 10 ms, for tests whose expected outcome is that nothing shows up.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRefusedFollowersListShowsNoOne() throws Exception {
        int[] ids = world();
        logOutElsewhere();
        // The extras are set by hand here rather than through openFromProfile.
        Intent intent = new Intent(app, SearchFollowersFollowingActivity.class)
                .putExtra("fromProfile", true).putExtra("userid", ids[0]).putExtra("type", "followme");
        SearchFollowersFollowingActivity following = Robolectric.buildActivity(SearchFollowersFollowingActivity.class, intent).setup().get();
        settle();
        // After settling, the followers list must still have no rows.
        assertEquals(0, ((RecyclerView) following.findViewById(R.id.followers_rv)).getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileDiscoverLoadsDropsTheLateAnswer() throws Exception {
        world();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.explore);
        SearchFragment f = (SearchFragment) main.get().getSupportFragmentManager().findFragmentByTag("2");
        idleUntil(() -> list(f).getAdapter().getItemCount() == 2);
        ((SearchView) f.getView().findViewById(R.id.search)).setQuery("b", false);
        ((SearchView) f.getView().findViewById(R.id.search)).setQuery("", false);   // discover loads again
        // The list is taken before destroy, since the fragment's view is not reachable afterwards.
        RecyclerView rv = list(f);
        main.pause().stop().destroy();
        settle();
        // The answer that arrives after destroy must not fill the old list, so it stays empty.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
