/*
 * Gson-mapped record with a list name and id, user name and picture, an image id, timestamps and
 * photo and video totals. It adds two derived values, a parsed numeric id and a readable count
 * label, and two mutable fields, selected and lastPikDate.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

public class PikListNamesItem{

    public String getLastPikDate() {
        return lastPikDate;
    }

    public void setLastPikDate(String lastPikDate) {
        this.lastPikDate = lastPikDate;
    }

    @SerializedName("last_pik_date")
    private String lastPikDate;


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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * No SerializedName and package-private: starts false unless the JSON carries a selected key,
     * and setSelected changes it afterwards.
     */
    boolean selected;

    @SerializedName("vid_total")
    private int vidTotal;

    @SerializedName("pik_total")
    private int pikTotal;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM yyyy hh:mm:ss");

    public int getVidTotal() {
        return vidTotal;
    }

    /**
     * Builds the label from both totals, pluralising each: 2 videos and 1 photo give "2 videos 1
     * photo", 0 videos and 3 photos give " 3 photos" with a leading space, and both zero give a
     * single space.
     */
    public String getTotalPhotoVideos() {
        String videoS = "", photoS = "";
        if (getVidTotal() > 1)
            videoS = " videos";
        else if (getVidTotal() == 1)
            videoS = " video";

        if (getPikTotal() > 1)
            photoS = " photos";
        else if (getPikTotal() == 1)
            photoS = " photo";

        String items = "";
        if (getVidTotal() > 0)
            items = getVidTotal() + videoS;

        // The separating space is added whatever the totals, which is where the leading or lone
        // space in those cases comes from.
        items += " ";
        if (getPikTotal() > 0)
            items += getPikTotal() + photoS;

        return items;
    }

    public int getPiklistId() {
        // The id arrives as a string; parseInt throws NumberFormatException when it is null or not
        // a whole number, so this getter fails rather than returning a default.
        return Integer.parseInt(piklistId);
    }

    @SerializedName("piklist_id")
	private String piklistId;

    @SerializedName("piklist_name")
	private String piklistName;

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

}
