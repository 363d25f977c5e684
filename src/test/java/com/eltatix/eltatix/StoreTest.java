/*
 * Robolectric tests for store accounts, premium stories and Total Access subscriptions, run
 * against the test server. storeAndVisitor builds the shared setup through API calls and
 * TestOnlyBilling: two users, a store owned by shop at 5 a month, one premium story with a photo,
 * and vic following shop. Because logIn writes Preferences and vic logs in last, screens built
 * afterwards run as the visitor unless a test logs in as shop again. TestOnlyBilling.markPaid
 * makes vic a paying subscriber, and tests that skip it check the unpaid state.
 */
package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.server.TestOnlyBilling;
import com.eltatix.eltatix.ui.popups.StoreInfoPopUp;
import com.eltatix.eltatix.ui.profile.TotalReceiptsActivity;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.ui.profileSettings.AccountOptionsActivity;
import com.eltatix.eltatix.ui.storyCreation.AddToStoryActivity;
import com.eltatix.eltatix.ui.storyCreation.InputModel;
import com.eltatix.eltatix.ui.storyCreation.TotalAccessUserStreams;
import com.eltatix.eltatix.utils.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Premium accounts, stores and Total Access (issue 10, jobs T1-T5); every purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestBase {

    /**
     * Set by storeAndVisitor and then used by markPaid and getStoreDetails in the same test.
     */
    private int storeId;

    @After
    public void settle() {
        // Idles the main looper after each test, so callbacks still queued from the last step run
        // before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the login screen does: keeps the credentials and the tokens in Preferences. */
    private Apis logIn(String name) throws Exception {
        // The API is built before Preferences holds a token, because authenticateUser needs none.
        Apis api = new BaseApiRequest(app).getApi();
        // The password is fixed at secret1, matching every register call in this class.
        TokenRefreshResponse t = api.authenticateUser(new TokenRefreshModel(name, "secret1")).execute().body();
        Preferences.getInstance().setUser(name, "secret1");
        Preferences.getInstance().setToken(t.getAccessToken());
        // The refresh token is stored as well as the access token, as the login screen stores
        // both.
        Preferences.getInstance().setRefreshToken(t.getRefreshToken());
        return api;
    }

    /** A store "Shop" (owner "shop", $5/mo) with one premium story holding a photo; "vic" follows it. */
    private void storeAndVisitor() throws Exception {
        register("shop", "secret1");
        register("vic", "secret1");
        // makeStore returns the new store's id, which the tests need for billing and store
        // lookups.
        storeId = TestOnlyBilling.makeStore(server, "shop", "Shop", 5);
        Apis api = logIn("shop");
        // The story is created as shop, since logIn above made shop the current user, and its name
        // Gold is what the gallery test later reads back.
        int story = api.postCreate(new PostCreateBody("Gold")).execute().body().getId();
        // The photo is a multipart upload that names the story through piklist_id and sends three
        // bytes as uploaded_pik.
        api.createPhoto(Arrays.asList(MultipartBody.Part.createFormData("piklist_id", String.valueOf(story)),
                MultipartBody.Part.createFormData("uploaded_pik", "a.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})))).execute();
        // The story becomes premium only after its photo is added, so the premium story already
        // has content.
        TestOnlyBilling.makeStoryPremium(server, story);
        // The follow request takes a numeric user id, so shop's id is looked up from its profile.
        int shopId = api.getUserProfileData("shop").execute().body().getId();
        // Logging in as vic last leaves vic as the current user in Preferences for the screens
        // each test builds next.
        logIn("vic").followUser(new RequestToFollowBodyModel(shopId)).execute();
    }

    private MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a non-zero user id, so the main screen has loaded the current user before any
        // tap.
        idleUntil(() -> Preferences.getInstance().getUserId() != 0);
        return main;
    }

    private AddToStoryActivity addToStory(MainActivity main) throws Exception {
        // Opens the add-to-story screen in newpost mode with an empty input list.
        AddToStoryActivity.open(main, "newpost", new InputModel(new ArrayList<>(), null));
        return next(AddToStoryActivity.class);
    }

    private UserProfileActivcity shopProfile(MainActivity main) throws Exception {
        UserProfileActivcity.openUserProfile(main, "shop");
        UserProfileActivcity profile = next(UserProfileActivcity.class);
        // The profile is returned only once the Total Access button is visible, so callers can
        // read its price text and tap it at once.
        idleUntil(() -> profile.findViewById(R.id.buy_total_access).getVisibility() == View.VISIBLE);
        return profile;
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View firstStreamRow(MainActivity main) throws Exception {
        RecyclerView rv = main.findViewById(R.id.pikstreamRv);
        // All three conditions are needed: an adapter, at least one item, and at least one
        // laid-out child, because getChildAt(0) reads a view and not an item.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    // ---- one test a job ----

    @Test
    public void t1_storeAccountSeesTheStoreStoriesTab() throws Exception {
        storeAndVisitor();
        // storeAndVisitor left vic signed in, so the test logs in again as the store owner.
        logIn("shop");
        AddToStoryActivity add = addToStory(main());
        RadioGroup tabs = add.findViewById(R.id.stories);
        idleUntil(() -> tabs.getVisibility() == View.VISIBLE);
        RecyclerView list = add.findViewById(R.id.stories_rv);
        // The first tab lists nothing for this account; the premium story appears only under the
        // second tab.
        assertEquals(0, list.getAdapter().getItemCount());
        // Child 1 of the radio group is the second tab; tapping it loads the store's stories.
        tabs.getChildAt(1).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void t5_premiumStoryRowShowsStoreFrontAndLockedOptions() throws Exception {
        storeAndVisitor();
        MainActivity main = main();
        View row = firstStreamRow(main);
        // The label is compared exactly, trailing space included.
        assertEquals("from Shop Premium ", text(row, R.id.piklist_username));
        assertEquals(View.GONE, row.findViewById(R.id.following_container).getVisibility());
        // The share icon of an unpaid premium story has no click listener at all.
        assertFalse(row.findViewById(R.id.share_icon).hasOnClickListeners());
        row.findViewById(R.id.userIconNameSection).performClick();
        // Tapping the owner section of the row must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        idleUntil(() -> true); // Butterknife takes one click a frame
        row.findViewById(R.id.story_options).performClick();
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        assertNotNull(options.getContentView().findViewById(R.id.report_photo));
        // An unpaid viewer gets the report option but not view_grid, which
        // paidViewerGetsThePremiumViewerOptions expects once vic has paid.
        assertNull(options.getContentView().findViewById(R.id.view_grid));
    }

    @Test
    public void t2_subscribedStoreOpensItsTotalAccessGallery() throws Exception {
        storeAndVisitor();
        // vic is marked as paid before the profile opens, so the button shows the subscribed
        // label.
        TestOnlyBilling.markPaid(server, storeId, "vic");
        UserProfileActivcity profile = shopProfile(main());
        assertEquals("View Total Access Gallery - Subscribed", text(profile, R.id.price));
        profile.findViewById(R.id.buy_total_access).performClick();
        TotalAccessUserStreams gallery = next(TotalAccessUserStreams.class);
        assertEquals("Shop", text(gallery, R.id.title));
        RecyclerView rv = gallery.findViewById(R.id.total_access_stories);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The gallery's first item is the story Gold created in storeAndVisitor.
        assertEquals("Gold", gallery.getPikStreamAdapter().getPikstreamItems().get(0).getPiklistName());
    }

    @Test
    public void t3_buyingTotalAccessStaysUnpaid() throws Exception {
        storeAndVisitor();
        UserProfileActivcity profile = shopProfile(main());
        // Without payment the button offers the subscription at the store's price of 5 a month.
        assertEquals("Buy Total Access Subscription $5/mo", text(profile, R.id.price));
        profile.findViewById(R.id.buy_total_access).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Tapping buy opens the StoreInfoPopUp dialog instead of the gallery.
        assertTrue(popup instanceof StoreInfoPopUp);
        assertEquals("Shop", ((TextView) popup.findViewById(R.id.store_name)).getText().toString());
        assertEquals("$5/mo", ((TextView) popup.findViewById(R.id.store_price)).getText().toString());
        popup.findViewById(R.id.buy).performClick();
        TextView status = popup.findViewById(R.id.status);
        String unpaid = app.getString(R.string.store_unpaid);
        // The status text changes asynchronously, so the test waits for the unpaid message.
        idleUntil(() -> unpaid.equals(status.getText().toString()));
        assertEquals(unpaid, status.getText().toString());
        StoreDetailsResponse after = new BaseApiRequest(app).getApi().getStoreDetails(storeId, 1).execute().body();
        // The server still reports no Total Access, so the purchase was not counted as paid.
        assertEquals("n", after.getHasTotalAccess());
    }

    @Test
    public void t4_receiptsAreEmptyWhilePurchasesAreUnpaid() throws Exception {
        storeAndVisitor();
        TotalReceiptsActivity receipts = receiptsScreen(main());
        // The empty-state view appears after the receipts call returns nothing.
        idleUntil(() -> receipts.findViewById(R.id.no_receipts).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.no_receipts).getVisibility());
        assertEquals(0, ((RecyclerView) receipts.findViewById(R.id.receipts_rv)).getAdapter().getItemCount());
    }

    /** My profile, its settings popup, "Account Options", then "Receipts", as the user taps them. */
    private TotalReceiptsActivity receiptsScreen(MainActivity main) throws Exception {
        // Same path as the user: the avatar on the main screen, the settings icon, Account
        // Options, then Receipts.
        main.findViewById(R.id.profileImage).performClick();
        UserProfileActivcity me = next(UserProfileActivcity.class);
        // Settings is tapped only after the profile shows a user name, so the popup works on
        // loaded data.
        idleUntil(() -> text(me, R.id.user_username).length() > 0);
        me.findViewById(R.id.settings).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.account_options).performClick();
        AccountOptionsActivity options = next(AccountOptionsActivity.class);
        options.findViewById(R.id.receipts).performClick();
        return next(TotalReceiptsActivity.class);
    }

    // ---- rules ----

    @Test
    public void paidViewerGetsThePremiumViewerOptions() throws Exception {
        storeAndVisitor();
        TestOnlyBilling.markPaid(server, storeId, "vic");
        View row = firstStreamRow(main());
        row.findViewById(R.id.story_options).performClick();
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        // Once paid, the same options popup includes view_grid, unlike the unpaid viewer in t5.
        assertNotNull(options.getContentView().findViewById(R.id.view_grid));
    }

    @Test
    public void paidReceiptIsListedAndCanBeUnsubscribed() throws Exception {
        storeAndVisitor();
        TestOnlyBilling.markPaid(server, storeId, "vic");
        TotalReceiptsActivity receipts = receiptsScreen(main());
        RecyclerView rv = receipts.findViewById(R.id.receipts_rv);
        idleUntil(() -> rv.getChildCount() > 0);
        assertEquals(View.GONE, receipts.findViewById(R.id.no_receipts).getVisibility());
        assertEquals("Shop", text(rv.getChildAt(0), R.id.store_name));
        // An active receipt reads price, period count and Active.
        assertEquals("$5 / 1 - Active", text(rv.getChildAt(0), R.id.receipt_details));
        rv.getChildAt(0).findViewById(R.id.unsubscribe).performClick();
        // Unsubscribing reloads the row, so the test waits for Canceled to appear.
        idleUntil(() -> rv.getChildCount() > 0 && text(rv.getChildAt(0), R.id.receipt_details).contains("Canceled"));
        String stop = new BaseApiRequest(app).getApi().getReceipts().execute().body().get(0).getStopDate();
        // The canceled label ends with the stop date the server returns for the first receipt.
        assertEquals("$5 / 1 - Canceled, ends " + stop, text(rv.getChildAt(0), R.id.receipt_details));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.unsubscribe).getVisibility());
        // Access stays y after unsubscribing, so a canceled subscription keeps Total Access rather
        // than ending it at once.
        assertEquals("y", new BaseApiRequest(app).getApi().getStoreDetails(storeId, 1).execute().body().getHasTotalAccess());
    }

    @Test
    public void t2_galleryCountsACommentOnceAfterTheViewerCameBack() throws Exception {
        storeAndVisitor();
        TestOnlyBilling.markPaid(server, storeId, "vic");
        shopProfile(main()).findViewById(R.id.buy_total_access).performClick();
        // The gallery is built from the intent the button started, through a controller, so its
        // lifecycle can be driven by hand.
        ActivityController<TotalAccessUserStreams> screen = Robolectric.buildActivity(TotalAccessUserStreams.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TotalAccessUserStreams gallery = screen.get();
        idleUntil(() -> !gallery.getPikStreamAdapter().getPikstreamItems().isEmpty()
                && gallery.getPikStreamAdapter().getPikstreamItems().get(0).getImageData() != null);  // its photos' answer replaces them
        for (int i = 0; i < 2; i++) screen.pause().stop().restart().start().resume();  // to a photo's comments and back
        AllimagesItem photo = gallery.getPikStreamAdapter().getPikstreamItems().get(0).getAllimages().get(0);
        // The comment count is read after the restart cycles and before the broadcast.
        int before = photo.getTotalcomments();
        // The broadcast names item position 0 and says a comment was added.
        app.sendBroadcast(new Intent(app.getString(R.string.update_comments_action)).putExtra("itemposiiton", 0)
                .putExtra(app.getString(R.string.add_string), true));  // as the comments screen says a comment was added
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one more after two restart cycles: a receiver registered again on each start
        // without being removed would count the same broadcast more than once.
        assertEquals(before + 1, gallery.getPikStreamAdapter().getPikstreamItems().get(0).getAllimages().get(0).getTotalcomments());
    }
}
