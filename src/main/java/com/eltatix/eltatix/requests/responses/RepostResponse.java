/*
 * Holds one repost result as Gson parses it: each field is filled from the JSON key named in its
 * SerializedName annotation, and the class offers getters only, so values stay as parsed. Keys
 * missing from the JSON leave int fields at 0 and String fields null, so a caller can't tell an
 * absent number from a real zero.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class RepostResponse{

	/**
	 * The Java names differ from the snake_case JSON keys, so renaming a field keeps parsing
	 * intact while changing an annotation value breaks the mapping.
	 */
	@SerializedName("piklist_id")
	private int piklistId;

	@SerializedName("cost")
	private int cost;

	@SerializedName("piklist_order")
	private String piklistOrder;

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
	private int removedPik;

	@SerializedName("duration")
	private String duration;

	@SerializedName("origin_date")
	private String originDate;

	@SerializedName("pikd_pik_id")
	private int pikdPikId;

	@SerializedName("date_time")
	private String dateTime;

	@SerializedName("pikable")
	private String pikable;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("pikd_date_time")
	private String pikdDateTime;

	/**
	 * Width and height are plain ints, so a JSON value with a fraction or non-numeric text here
	 * makes Gson throw while parsing the whole response.
	 */
	@SerializedName("width")
	private int width;

	@SerializedName("id")
	private int id;

	@SerializedName("height")
	private int height;

	@SerializedName("exif")
	private String exif;

	public int getPiklistId() {
		return piklistId;
	}

	public int getCost() {
		return cost;
	}

	public String getPiklistOrder() {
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

	public int getRemovedPik() {
		return removedPik;
	}

	public String getDuration() {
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

	public int getHeight() {
		return height;
	}

	public String getExif() {
		return exif;
	}
}
