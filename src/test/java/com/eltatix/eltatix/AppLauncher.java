package com.eltatix.eltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatix.eltatix.server.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the server stand-in, then the app the way a phone's launcher would, and prints what a person
 * would see. With -Duser=NAME -Dpassword=PASS it then logs in on the login screen (registering that
 * account first through the app's own register call) and follows on to the main screen.
 * Not a test (no *Test name): run it with {@code mvn -B -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer().start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            Activity shown = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String user = System.getProperty("user");
            String password = System.getProperty("password");
            if (user != null && password != null && shown != null) {
                AppTestBase.registerAccount(app, user, password);
                shown.findViewById(R.id.profileLogin).performClick();
                Activity login = follow(shadowOf(app).getNextStartedActivity());
                ((EditText) login.findViewById(R.id.username)).setText(user);
                ((EditText) login.findViewById(R.id.password)).setText(password);
                System.out.println("== typed user and password, tapped log in");
                login.findViewById(R.id.loginBtn).performClick();
                idle();
                follow(shadowOf(app).getNextStartedActivity());
            }
        } finally {
            server.stop();
        }
    }

    /** Builds each activity started in turn, prints its texts and returns the last one still showing. */
    private Activity follow(Intent next) throws Exception {
        Activity shown = null;
        for (int hop = 0; next != null && hop < 10; hop++) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            idle();
            shown = activity.isFinishing() ? shown : activity;
            System.out.println("== screen: " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView(), "   ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                printTexts(dialog.getWindow().getDecorView(), "     ");
                dialog.dismiss();
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("== now showing: " + (shown == null ? "nothing" : shown.getClass().getSimpleName()));
        return shown;
    }

    /** Lets the server's answers (delivered on the main looper) and the screens' timers run. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
