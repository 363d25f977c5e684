package com.eltatix.eltatix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.os.Looper;
import com.bumptech.glide.*;
import com.bumptech.glide.load.*;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.*;
import com.eltatix.eltatix.server.StandInServer.Upload;
import com.eltatix.eltatix.storycreation.DeviceMediaStore;
import java.io.*;
import java.util.concurrent.Callable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.*;
import com.eltatix.eltatix.requests.responses.*;
import com.eltatix.eltatix.ui.loginRegister.LogInActivity;
import com.eltatix.eltatix.ui.intro.IntroActivity;
import com.eltatix.eltatix.utils.*;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the story options jobs: stories made through the app's own calls, the stream, picking media (three photos in the device's media store). */
public abstract class StoryOptionsBase extends AppTestBase {

    @Before
    public void grantAndMedia() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        DeviceMediaStore.install();
        for (int i = 1; i <= 3; i++) DeviceMediaStore.takePicture(app, "photo" + i, 40, 30, java.awt.Color.GRAY);
    }

    /** Taps a view and lets the main looper run (Butterknife takes one tap per looper turn). */
    protected static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's Apis signed in as userName, with its token in a session store of its own (as the login
     * screen stores it), so that what the test asks leaves the screens' session alone.
     */
    protected Apis as(String userName) throws Exception {
        Context own = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(name + "." + userName, mode);
            }
        };
        Apis api = new BaseApiRequest(own).getApi();
        new Preferences(own).setToken(api.authenticateUser(new TokenRefreshModel(userName, "secret1")).execute().body().getAccessToken());
        return api;
    }

    /** A story made as PostScreenActivity makes one: postCreate, then createPhoto (multipart) per caption. */
    protected int story(Apis api, String title, String... captions) throws Exception {
        int id = api.postCreate(new PostCreateBody(title)).execute().body().getId();
        for (String caption : captions) photo(api, id, caption);
        return id;
    }

    /** Uploads one photo as PostScreenActivity does; the HTTP status. */
    protected int photo(Apis api, int piklistId, String caption) throws Exception {
        CreatePhotoBodyModel m = new CreatePhotoBodyModel();
        m.setPiklistId(piklistId);
        m.setDescription(caption);
        m.setType("1");
        m.setUploaded_pik(jpeg());
        m.setThumb_pik(jpeg());
        return api.createPhoto(new PhotoCreateMuiltiPartHelper().getMultipart(m).parts()).execute().code();
    }

    /** Stories of the stream as the server gives them to the signed-in user, with their images. */
    protected List<PikStreamResponse> stream(Apis api) throws Exception {
        List<PikStreamResponse> list = api.getPikStream(10, 0, null, null, null).execute().body();
        List<Integer> ids = new ArrayList<>();
        for (PikStreamResponse s : list) ids.add(s.getPiklistId());
        if (ids.isEmpty()) return list;
        List<ImageData> data = api.getAllImagesData(new PikListImagesBody(ids)).execute().body();
        for (int i = 0; i < list.size(); i++) list.get(i).setAllimages(data.get(i).getAllimages());
        return list;
    }

    /** One story of the signed-in user's stream, with its images. */
    protected PikStreamResponse story(Apis api, int piklistId) throws Exception {
        for (PikStreamResponse s : stream(api)) if (s.getPiklistId() == piklistId) return s;
        throw new AssertionError("story " + piklistId + " not in the stream");
    }

    /** For idleUntil: a condition that makes calls. */
    protected static boolean call(Callable<Boolean> c) {
        try {
            return c.call();
        } catch (Throwable e) {
            return false;
        }
    }

    /** The media storage: Glide's fetches answer with the upload of that name that the server keeps. */
    protected void serveMedia() {
        Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new Media(null));
    }

    private class Media implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream>, DataFetcher<InputStream> {
        private final GlideUrl url;
        Media(GlideUrl url) { this.url = url; }
        @Override public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory f) { return this; }
        @Override public void teardown() { }
        @Override public boolean handles(GlideUrl u) { return true; }
        @Override public LoadData<InputStream> buildLoadData(GlideUrl u, int w, int h, Options o) { return new LoadData<>(u, new Media(u)); }
        @Override public void cleanup() { }
        @Override public void cancel() { }
        @Override public Class<InputStream> getDataClass() { return InputStream.class; }
        @Override public DataSource getDataSource() { return DataSource.REMOTE; }

        @Override
        public void loadData(Priority p, DataCallback<? super InputStream> cb) {
            String name = url.toStringUrl().substring(url.toStringUrl().lastIndexOf('/') + 1);
            for (Upload u : server.uploads()) if (name.equals(u.name)) { cb.onDataReady(new ByteArrayInputStream(u.data)); return; }
            cb.onLoadFailed(new FileNotFoundException(name));
        }
    }

    protected List<String> captions(Apis api, int piklistId) throws Exception {
        List<String> out = new ArrayList<>();
        for (PikStreamResponse s : stream(api))
            if (s.getPiklistId() == piklistId)
                for (AllimagesItem i : s.getAllimages()) out.add(i.getDescription());
        return out;
    }

    /** Logs the user (password secret1) in through the login screen. */
    protected MainActivity logIn(String userName) throws Exception {
        Preferences.getInstance().logout();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        tap(intro.findViewById(R.id.profileLogin));
        LogInActivity login = next(LogInActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        tap(login.findViewById(R.id.loginBtn));
        idleUntil(login::isFinishing);
        MainActivity main = next(MainActivity.class);
        idleUntil(() -> userName.equals(Preferences.getInstance().getUsername()));
        return main;
    }

    /** The stream row (holder) at position, once its story and images have arrived. */
    protected <T extends RecyclerView.ViewHolder> T row(RecyclerView rv, int position, Class<T> type) throws Exception {
        idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            return type.isInstance(rv.findViewHolderForAdapterPosition(position));
        });
        T holder = type.cast(rv.findViewHolderForAdapterPosition(position));
        assertNotNull("row " + position, holder);
        return holder;
    }

    protected RecyclerView streamList(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("1");
        return f.getView().findViewById(R.id.pikstreamRv);
    }

    /** Opens a row's options menu and taps the option with that id. */
    protected void option(View optionsButton, int optionId) {
        tap(optionsButton);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View item = popup.getContentView().findViewById(optionId);
        assertNotNull("option " + optionId, item);
        tap(item);
    }

    /** Picks the first n gallery items in the open ImagePicker sheet and taps Done. */
    protected void pick(AppCompatActivity activity, int n) throws Exception {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(ImagePicker.class.getSimpleName()) != null);
        ImagePicker picker = (ImagePicker) activity.getSupportFragmentManager().findFragmentByTag(ImagePicker.class.getSimpleName());
        RecyclerView grid = picker.getView().findViewById(R.id.picker_rv);
        for (int i = 0; i < n; i++) tap(row(grid, i, RecyclerView.ViewHolder.class).itemView);
        tap(picker.getView().findViewById(R.id.picker_done));
    }

    /** Hands a finished activity's result to the one that started it, as the system does. */
    protected static void result(android.app.Activity caller, android.app.Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File jpeg() throws Exception {
        File f = File.createTempFile("pik", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
