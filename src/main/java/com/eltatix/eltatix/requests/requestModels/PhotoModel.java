/*
 * Builds lists of PhotoModel for the story screens, either from picked Uris or from a
 * PikStreamResponse whose piks are already on the server. All the pik-based factories go through
 * fromPik, which points the uri at the server copy and copies the pik's fields, except pikable,
 * which it takes from the story. The list methods are instance methods that never read this, so
 * any instance, even a fresh one, can call them.
 */
package com.eltatix.eltatix.requests.requestModels;

import android.net.Uri;

import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.utils.Preferences;

import java.util.ArrayList;

/**
 * One medium of a story being made or edited: a picked file (only the uri is set) or a pik that
 * is already on the server (uri points at its media, the pik fields are filled). Passed between
 * screens as JSON, with UriSerializer / UriDeserializer for the uri.
 */
public class PhotoModel {

    private Uri uri;
    private String description = "";
    /**
     * These flags start false and change only through their setters; no factory here sets them.
     */
    private boolean wasUpdated;
    private boolean checked;
    private boolean selected;

    /**
     * The pik fields stay 0 or null for a picked file and are filled only by fromPik. Apart from
     * pikid, they line up with RepostBodyModel's setters.
     */
    private int pikid;
    private int originatorId;
    private int pikdPikId;
    private int width;
    private int height;
    private String pikPath;
    private String pikable;
    private String originDate;
    private String type;
    private String pikName;

    /**
     * Makes one model per uri, in the same order, with only uri set and description left at "". An
     * empty list gives an empty list.
     */
    public ArrayList<PhotoModel> getListOfObject(ArrayList<Uri> uris) {
        ArrayList<PhotoModel> photoModels = new ArrayList<>();
        for (Uri uri : uris) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.uri = uri;
            photoModels.add(photoModel);
        }
        return photoModels;
    }

    /**
     * Every pik of the story.
     */
    public ArrayList<PhotoModel> getListOfObjectFromObject(PikStreamResponse story) {
        ArrayList<PhotoModel> photoModels = new ArrayList<>();
        for (AllimagesItem item : story.getAllimages()) {
            photoModels.add(fromPik(item, story));
        }
        return photoModels;
    }

    /**
     * Only the pik at position, as a one-item list.
     */
    public ArrayList<PhotoModel> getListOfUri(PikStreamResponse story, int position) {
        ArrayList<PhotoModel> photoModels = new ArrayList<>();
        // position must lie within the story's image list, or get throws
        // IndexOutOfBoundsException.
        photoModels.add(fromPik(story.getAllimages().get(position), story));
        return photoModels;
    }

    /**
     * The piks of the story that the logged-in user added.
     */
    public ArrayList<PhotoModel> getImagesICanEdit(PikStreamResponse story) {
        // Compares each pik's user id with the stored one. With user 7 and piks by 7, 3 and 7, the
        // first and third come back, in that order.
        int userId = Preferences.getInstance().getUserId();
        ArrayList<PhotoModel> photoModels = new ArrayList<>();
        for (AllimagesItem item : story.getAllimages()) {
            if (item.getUserId() == userId) {
                photoModels.add(fromPik(item, story));
            }
        }
        return photoModels;
    }

    private static PhotoModel fromPik(AllimagesItem item, PikStreamResponse story) {
        PhotoModel photoModel = new PhotoModel();
        // Builds the uri by plain concatenation. Retrofit needs this same api_base_url to end in
        // "/", so appending "piks/" and the name yields exactly one slash; for example, name
        // abc.jpg gives the base followed by piks/abc.jpg.
        photoModel.uri = Uri.parse(EltaTixApplication.getContext().getString(R.string.api_base_url)
                + "piks/" + item.getPikName());
        // Overwrites the "" default with whatever the item holds, null included.
        photoModel.description = item.getDescription();
        photoModel.pikid = item.getId();
        photoModel.originatorId = item.getOriginatorId();
        photoModel.pikdPikId = item.getPikdPikId();
        photoModel.width = item.getWidth();
        photoModel.height = item.getHeight();
        photoModel.pikPath = item.getPikPath();
        // pikable comes from the story, so every model built from one story shares the same value.
        photoModel.pikable = story.getPikable();
        photoModel.originDate = item.getOriginDate();
        photoModel.type = item.getType();
        photoModel.pikName = item.getPikName();
        return photoModel;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDescritpion() {
        return description;
    }

    public void setDescritpion(String description) {
        this.description = description;
    }

    public boolean wasUpdated() {
        return wasUpdated;
    }

    public void setWasUpdated(boolean wasUpdated) {
        this.wasUpdated = wasUpdated;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPikid() {
        return pikid;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public int getPikdPikId() {
        return pikdPikId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPikPath() {
        return pikPath;
    }

    public String getPikable() {
        return pikable;
    }

    public String getOriginDate() {
        return originDate;
    }

    public String getType() {
        return type;
    }

    public String getPikName() {
        return pikName;
    }
}
