/*
 * Gson-mapped search result with a list name and id, user name and picture, an image id, a photo
 * total and raw timestamps, all read-only after parsing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class PikListSearchResponse {
        
    /**
     * Returns the id as the raw string, whereas PikListNamesItem parses the same piklist_id key
     * into an int; compare or convert accordingly.
     */
    public String getPiklistId() {
        return piklistId;
    }

    @SerializedName("date_time")
	private String dateTime;

	@SerializedName("image_id")
	private int imageId;

	@SerializedName("updated_date_time")
	private String updatedDateTime;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("profile_pic")
	private String profilePic;

    @SerializedName("pik_name")
	private String pikName;

    /**
     * Reads 0 when pik_total is absent.
     */
    @SerializedName("pik_total")
    private int pikTotal;

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPiklistName() {
        return piklistName;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getImageId() {
        return imageId;
    }

    public String getPikName() {
        return pikName;
    }

    public int getPikTotal() {
        return pikTotal;
    }

    @SerializedName("piklist_id")
	private String piklistId;

    @SerializedName("piklist_name")
	private String piklistName;

}
