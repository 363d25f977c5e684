/*
 * getMultipart copies each field of the model into a form part. Text values go through addText,
 * which skips nulls, and files go through addFile, which skips absent files. The video part's
 * content type is guessed from its file name. The parts are added in a fixed order, and the built
 * body is returned for the request.
 */
package com.eltatix.eltatix.utils;

import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart form of Apis.createPhoto from a CreatePhotoBodyModel. Text parts carry the
 * CreatePhotoResponse key names; the files are uploaded_pik and thumb_pik (JPEG) and, for a video,
 * video.
 */
public class PhotoCreateMuiltiPartHelper {

    /**
     * Both image parts are sent with this type, whatever the files hold.
     */
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    public MultipartBody getMultipart(CreatePhotoBodyModel model) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // These values go through String.valueOf, which never returns null, so addText never skips
        // them. The same holds for width and height.
        addText(builder, "piklist_id", String.valueOf(model.getPiklistId()));
        addText(builder, "cost", model.getCost());
        addText(builder, "piklist_order", model.getPiklistOrder());
        addText(builder, "pik_path", model.getPikPath());
        addText(builder, "originator_id", model.getOriginatorId());
        addText(builder, "description", model.getDescription());
        addText(builder, "type", model.getType());
        addText(builder, "removed_pik", model.getRemovedPik());
        addText(builder, "duration", model.getDuration());
        addText(builder, "origin_date", model.getOriginDate());
        addText(builder, "pikable", model.getPikable());
        addText(builder, "pikd_date_time", model.getPikdDateTime());
        addText(builder, "exif", model.getExif());
        addText(builder, "width", String.valueOf(model.getWidth()));
        addText(builder, "height", String.valueOf(model.getHeight()));
        // An absent image file leaves out its part; there is no error.
        addFile(builder, "uploaded_pik", model.getUploaded_pik(), JPEG);
        addFile(builder, "thumb_pik", model.getThumb_pik(), JPEG);
        File video = model.getVideo();
        if (video != null) {
            // The guess is made from the file's extension only. When it is not recognised, null
            // comes back and video/mp4 is used instead.
            String type = URLConnection.guessContentTypeFromName(video.getName());
            addFile(builder, "video", video, MediaType.parse(type != null ? type : "video/mp4"));
        }
        // OkHttp refuses to build a multipart body with no parts. Width and height are always
        // added, so this body is never empty.
        return builder.build();
    }

    /**
     * Values that were never set (null) are left out.
     */
    private void addText(MultipartBody.Builder builder, String name, String value) {
        if (value != null) {
            builder.addFormDataPart(name, value);
        }
    }

    private void addFile(MultipartBody.Builder builder, String name, File file, MediaType type) {
        if (file != null) {
            // The file's own name becomes the part's filename, and OkHttp reads the file's bytes
            // only when the request body is written.
            builder.addFormDataPart(name, file.getName(), RequestBody.create(type, file));
        }
    }
}
