/*
 * Holds one image report as read by Gson: the reporting user's id, the user and image ids, a
 * reason text, a raw date string and a store id. Fields are filled only by deserialization and
 * read through getters, and absent int keys stay 0.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ReportImageResponse {

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("reported_by_id")
    private int reportedById;

    @SerializedName("reason")
    private String reason;

    /**
     * Declared as Object, so a JSON number arrives as a Double and a JSON null stays null; callers
     * must check the type before casting.
     */
    @SerializedName("store_id")
    private Object storeId;

    @SerializedName("id")
    private int id;

    public Object getStoreId() {
        return storeId;
    }

    public String getReason() {
        return reason;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getReportedById() {
        return reportedById;
    }

    public int getId() {
        return id;
    }

    @SerializedName("image_id")
    private int imageId;

    public int getImageId() {
        return imageId;
    }
}
