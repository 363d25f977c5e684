/*
 * Mutable bean of photo-creation attributes, filled through setters after the default constructor.
 * Field defaults mean a caller who sets only a few values still reads text, not null, for the
 * path, dates, duration, pikable and exif. cost, piklistOrder and originatorId are stored as
 * numbers, but their getters return String.valueOf text. piklistId, width, height and pikd_pik_id
 * come back as ints. The three File fields sit beside a separate String uploadedPik, and each has
 * its own accessor pair.
 */
package com.eltatix.eltatix.requests.requestModels;

import java.io.File;

public class CreatePhotoBodyModel {

    /**
     * cost is a double, so getCost always renders a decimal point: the default 0.0 reads as "0.0"
     * and setCost(2) reads as "2.0".
     */
    private double cost = 0.0;
    /**
     * getPiklistOrder returns this as text, so the default 0 reads as "0" and setPiklistOrder(12)
     * reads as "12".
     */
    private int piklistOrder = 0;
    int width;
    int height;
    private String pikPath = "0";
    private int piklistId;
    /**
     * getOriginatorId converts this int the same way and gives "0" until a value is set.
     */
    private int originatorId = 0;
    private File video;
    private String type;
    /**
     * removedPik is held as text with an all-zero date-time default, unlike the int removed_pik in
     * CopyPhotosBodyModel.
     */
    private String removedPik = "0000-00-00 00:00:00";
    private String duration = "0";
    private String originDate = "0000-00-00 00:00:00";
    private String pikable = "";
    private String pikdDateTime = "0000-00-00 00:00:00";
    private String exif = "0";
    /**
     * description has no default, so getDescription returns null until setDescription runs, and
     * the same holds for type, video, the File fields, comment and pik_name.
     */
    private String description;

    public int getPikd_pik_id() {
        return pikd_pik_id;
    }

    public void setPikd_pik_id(int pikd_pik_id) {
        this.pikd_pik_id = pikd_pik_id;
    }

    /**
     * Declared below its accessors; it has no initializer, so it starts at 0 no matter where it
     * appears.
     */
    int pikd_pik_id;

    public File getUploaded_pik() {
        return uploaded_pik;
    }

    public void setUploaded_pik(File uploaded_pik) {
        this.uploaded_pik = uploaded_pik;
    }

    File uploaded_pik;


    public void setPiklistId(int piklistId) {
        this.piklistId = piklistId;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setPiklistOrder(int piklistOrder) {
        this.piklistOrder = piklistOrder;
    }

    public void setPikPath(String pikPath) {
        this.pikPath = pikPath;
    }

    public void setOriginatorId(int originatorId) {
        this.originatorId = originatorId;
    }

    public File getThumb_pik() {
        return thumb_pik;
    }

    public void setThumb_pik(File thumb_pik) {
        this.thumb_pik = thumb_pik;
    }

    File thumb_pik;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideo(File video) {
        this.video = video;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemovedPik(String removedPik) {
        this.removedPik = removedPik;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setOriginDate(String originDate) {
        this.originDate = originDate;
    }

    public void setPikable(String pikable) {
        this.pikable = pikable;
    }

    public void setPikdDateTime(String pikdDateTime) {
        this.pikdDateTime = pikdDateTime;
    }

    public void setUploadedPik(String uploadedPik) {
        this.uploadedPik = uploadedPik;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    /**
     * uploadedPik (String) and uploaded_pik (File) are separate fields with separate accessors, so
     * setting one leaves the other untouched.
     */
    private String uploadedPik;


    public int getPiklistId() {
        return piklistId;
    }

    public String getCost() {
        return String.valueOf(cost);
    }

    public String getPiklistOrder() {
        return String.valueOf(piklistOrder);
    }

    public String getPikPath() {
        return pikPath;
    }

    public String getOriginatorId() {
        return String.valueOf(originatorId);
    }

    public String getDescription() {
        return this.description;
    }

    public File getVideo() {
        return this.video;
    }

    public String getType() {
        return this.type;
    }

    public String getRemovedPik() {
        return this.removedPik;
    }

    public String getDuration() {
        return duration;
    }

    public String getOriginDate() {
        return originDate;
    }

    public String getPikable() {
        return pikable;
    }

    public String getPikdDateTime() {
        return this.pikdDateTime;
    }

    public String getUploadedPik() {
        return uploadedPik;
    }

    public String getExif() {
        return this.exif;
    }

    public String getComment() {
        return comment;
    }

    public String getPik_name() {
        return pik_name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPik_name(String pik_name) {
        this.pik_name = pik_name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Declared last with package access, so code in this package can assign them directly without
     * setComment or setPik_name.
     */
    String pik_name,comment;
}
