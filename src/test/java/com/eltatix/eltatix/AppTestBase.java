package com.eltatix.eltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.LogOutBodyModel;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on the port of the app's setting, fresh for every test. */
public abstract class AppTestBase {

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // A test that ends before Butterknife's frame passed would leave every later click dropped.
        allowClick();
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        Glide.tearDown(); // its singleton would keep this test's application and threads
    }

    /** Registers an account through the app's own register call, as the sign-up screen does. */
    protected void register(String userName, String password) throws Exception {
        registerAccount(app, userName, password);
    }

    static void registerAccount(Application app, String userName, String password) throws Exception {
        new BaseApiRequest(app).getApi()
                .registerUser(new RegisterModel(userName, userName + "@mail.test", password)).execute();
    }

    /** Ends the app's session on the server, as a log-out on another phone does: its token is refused (401) from then on. */
    protected void logOutElsewhere() throws Exception {
        new BaseApiRequest(app).getApi().logOut(new LogOutBodyModel(null, null, null)).execute();
    }

    /**
     * Butterknife takes one click a frame: a static flag that a runnable on the main looper sets
     * again. This sets it at once, for the next tap.
     */
    protected static void allowClick() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A pull on a list: SwipeRefreshLayout calls its listener, then the answer comes in. */
    protected static void pull(SwipeRefreshLayout s) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s)).onRefresh();
        idleUntil(() -> !s.isRefreshing());
    }

    /** Runs the main looper (where Retrofit delivers its answers) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the given one started last, as the system would. */
    protected <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(expected.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(expected.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
