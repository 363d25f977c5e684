package com.eltatix.eltatix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Prepares a picked video for upload: Compressor.with(context).compressVideo(path).
 */
public class Compressor {

    private final Context context;

    private Compressor(Context context) {
        this.context = context;
    }

    public static Compressor with(Context context) {
        return new Compressor(context);
    }

    /**
     * Returns the file to upload for the video at videoFilePath. There is no video transcoder on
     * this platform build, so the video is not re-encoded: it is copied as it is into the cache
     * directory, which is the output location. Throws URISyntaxException when videoFilePath is
     * not an absolute file path.
     */
    public File compressVideo(String videoFilePath) throws URISyntaxException {
        File source = new File(new URI("file", null, videoFilePath, null));
        String name = source.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4";
        try {
            File output = File.createTempFile("VID_", extension, context.getCacheDir());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
                Utils.copy(in, out);
            }
            return output;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy video " + videoFilePath, e);
        }
    }
}
