/*
 * Three Robolectric checks of the app's start path: a fresh install goes from splash to intro, the
 * splash still does so with the server stopped, and a password log in goes from the intro through
 * the login screen to the main screen and its bottom tabs.
 */
package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;

import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.ui.loginRegister.LogInActivity;
import com.eltatix.eltatix.ui.splashscreen.SplashActivity;
import com.eltatix.eltatix.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallGoesFromSplashToIntro() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertNotNull(next(IntroActivity.class));
    }

    @Test
    public void splashGoesOnWhenServerIsUnreachable() throws Exception {
        // The server is stopped before the splash is built, so its startup call fails; the test
        // expects the splash to go on to the intro anyway.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertNotNull(next(IntroActivity.class));
    }

    @Test
    public void logInReachesMainWithItsTabs() throws Exception {
        // The account is registered on the server before the screens run, so the log in below can
        // succeed.
        register("alice", "secret1");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.profileLogin).performClick();
        LogInActivity login = next(LogInActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes only after the server's answer, so the test waits for it
        // before reading Preferences.
        idleUntil(login::isFinishing);
        assertTrue(Preferences.getInstance().isLoggedIn());
        MainActivity main = next(MainActivity.class);
        // The user name is stored after MainActivity starts, so it is awaited rather than read at
        // once.
        idleUntil(() -> "alice".equals(Preferences.getInstance().getUsername()));
        assertEquals("alice", Preferences.getInstance().getUsername());
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The bottom navigation menu must hold exactly four items.
        assertEquals(4, tabs.getMenu().size());
    }
}
