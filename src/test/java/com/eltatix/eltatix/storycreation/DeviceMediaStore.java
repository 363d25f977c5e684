/*
 * Acts as the device's media content provider for Robolectric tests: one in-memory SQLite table
 * holds every media row, and the collection URI decides which rows a query sees and what
 * media_type an insert records. takePicture and recordVideo write a real file under the app's DCIM
 * folder, insert its row through the content resolver (which reaches this provider once install
 * has registered it), and register a stream supplier so reading the row's URI returns the file's
 * bytes. Each added row takes the next value of a static counter as date_added, so later media
 * sort as newer.
 */
package com.eltatix.eltatix.storycreation;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's media provider (authority "media"): one files table behind the
 * images, video and files collections, as MediaStore keeps them; each row's file is read from its
 * _data path. Tests put media in as a camera would: write the file, then insert its row.
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * In-memory database created in onCreate and closed by shutdown; its rows do not outlive the
     * provider instance.
     */
    private SQLiteDatabase db;

    /**
     * Registers this class under the MediaStore authority and returns the created instance, so
     * resolver calls from app code land here.
     */
    public static DeviceMediaStore install() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Passing null opens an in-memory database; the column names follow MediaStore's, so app
        // queries that name them work unchanged.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " media_type INTEGER, date_added INTEGER, date_modified INTEGER, _display_name TEXT, is_pending INTEGER)");
        return true;
    }

    /**
     * Picks the type from the URI path: the images collection gives the image media type, the
     * video collection the video type, and any other collection gives -1, which adds no media_type
     * filter.
     */
    private static int mediaType(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : path.contains("/video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : -1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null selection becomes "1" so the AND clauses below still form valid SQL; a given
        // selection is bracketed so an OR inside it cannot escape the added filters.
        String where = selection == null ? "1" : "(" + selection + ")";
        // The caller's arguments come first because their placeholders come first in the WHERE
        // text; the filters below append theirs after.
        List<String> values = new ArrayList<>(args == null ? Collections.emptyList() : Arrays.asList(args));
        int type = mediaType(uri);
        if (type != -1) {
            where += " AND media_type = ?";
            values.add(String.valueOf(type));
        }
        // A URI ending in a number is a single row: for .../images/media/5 the clause becomes "1
        // AND media_type = ? AND _id = ?" with the image type and "5" appended.
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id = ?";
            values.add(String.valueOf(ContentUris.parseId(uri)));
        }
        return db.query("files", projection, where, values.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copying the given values keeps the caller's ContentValues free of the media_type added
        // next.
        ContentValues row = new ContentValues(values);
        // Storing the type taken from the collection URI is what lets a later query on that same
        // collection find the row.
        row.put("media_type", mediaType(uri));
        // The returned URI is the collection with the new row id appended, the same shape the
        // numeric-last-segment check in query expects.
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /**
     * Inserts through the resolver, not the database directly, so the row goes through insert()
     * and gets its media_type.
     */
    private static Uri add(Context context, Uri collection, File file, String mimeType) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("mime_type", mimeType);
        // Each call takes the counter then increments it, so media added later get a larger
        // date_added.
        v.put("date_added", clock++);
        Uri uri = context.getContentResolver().insert(collection, v);
        // Each open of the URI makes a new FileInputStream, so the file can be read more than
        // once; the checked IOException is wrapped because the supplier cannot throw it.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /**
     * Shared by all calls in the JVM and never reset, so date_added only grows across tests.
     */
    private static long clock = 1_700_000_000L;

    /** A JPEG of the given size in the pictures folder, and its row in the images collection. */
    public static Uri takePicture(Context context, String name, int width, int height, Color color) throws IOException {
        // Every pixel gets the same colour, then ImageIO encodes the image as JPEG before its row
        // is added.
        File file = new File(context.getExternalFilesDir("DCIM"), name + ".jpg");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, color.getRGB());
        ImageIO.write(image, "jpg", file);
        return add(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg");
    }

    /** A video file and its row; Robolectric's decoder stand-in gets its frame and length. */
    public static Uri recordVideo(Context context, String name, long millis) throws IOException {
        // The bytes are text, not a real MP4, so the duration and frames are registered by hand
        // below; the current counter value is in the text, so each recording's bytes differ.
        File file = new File(context.getExternalFilesDir("DCIM"), name + ".mp4");
        Files.write(file.toPath(), (name + " recorded at " + clock).getBytes());
        Uri uri = add(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4");
        // Metadata is keyed on a data source built from the content URI, so the app must read the
        // video through that same URI for the values to be found.
        DataSource source = DataSource.toDataSource(context, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(millis));
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);       // getFrameAtTime() asks for time 1
        ShadowMediaMetadataRetriever.addFrame(source, -1, frame);
        return uri;
    }
}
