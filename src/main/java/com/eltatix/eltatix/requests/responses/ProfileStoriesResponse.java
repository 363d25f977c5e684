/*
 * Holds one story entry from a profile response, read by Gson: counters, an image list,
 * super-likes and timestamps. It also carries a favorites flag that callers set after parsing.
 * getPhotosNo builds a display suffix from the photo and video counts, and getVisibility converts
 * the string visibility to an int.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileStoriesResponse {

    boolean isFavorites;

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    @SerializedName("totalvids")
    private int totalvids;

    @SerializedName("favorites")
    private int favorites;

    @SerializedName("totalpiks")
    private int totalpiks;

    /**
     * Kept as a string here, unlike the int ids elsewhere in this class.
     */
    @SerializedName("piklist_id")
    private String piklistId;

    @SerializedName("comments")
    private int comments;

    @SerializedName("piklist_user_id")
    private int piklistUserId;

    @SerializedName("visibility")
    private String visibility;

    @SerializedName("views")
    private int views;

    @SerializedName("piklist_name")
    private String piklistName;

    @SerializedName("superlikes")
    private List<LikeTypeRepsonse> superlikes;

    @SerializedName("pik_name")
    private String pikName;

    @SerializedName("viewersGroup")
    private int viewersGroup;

    @SerializedName("shares")
    private int shares;

    @SerializedName("allimages")
    private List<AllimagesItem> allimages;

    @SerializedName("viewers")
    private int viewers;

    @SerializedName("updated_date_time")
    private String updatedDateTime;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("saves")
    private int saves;

    @SerializedName("contributorsGroup")
    private int contributorsGroup;

    @SerializedName("id")
    private int id;

    @SerializedName("contributors")
    private int contributors;

    @SerializedName("likes")
    private int likes;

    private String photosNo;

    /**
     * Builds a suffix that starts with a comma. The photo count picks singular or plural, and
     * videos are appended only when there is more than one. For example, totalpiks 3 and totalvids
     * 2 give ", 3 photos, 2 videos"; totalpiks 1 and totalvids 1 give ", 1 photo"; totalpiks 0
     * gives ", 0 photo".
     */
    public String getPhotosNo() {
        String temp="";
        if(totalvids>1)
            temp = ", "+totalvids +" videos";
        if (totalpiks >1)
            return ", "+totalpiks +" photos"+temp;
        else
            return ", "+totalpiks +" photo"+temp;

    }

    public int getTotalvids() {
        return totalvids;
    }

    public int getFavorites() {
        return favorites;
    }

    public int getTotalpiks() {
        return totalpiks;
    }

    public String getPiklistId() {
        return piklistId;
    }

    public int getComments() {
        return comments;
    }

    public int getPiklistUserId() {
        return piklistUserId;
    }

    /**
     * Parses on every call, so "1" gives 1; null or non-numeric text throws NumberFormatException.
     */
    public int getVisibility() {
        return Integer.valueOf(visibility);
    }

    public String getPiklistName() {
        return piklistName;
    }

    public List<LikeTypeRepsonse> getSuperlikes() {
        return superlikes;
    }

    public String getPikName() {
        return pikName;
    }

    public int getViewersGroup() {
        return viewersGroup;
    }

    public int getShares() {
        return shares;
    }

    public List<AllimagesItem> getAllimages() {
        return allimages;
    }

    public int getViewers() {
        return viewers;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getSaves() {
        return saves;
    }

    public int getContributorsGroup() {
        return contributorsGroup;
    }

    public int getId() {
        return id;
    }

    public int getContributors() {
        return contributors;
    }

    public int getViews() {
        return views;
    }

    public int getLikes() {
        return likes;
    }
}
