/*
 * Holds a stored photo record that Gson reads from JSON, one field per SerializedName key, with
 * getters only. Only id, user_id, width and height are ints. Every other field, including
 * piklist_id, originator_id, cost and piklist_order, is kept as a String. Gson writes a JSON
 * number into a String field as its text, so those fields accept either form, and callers must
 * parse them before doing arithmetic.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class CreatePhotoResponse {

    @SerializedName("width")
    private int width;
    @SerializedName("duration")
    private String duration;
    @SerializedName("piklist_id")
    private String piklistId;
    @SerializedName("cost")
    private String cost;
    @SerializedName("pik_path")
    private String pikPath;
    @SerializedName("origin_date")
    private String originDate;
    /**
     * user_id is an int while originator_id is a String, so comparing the two needs a conversion.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("height")
    private int height;
    @SerializedName("removed_pik")
    private String removedPik;
    /**
     * The dates date_time, origin_date and pikd_date_time stay as raw text, with no parsing here.
     */
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("type")
    private String type;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;
    @SerializedName("pikable")
    private String pikable;
    @SerializedName("pikd_date_time")
    private String pikdDateTime;
    @SerializedName("originator_id")
    private String originatorId;
    @SerializedName("pik_name")
    private String pikName;
    @SerializedName("piklist_order")
    private String piklistOrder;
    /**
     * The exif data is kept as one string, exactly as received.
     */
    @SerializedName("exif")
    private String exif;

    public String getPiklistId() {
        return piklistId;
    }

    public String getCost() {
        return cost;
    }

    public String getPiklistOrder() {
        return piklistOrder;
    }

    public String getPikPath() {
        return pikPath;
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getRemovedPik() {
        return removedPik;
    }

    public String getPikName() {
        return pikName;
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

    public String getDateTime() {
        return dateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getPikdDateTime() {
        return pikdDateTime;
    }

    public int getWidth() {
        return width;
    }

    public int getId() {
        return id;
    }

    public String getExif() {
        return exif;
    }

    public int getHeight() {
        return height;
    }
}
