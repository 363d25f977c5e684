/*
 * Holds a posted comment's data. No field has a SerializedName, so Gson matches JSON keys to the
 * Java field names as written, such as picId.
 */
package com.eltatix.eltatix.requests.responses;

public class CommentPostResponse {
    private String dateTime;
    private int picId;
    private int userId;
    private String comment;
    private int id;


    public String getDateTime() {
        return dateTime;
    }

    public int getPicId() {
        return picId;
    }

    public int getUserId() {
        return userId;
    }

    public String getComment() {
        return comment;
    }

    public int getId() {
        return id;
    }
}
