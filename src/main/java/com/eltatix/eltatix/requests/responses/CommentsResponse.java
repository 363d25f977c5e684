package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one comment with its author's name and picture as Gson reads it. id, pic_id and user_id
 * arrive as text while owner_id is an int, so comparing owner and author ids needs a conversion
 * first.
 */
public class CommentsResponse {

    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("pic_id")
    private String picId;
    /**
     * This is the only numeric field; a missing key reads as 0.
     */
    @SerializedName("owner_id")
    private int ownerId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("id")
    private String id;
    @SerializedName("comment")
    private String comment;

    public String getPicId() {
        return picId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }
}
