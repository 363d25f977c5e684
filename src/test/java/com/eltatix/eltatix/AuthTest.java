/*
 * Robolectric tests drive the app's start, self-update, sign-up, log-in, Facebook, password-reset,
 * push-token and log-out screens against the server field inherited from AppTestBase. Each test
 * checks both what the screens show and what the server recorded. Each test builds its screen
 * directly and taps through views with click, which idles the main looper after every tap. It then
 * waits with idleUntil for the asynchronous network answers before asserting. Server-side setup
 * goes through api(), whose calls run synchronously with execute(). signedIn seeds Preferences
 * with a user and token before any screen is built. Several tests call server.stop() partway
 * through, so every step that must reach the server is placed before the stop.
 */
package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.LoginWithFbtokenModel;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.server.StandInServer;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.ui.intro.TryItOutActivity;
import com.eltatix.eltatix.ui.loginRegister.LogInActivity;
import com.eltatix.eltatix.ui.profile.UserProfileActivcity;
import com.eltatix.eltatix.ui.profileSettings.AccountOptionsActivity;
import com.eltatix.eltatix.storycreation.DeviceMediaStore;
import com.eltatix.eltatix.ui.splashscreen.SplashActivity;
import com.eltatix.eltatix.utils.Preferences;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

/** Start, self-update, sign-up, log in, Facebook, password reset, push token and log out. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTestBase {

    // ---- S1: the logged-in branch of the splash ----
    @Test
    public void splashOpensMainWhenLoggedIn() throws Exception {
        // signedIn runs before the splash is built, so the splash finds a stored user and token
        // and takes its logged-in branch.
        signedIn("sam", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash decides after a network round trip, so the test waits for it to finish
        // instead of asserting straight after setup.
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        next(MainActivity.class);
        // The user id is awaited rather than read at once, because it is set only after
        // MainActivity has started; a non-zero id is the sign that the stored session was
        // accepted.
        idleUntil(() -> Preferences.getInstance().getUserId() != 0);
        assertTrue(Preferences.getInstance().getUserId() != 0);
    }

    // ---- S2: a newer build on the server; OK downloads the reported APK ----
    @Test
    public void newerBuildIsDownloadedAfterStoragePermission() throws Exception {
        // The URL points at the test server's own port, so the download request the app makes
        // later can be compared with it character for character.
        String url = "http://localhost:" + server.getPort() + "/download/eltatix-2.apk";
        // Build 2 must exceed the installed version code for the update dialog to appear;
        // updateOfferedOnlyWhenServerBuildIsGreater checks the equal case separately.
        server.setLatestBuild(2, url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.latest_version), shadowOf(dialog).getMessage().toString());
        // Tapping OK first asks for storage permission with request code 101; the same code is
        // handed back to onRequestPermissionsResult below, and a different one would not reach the
        // download branch.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Granting in the shadow application as well as calling onRequestPermissionsResult makes
        // any later permission check inside the app pass; the callback alone does not change the
        // granted state.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one enqueued request is expected, so starting the download twice would fail
        // here.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor download = dm.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals(url, download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The local URI is checked at both ends: it must lie under the app's external files
        // directory and end in apks/eltatix.apk, the same file the test creates below.
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/apks/eltatix.apk"));
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).startsWith(Uri.fromFile(app.getExternalFilesDir(null)).toString()));
        assertEquals("App Downloading...Please Wait", ShadowToast.getTextOfLatestToast());

        // The download completes, signed as the app is, and installs from unknown sources are allowed:
        // the installer gets the APK through the app's FileProvider.
        shadowOf(shadowOf(dm).getRequest(download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID))))
                .setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The shadow DownloadManager writes no bytes, so an empty file is created at the expected
        // path for the install step to find.
        File apk = new File(app.getExternalFilesDir(null), "apks/eltatix.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        PackageManager pm = app.getPackageManager();
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        // The same Signature array is given to the installed package and to the downloaded
        // archive, so any comparison the app makes between the two finds them equal.
        archive.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        // Allowing package installs lets the app's unknown-sources check pass, so the completion
        // broadcast can lead straight to the installer.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        // The app matches the broadcast's id with the first column of the download's row, as it reads it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) download.getInt(0)));
        // The broadcast receiver runs on the main looper, so the looper must be idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a content URI and not a file URI; the authority is the package name
        // followed by .provider.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.eltatix.eltatix.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/apks/eltatix.apk"));
    }

    // ---- S2: storage denied for good is not asked again, and the app goes on ----
    @Test
    public void storageDeniedForGoodGoesOnWithoutAskingAgain() throws Exception {
        // A null URL is enough because this test never gets as far as a download.
        server.setLatestBuild(2, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Object asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame on the last requested permission shows that no new request was made after the
        // denial.
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        // With no stored session, the splash goes on to the intro after the denial instead of
        // waiting.
        assertTrue(splash.isFinishing());
        next(IntroActivity.class);
    }

    // ---- A1: the intro's pages and buttons ----
    @Test
    public void introOpensTermsPrivacySignUpAndLogIn() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro.findViewById(R.id.terms_and_conditions));
        // assertPage checks for a VIEW intent on the bundled asset and also opens the asset, so a
        // missing HTML file fails the test.
        assertPage("termsAndConditions.html", shadowOf(app).getNextStartedActivity());
        click(intro.findViewById(R.id.privac_statement));
        assertPage("privacyPolicy.html", shadowOf(app).getNextStartedActivity());
        click(intro.findViewById(R.id.tryItButton));
        // The try-it button has to start the sign-up screen; next is given the class it expects.
        assertNotNull(next(TryItOutActivity.class));
        click(intro.findViewById(R.id.profileLogin));
        assertNotNull(next(LogInActivity.class));
    }

    // ---- A2: a wrong password is refused (401) and the login screen stays ----
    @Test
    public void wrongPasswordShowsUnauthorizedAndStays() throws Exception {
        // The account is registered first, so the 401 comes from the wrong password and not from
        // an unknown user name.
        register("alice", "secret1");
        LogInActivity login = logInOnScreen("alice", "wrong");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Preferences.getInstance().isLoggedIn());
        // The spinner must be hidden again after the refusal; otherwise it would spin on a screen
        // that is still open.
        assertEquals(View.GONE, login.findViewById(R.id.loginProgressbar).getVisibility());
    }

    // ---- A2, A3, A4: with the server unreachable, log in, Facebook and reset say so and stop their spinners ----
    @Test
    public void logInScreenTellsWhenServerIsUnreachable() throws Exception {
        // The server is stopped before the screen is built, so every call in this test fails to
        // connect.
        server.stop();
        LogInActivity login = logInOnScreen("alice", "secret1");
        // toldSomethingWentWrong clears the toast afterwards, so each later wait sees only the
        // toast of the next failure.
        toldSomethingWentWrong();
        assertEquals(View.GONE, login.findViewById(R.id.loginProgressbar).getVisibility());
        // The Facebook button sits on the same login screen, and its failure must also hide
        // loginProgressbar.
        click(login.findViewById(R.id.facebookLoginButton));
        toldSomethingWentWrong();
        assertEquals(View.GONE, login.findViewById(R.id.loginProgressbar).getVisibility());
        // Forgot password switches the same activity to its reset panel, so the e-mail field and
        // reset button are found on login itself.
        click(login.findViewById(R.id.forgot_password));
        type(login, R.id.email, "alice@mail.test");
        click(login.findViewById(R.id.resetBtn));
        toldSomethingWentWrong();
        assertEquals(View.GONE, login.findViewById(R.id.resetProgressbar).getVisibility());
    }

    // ---- A3: reset a forgotten password for a known e-mail ----
    @Test
    public void forgotPasswordSendsResetForKnownEmail() throws Exception {
        register("alice", "secret1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.forgot_password));
        // The reset form replaces the login form inside the same activity instead of opening a new
        // screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgot_pass_screen).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_screen).getVisibility());
        type(login, R.id.email, "alice@mail.test");
        click(login.findViewById(R.id.resetBtn));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The success toast names the address the reset went to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("alice@mail.test"));
        // Exactly one reset is recorded, so a double submit would fail here.
        assertEquals(1, server.passwordResets().size());
    }

    // ---- A4 (+S5): a Facebook identity the server knows reaches the main screen ----
    @Test
    public void facebookLoginOfKnownIdentityReachesMain() throws Exception {
        // The Facebook account is registered on the server with the token constant that the log-in
        // button must match, so the identity is already known when the intro's button is tapped.
        api().registerFacebook(new RegisterModel("fbuser", "fb@mail.test", "pw12345", LoginManager.STAND_IN_TOKEN)).execute();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro.findViewById(R.id.facebookLoginButton));
        idleUntil(intro::isFinishing);
        next(MainActivity.class);
        // The push token is sent after MainActivity starts, so the test waits for the server to
        // record it.
        idleUntil(() -> server.pushToken("fbuser") != null);
        // pushToken() reads the token from FirebaseInstanceId, so the comparison is with the token
        // the app itself would obtain.
        assertEquals(pushToken(), server.pushToken("fbuser"));
        // The profile lookup runs with the session the app stored after the Facebook log in, so
        // its user name shows whose session that is.
        assertEquals("fbuser", api().getMyProfile().execute().body().getUserName());
    }

    // ---- A5, A8, A7 (+S5): sign up, sign in, name and photo, main screen ----
    @Test
    public void tryItOutRegistersSignsInAndCompletesProfile() throws Exception {
        TryItOutActivity tryIt = Robolectric.buildActivity(TryItOutActivity.class).setup().get();
        fillFirstStep(tryIt, "carol", "carol@mail.test", "secret3");
        // The second step becomes visible only after the server accepted the first step, which
        // both registers and signs in the user.
        idleUntil(() -> tryIt.findViewById(R.id.second_step).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tryIt.findViewById(R.id.first_step).getVisibility());
        // Sign-up also signs in, so the push token is sent for the new account without a separate
        // log in.
        idleUntil(() -> server.pushToken("carol") != null);
        assertEquals(pushToken(), server.pushToken("carol"));

        // pickPhoto runs before second_next, so the profile step has a cropped photo to upload.
        pickPhoto(tryIt);
        type(tryIt, R.id.fullname, "Carol Jones");
        click(tryIt.findViewById(R.id.second_next));
        idleUntil(tryIt::isFinishing);
        next(MainActivity.class);
        // The full name typed into one field is expected back as the first name.
        assertEquals("Carol Jones", api().getMyProfile().execute().body().getFirstName());
        // The first recorded upload must use the field uploaded_pik and carry the bytes pickPhoto
        // wrote into the crop output, so the cropped file is what gets sent.
        StandInServer.Upload photo = server.uploads().get(0);
        assertEquals("uploaded_pik", photo.field);
        assertEquals("picked-photo", new String(photo.data));
    }

    // ---- A5, A6, A7: with the server unreachable, each sign-up step says so and stops its spinner ----
    @Test
    public void signUpStepsTellWhenServerIsUnreachable() throws Exception {
        // This screen reaches its second step while the server is still up, so only its later
        // profile step meets the outage.
        TryItOutActivity named = Robolectric.buildActivity(TryItOutActivity.class).setup().get();
        fillFirstStep(named, "ivy", "ivy@mail.test", "secret9");
        idleUntil(() -> named.findViewById(R.id.second_step).getVisibility() == View.VISIBLE);
        // No Facebook identity is registered, so the intro sends the user to a sign-up screen in
        // Facebook mode; this needs the server's answer and so comes before the stop.
        click(Robolectric.buildActivity(IntroActivity.class).setup().get().findViewById(R.id.facebookLoginButton));
        TryItOutActivity withFacebook = nextAfterIdle(TryItOutActivity.class);
        TryItOutActivity plain = Robolectric.buildActivity(TryItOutActivity.class).setup().get();
        // All three screens are prepared before the stop, so only the calls made after it fail.
        server.stop();
        // Toasts from the setup are cleared so that the first wait is not satisfied by an older
        // toast.
        ShadowToast.reset();
        fillFirstStep(plain, "jo", "jo@mail.test", "secret9");
        toldSomethingWentWrong();
        assertEquals(View.GONE, plain.findViewById(R.id.firstProgress).getVisibility());
        fillFirstStep(withFacebook, "kim", "kim@mail.test", "secret9");
        toldSomethingWentWrong();
        assertEquals(View.GONE, withFacebook.findViewById(R.id.firstProgress).getVisibility());
        type(named, R.id.fullname, "Ivy Lee");
        click(named.findViewById(R.id.second_next));
        toldSomethingWentWrong();
        assertEquals(View.GONE, named.findViewById(R.id.secondProgress).getVisibility());
        // The failed profile step keeps the screen open, so the user can try again.
        assertFalse(named.isFinishing());
    }

    // ---- A6: an unknown Facebook identity registers through the sign-up screen ----
    @Test
    public void unknownFacebookIdentityRegistersWithFacebook() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro.findViewById(R.id.facebookLoginButton));
        TryItOutActivity tryIt = nextAfterIdle(TryItOutActivity.class);
        // The sign-up screen opened from Facebook hides its own Facebook button.
        assertEquals(View.GONE, tryIt.findViewById(R.id.facebookLoginButton).getVisibility());
        // dave is registered after the screen has opened, so the name is taken by the time the
        // first step is sent.
        register("dave", "secret4");
        ShadowToast.reset();
        // The first attempt reuses the name dave and is refused; the same screen is then reused
        // for the second attempt.
        fillFirstStep(tryIt, "dave", "dave2@mail.test", "secret4");      // a taken name is refused, saying so
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This user name is already taken.", ShadowToast.getTextOfLatestToast());
        // Retrying with a free name on the same screen overwrites the earlier field values and
        // succeeds.
        fillFirstStep(tryIt, "dave2", "dave2@mail.test", "secret4");
        idleUntil(() -> tryIt.findViewById(R.id.second_step).getVisibility() == View.VISIBLE);
        assertTrue(Preferences.getInstance().isLoggedIn());
        idleUntil(() -> server.pushToken("dave2") != null);
        assertEquals(pushToken(), server.pushToken("dave2"));
        // A log in with the Facebook token now returns an access token, which shows that the
        // registration was linked to the Facebook identity.
        assertNotNull(api().loginWithFbtoken(new LoginWithFbtokenModel(LoginManager.STAND_IN_TOKEN)).execute().body().getAccessToken());
    }

    // ---- S5: after a password sign-in the push token reaches the server ----
    @Test
    public void logInSendsPushTokenToServer() throws Exception {
        register("erin", "secret5");
        logInOnScreen("erin", "secret5");
        idleUntil(() -> server.pushToken("erin") != null);
        assertEquals(pushToken(), server.pushToken("erin"));
        // The token sent to the server is also kept in Preferences as the registration id.
        assertEquals(pushToken(), Preferences.getInstance().getRegId());
    }

    // ---- A9: log out from the account options screen ----
    @Test
    public void logOutFromAccountOptionsEndsSession() throws Exception {
        // The token is kept so that assertLoggedOut can check it was revoked on the server and not
        // only cleared on the device.
        String token = signedIn("fay", "secret6");
        // The popup is reached through the main screen and the user's own profile, as a user would
        // tap it.
        PopupWindow popup = openSettingsPopup("fay");
        click(popup.getContentView().findViewById(R.id.account_options));
        // The log-out button on the account options screen is the one this test taps.
        AccountOptionsActivity options = next(AccountOptionsActivity.class);
        click(options.findViewById(R.id.log_out));
        assertLoggedOut(token);
    }

    // ---- A9: log out from the settings popup of my profile ----
    @Test
    public void logOutFromProfilePopupEndsSession() throws Exception {
        String token = signedIn("gus", "secret7");
        click(openSettingsPopup("gus").getContentView().findViewById(R.id.log_out));
        assertLoggedOut(token);
    }

    // ---- A9: log out with the server unreachable still ends the session on this device ----
    @Test
    public void logOutWhileServerIsUnreachableEndsLocalSession() throws Exception {
        // The session and popup are set up while the server is still reachable, because the
        // profile screen loads data first.
        signedIn("hal", "secret8");
        PopupWindow popup = openSettingsPopup("hal");
        // Stopping the server after the popup is open makes only the log-out call fail.
        server.stop();
        click(popup.getContentView().findViewById(R.id.log_out));
        idleUntil(() -> !Preferences.getInstance().isLoggedIn());
        assertFalse(Preferences.getInstance().isLoggedIn());
        // The intro still opens even though the server never confirmed the log out.
        assertNotNull(next(IntroActivity.class));
    }

    // ---- rule: a used e-mail, a taken user name or one with a space is refused at sign-up, saying which ----
    @Test
    public void usedEmailOrUserNameIsRefused() throws Exception {
        register("alice", "secret1");
        // Each row holds a user name, an e-mail and the toast expected: the first reuses alice's
        // e-mail, the second her name, and the third puts a space in the name.
        String[][] tries = {{"alice2", "alice@mail.test", "This email address is already being used."},
                {"alice", "other@mail.test", "This user name is already taken."},
                {"al ice", "space@mail.test", "Enter a user name of letters, digits, _ or ."}};
        for (String[] t : tries) {
            // The toast is cleared on each pass, so the wait below sees this attempt's message.
            ShadowToast.reset();
            // A fresh screen on each pass keeps one attempt's state from carrying over into the
            // next.
            TryItOutActivity tryIt = Robolectric.buildActivity(TryItOutActivity.class).setup().get();
            fillFirstStep(tryIt, t[0], t[1], "pw12345");
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            // After a refusal the first step stays visible and its spinner is hidden, so the user
            // can correct the field.
            assertEquals(View.VISIBLE, tryIt.findViewById(R.id.first_step).getVisibility());
            assertEquals(View.GONE, tryIt.findViewById(R.id.firstProgress).getVisibility());
            assertFalse(Preferences.getInstance().isLoggedIn());
        }
    }

    // ---- rule: an unknown e-mail gets no reset ----
    @Test
    public void unknownEmailOnResetIsNotFound() throws Exception {
        register("alice", "secret1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.forgot_password));
        type(login, R.id.email, "nobody@mail.test");
        click(login.findViewById(R.id.resetBtn));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Email not found", ShadowToast.getTextOfLatestToast());
        // An unknown address must leave the server's reset list empty, not merely show a toast.
        assertTrue(server.passwordResets().isEmpty());
    }

    // ---- rule: the update is offered only for a greater build; "Remind Me Later" goes on ----
    @Test
    public void updateOfferedOnlyWhenServerBuildIsGreater() throws Exception {
        // The installed version code is read at run time, so the test holds whatever the build's
        // version is.
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // An equal build must not be offered, so the splash finishes with no dialog.
        server.setLatestBuild(versionCode, null);
        SplashActivity same = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(same::isFinishing);
        // This assertNull relies on no dialog having been shown earlier in the same test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        next(IntroActivity.class);

        // One build higher is the smallest number that triggers the offer.
        server.setLatestBuild(versionCode + 1, null);
        SplashActivity newer = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The splash waits on the dialog and does not finish while it is showing.
        assertFalse(newer.isFinishing());
        // The negative button declines the update for now and lets the splash go on to the intro.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(newer.isFinishing());
        next(IntroActivity.class);
    }

    // ---- helpers ----
    private Apis api() {
        // A new BaseApiRequest is built on every call instead of being cached; assertLoggedOut
        // relies on this after putting the old token back.
        return new BaseApiRequest(app).getApi();
    }

    private static String pushToken() {
        // getResult() is read without waiting on the Task, so the instance id must already be
        // available when this runs.
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    /** A session left by an earlier log in: account, stored user and token. */
    private String signedIn(String user, String password) throws Exception {
        // The account is created on the server first, because authenticateUser needs it.
        register(user, password);
        String token = api().authenticateUser(new TokenRefreshModel(user, password)).execute().body().getAccessToken();
        // Preferences gets the user and token only after the server issued the token, so the
        // stored session is one the server knows.
        Preferences.getInstance().setUser(user, password);
        Preferences.getInstance().setToken(token);
        return token;
    }

    /** A tap; Butterknife takes the next one only after the main looper ran. */
    private static void click(View view) {
        // performClick returns true only when a listener handled the tap, so a tap on a view with
        // no handler fails at once.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must belong to an EditText; any other view type throws a ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The toast a failed call shows; cleared for the next one. */
    private static void toldSomethingWentWrong() throws InterruptedException {
        // Waits for any toast and then requires this exact text, so a different error message
        // fails the test.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** The login screen, with the user name and password typed and log in tapped. */
    private LogInActivity logInOnScreen(String user, String password) {
        // The screen is built fresh, and the log in is sent before it is returned; callers wait
        // for the answer themselves.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.loginBtn));
        return login;
    }

    /**
     * Fills the three first-step fields and taps next; calling it again on the same screen
     * overwrites the earlier values.
     */
    private static void fillFirstStep(TryItOutActivity tryIt, String user, String email, String password) {
        type(tryIt, R.id.username, user);
        type(tryIt, R.id.email, email);
        type(tryIt, R.id.password, password);
        click(tryIt.findViewById(R.id.first_next));
    }

    /**
     * Checks for a VIEW intent on the asset path; opening and closing the asset throws if the file
     * is not bundled.
     */
    private void assertPage(String asset, Intent intent) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file:///android_asset/" + asset, intent.getDataString());
        app.getAssets().open(asset).close();
    }

    /**
     * The next screen starts only after a network answer, so the test waits until some activity is
     * queued before checking its class.
     */
    private <T extends Activity> T nextAfterIdle(Class<T> expected) throws Exception {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** Main screen, header avatar, my profile, the settings icon: the popup it shows. */
    private PopupWindow openSettingsPopup(String user) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the user name and a non-zero id must be stored before the avatar is tapped, because
        // the profile opened next depends on them.
        idleUntil(() -> user.equals(Preferences.getInstance().getUsername()) && Preferences.getInstance().getUserId() != 0);
        click(main.findViewById(R.id.profileImage));
        UserProfileActivcity profile = next(UserProfileActivcity.class);
        TextView name = profile.findViewById(R.id.user_username);
        // The profile header shows the user name only after its own load, so the wait makes sure
        // the screen is filled before settings is tapped.
        idleUntil(() -> name.getText().toString().contains(user));
        for (int i = 0; i < 20; i++) idleUntil(() -> true); // and my own data (loadMe), which account options need
        click(profile.findViewById(R.id.settings));
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Checks the local state, the intro restart and the server-side revocation of the session's
     * token.
     */
    private void assertLoggedOut(String oldToken) throws Exception {
        idleUntil(() -> !Preferences.getInstance().isLoggedIn());
        assertFalse(Preferences.getInstance().isLoggedIn());
        assertNull(Preferences.getInstance().getUsername());
        Intent intro = shadowOf(app).getNextStartedActivity();
        // Other activities may have started before the intro, so started intents are skipped until
        // the intro's appears.
        while (intro != null && !intro.getComponent().getClassName().equals(IntroActivity.class.getName())) {
            intro = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intro);
        // CLEAR_TASK means the intro replaces the whole back stack, so Back cannot return to the
        // signed-in screens.
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Putting the old token back and getting 401 shows the server revoked it, not just that
        // the device forgot it.
        Preferences.getInstance().setToken(oldToken);
        assertEquals(401, api().getMyProfile().execute().code());
    }

    /** The photo picker lists one picture; the user taps it and the crop screen returns it. */
    private void pickPhoto(TryItOutActivity tryIt) throws Exception {
        // The media store is set up with exactly one 64 by 64 picture, so the picker grid has a
        // single item at position 0.
        DeviceMediaStore.install();
        DeviceMediaStore.takePicture(app, "me", 64, 64, Color.BLUE);
        // Both permissions are granted in advance, so the picker opens without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(tryIt.findViewById(R.id.select_pic));
        // The picker sheet is added as a fragment after the tap, so the test waits until the
        // fragment manager holds one.
        idleUntil(() -> false == tryIt.getSupportFragmentManager().getFragments().isEmpty());
        View sheet = tryIt.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView grid = sheet.findViewById(R.id.picker_rv);
        // The RecyclerView creates child views only once measured and laid out, so it gets an
        // explicit 600 by 600 size before getChildAt(0) is used.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.getChildAt(0).performClick();
        // Tapping the picture starts the crop screen for a result; its intent carries the output
        // URI the app expects the cropped file at.
        Intent crop = shadowOf(tryIt).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes the cropped bytes itself, and these are the bytes the upload check
        // compares against.
        try (FileOutputStream os = new FileOutputStream(new File(out.getPath()))) {
            os.write("picked-photo".getBytes());
        }
        // The crop result is delivered with the same output URI, as the crop screen would return
        // it.
        shadowOf(tryIt).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }
}
