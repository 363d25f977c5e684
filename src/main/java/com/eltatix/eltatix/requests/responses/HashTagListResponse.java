/*
 * Gson-mapped item carrying ids, ordering, cost, size, duration, path, names and several
 * timestamps. Every field is private with only a getter, so an instance is read-only once Gson
 * fills it; absent keys leave ints at 0 and strings null.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class HashTagListResponse {
    public int getPiklistId() {
        return piklistId;
    }

    public int getCost() {
        return cost;
    }

    public int getPiklistOrder() {
        return piklistOrder;
    }

    public String getPikPath() {
        return pikPath;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getPikName() {
        return pikName;
    }

    public String getRemovedPik() {
        return removedPik;
    }

    public int getDuration() {
        return duration;
    }

    public String getOriginDate() {
        return originDate;
    }

    public int getPikdPikId() {
        return pikdPikId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPikable() {
        return pikable;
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

    /**
     * Filled from piklist_id, while id and pikdPikId come from separate keys, so the three numbers
     * can differ and are not interchangeable.
     */
    @SerializedName("piklist_id")
    private int piklistId;

	@SerializedName("cost")
	private int cost;

	@SerializedName("piklist_order")
	private int piklistOrder;

	@SerializedName("pik_path")
	private String pikPath;

	@SerializedName("originator_id")
	private int originatorId;

	@SerializedName("description")
	private String description;

	@SerializedName("type")
	private String type;

	@SerializedName("pik_name")
	private String pikName;

	@SerializedName("removed_pik")
	private String removedPik;

	@SerializedName("duration")
	private int duration;

	/**
	 * Dates and times stay as the raw strings sent in the JSON; nothing here parses them, so
	 * format handling falls to callers.
	 */
	@SerializedName("origin_date")
	private String originDate;

	@SerializedName("pikd_pik_id")
	private int pikdPikId;

	@SerializedName("date_time")
	private String dateTime;

	/**
	 * Kept as strings, not booleans, so callers compare the text Gson received rather than test a
	 * flag; the same holds for removedPik.
	 */
	@SerializedName("pikable")
	private String pikable;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("pikd_date_time")
	private String pikdDateTime;

	/**
	 * Width and height read 0 when their keys are missing, so a caller dividing by them, as for an
	 * aspect ratio, must guard against zero.
	 */
	@SerializedName("width")
	private int width;

	@SerializedName("id")
	private int id;

	@SerializedName("exif")
	private String exif;

	@SerializedName("height")
	private int height;

}
