/*
 * JSON body for the createPhoto overload that posts to piks/repost. The setters have camelCase
 * names, but Gson writes the snake_case field names, so the keys are piklist_id, pik_path and so
 * on. Under Gson's default, an int that was never set goes out as 0 and a null string is left out.
 */
package com.eltatix.eltatix.requests.requestModels;

/**
 * Puts an existing pik into a story (repost or copy); the media itself is not uploaded again.
 */
public class RepostBodyModel {

    /**
     * piklist_id names the target story, and comment has no counterpart in PhotoModel. The other
     * ten fields match PhotoModel's getters one for one.
     */
    private int piklist_id;
    private int originator_id;
    private int pikd_pik_id;
    private int width;
    private int height;
    private String description;
    private String pik_path;
    private String pikable;
    private String origin_date;
    private String type;
    private String pik_name;
    private String comment;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPiklistId(int piklistId) {
        this.piklist_id = piklistId;
    }

    public void setOriginatorId(int originatorId) {
        this.originator_id = originatorId;
    }

    public void setPikPath(String pikPath) {
        this.pik_path = pikPath;
    }

    public void setPikable(String pikable) {
        this.pikable = pikable;
    }

    public void setOriginDate(String originDate) {
        this.origin_date = originDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPikName(String pikName) {
        this.pik_name = pikName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPikdPikId(int pikdPikId) {
        this.pikd_pik_id = pikdPikId;
    }
}
