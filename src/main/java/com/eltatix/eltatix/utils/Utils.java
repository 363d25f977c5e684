package com.eltatix.eltatix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Index of the image whose id is pikId; 0 (the first image) when the list has no such image.
     */
    public static int getIndexByProperty(int pikId, List<AllimagesItem> images) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getId() == pikId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps a touch that starts on the list in the list, so it scrolls instead of the bottom sheet
     * or scroll view around it.
     */
    public static RecyclerView.OnItemTouchListener getScrollHelper() {
        return new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        };
    }

    /**
     * Icon of a reaction type as the server names it ("Like It", "Love It", "Great Shot", "Cool",
     * "Cute", "Wow"); no reaction ("") gives the like icon in gray.
     */
    public static Drawable returnDrawable(String type, Context context) {
        switch (type) {
            case "Love It":
                return context.getResources().getDrawable(R.drawable.loveit);
            case "Great Shot":
                return context.getResources().getDrawable(R.drawable.greatshot_like);
            case "Cool":
                return context.getResources().getDrawable(R.drawable.cool_like);
            case "Cute":
                return context.getResources().getDrawable(R.drawable.cute_like);
            case "Wow":
                return context.getResources().getDrawable(R.drawable.wowlike);
            case "Like It":
                return context.getResources().getDrawable(R.drawable.ic_like);
            default:
                Drawable drawable = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.ic_like).mutate());
                DrawableCompat.setTint(drawable, Color.GRAY);
                return drawable;
        }
    }

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Plays the HLS stream at url in playerView, looping and muted like the feed's videos. A new
     * player is made when player is null; playerView holds the one in use.
     */
    public static SimpleExoPlayer initializePlayer(Context context, String url, PlayerView playerView, SimpleExoPlayer player) {
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(context,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        }
        playerView.setPlayer(player);
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(
                ((EltaTixApplication) context.getApplicationContext()).buildDataSourceFactory(new DefaultBandwidthMeter()))
                .createMediaSource(Uri.parse(url));
        player.prepare(new LoopingMediaSource(mediaSource));
        player.setPlayWhenReady(true);
        player.setVolume(0);
        return player;
    }

    public static boolean isImage(Uri uri) {
        return mimeType(uri).startsWith("image/");
    }

    public static boolean isVideo(Uri uri) {
        return mimeType(uri).startsWith("video/");
    }

    /**
     * From the MediaStore collection in the path (content://media/external/images/media/12) or
     * else from the file name's extension; "" when neither tells.
     */
    private static String mimeType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.contains("/images/")) {
            return "image/";
        }
        if (path.contains("/video/")) {
            return "video/";
        }
        String type = URLConnection.guessContentTypeFromName(path.toLowerCase(Locale.US));
        return type == null ? "" : type;
    }

    /**
     * Writes the image, scaled down to fit maxHeight x maxWidth, as a JPEG file in the cache
     * directory and returns its path; returns "corrupted" when the image can't be decoded.
     */
    public static String compressImage(Uri uri, float maxHeight, float maxWidth, Context context) {
        try {
            Bitmap bitmap = decodeImage(context, uri, (int) maxWidth, (int) maxHeight);
            if (bitmap == null) {
                return "corrupted";
            }
            return writeJpeg(context, bitmap).getAbsolutePath();
        } catch (IOException e) {
            return "corrupted";
        }
    }

    /**
     * A JPEG file in the cache directory that fits size x size: the image itself, or for a video
     * its first frame.
     */
    public static File getCompressed(Context context, Uri uri, int size) throws IOException {
        Bitmap bitmap;
        if (isVideo(uri)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                bitmap = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                throw new IOException("Cannot read video " + uri, e);
            } finally {
                retriever.release();
            }
            if (bitmap != null) {
                bitmap = scaleToFit(bitmap, size, size);
            }
        } else {
            bitmap = decodeImage(context, uri, size, size);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return writeJpeg(context, bitmap);
    }

    /**
     * Length of a video as m:ss, e.g. "1:05"; "0:00" when it can't be read.
     */
    public static String getDuration(Uri uri, Context context) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Long.parseLong(duration);
            }
            retriever.release();
        } catch (IOException | RuntimeException e) {
            millis = 0;
        }
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The file path behind a content:// Uri (MediaStore's DATA column), or the path of a file://
     * Uri.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return uri.getPath();
    }

    private static Bitmap decodeImage(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        return bitmap == null ? null : scaleToFit(bitmap, maxWidth, maxHeight);
    }

    private static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    private static File writeJpeg(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("pik_", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
