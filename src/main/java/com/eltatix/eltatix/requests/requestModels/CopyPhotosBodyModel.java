/*
 * Mutable bean of photo-copy attributes with no declared constructor, so callers create it empty
 * and fill it through setters. Each setter stores its camelCase argument into the matching
 * snake_case field, and each getter returns that field unchanged. Only two fields start with
 * non-default values: piklist_order as "0" and pikd_date_time as an all-zero date-time string.
 * Every other int starts at 0 and every other String at null.
 */
package com.eltatix.eltatix.requests.requestModels;

public class CopyPhotosBodyModel {
    private int piklist_id;
    private int cost;
    /**
     * This is text, not a number, so the default is the string "0"; it stays that way unless
     * setPiklistOrder is called, and passing null replaces it with null.
     */
    private String piklist_order = "0";
    private String pik_path;
    private int originator_id;
    private String description;
    /**
     * Unlike the fields around it, comment has no private modifier, so code in this package can
     * read or write it directly without getComment or setComment.
     */
    String comment;
    private String type;
    private String pik_name;
    /**
     * removed_pik is an int here, while CreatePhotoBodyModel holds removedPik as a String with a
     * date-time default, so values cannot be passed between the two without conversion.
     */
    private int removed_pik;
    private String duration;
    private String origin_date;
    private int pikd_pik_id;
    private String date_time;
    private String pikable;
    /**
     * This default survives only while setPikdDateTime is never called; any later call, even with
     * null, overwrites it.
     */
    private String pikd_date_time = "0000-00-00 00:00:00";
    /**
     * Width and height have no range check, so negative values are stored as given, and an unset
     * value reads as 0, the same as an explicit 0.
     */
    private int width;
    private int height;
    private String exif;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The final parameters only stop reassignment inside the setter body and make no difference to
     * callers.
     */
    public void setPiklistId(final int piklistId) {
        this.piklist_id = piklistId;
    }

    public int getPiklistId() {
        return this.piklist_id;
    }

    public void setCost(final int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return this.cost;
    }

    public void setPiklistOrder(final String piklistOrder) {
        this.piklist_order = piklistOrder;
    }

    public String getPiklistOrder() {
        return this.piklist_order;
    }

    public void setPikPath(final String pikPath) {
        this.pik_path = pikPath;
    }

    public String getPikPath() {
        return this.pik_path;
    }

    public void setOriginatorId(final int originatorId) {
        this.originator_id = originatorId;
    }

    public int getOriginatorId() {
        return this.originator_id;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setPikName(final String pikName) {
        this.pik_name = pikName;
    }

    public String getPikName() {
        return this.pik_name;
    }

    public void setRemovedPik(final int removedPik) {
        this.removed_pik = removedPik;
    }

    public int getRemovedPik() {
        return this.removed_pik;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setOriginDate(final String originDate) {
        this.origin_date = originDate;
    }

    public String getOriginDate() {
        return this.origin_date;
    }

    public void setPikdPikId(final int pikdPikId) {
        this.pikd_pik_id = pikdPikId;
    }

    public int getPikdPikId() {
        return this.pikd_pik_id;
    }

    public void setDateTime(final String dateTime) {
        this.date_time = dateTime;
    }

    public String getDateTime() {
        return this.date_time;
    }

    public void setPikable(final String pikable) {
        this.pikable = pikable;
    }

    public String getPikable() {
        return this.pikable;
    }

    public void setPikdDateTime(final String pikdDateTime) {
        this.pikd_date_time = pikdDateTime;
    }

    public String getPikdDateTime() {
        return this.pikd_date_time;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setExif(final String exif) {
        this.exif = exif;
    }

    public String getExif() {
        return this.exif;
    }
}
