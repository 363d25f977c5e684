/*
 * Holds a profile's counters as read by Gson from a JSON response, one int per key such as
 * followers, following, piks, likes and comments. A key missing from the JSON leaves its counter
 * at 0, so zero cannot be told apart from an absent value. The class has only getters, so values
 * come only from deserialization.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ProfileStatsResponse {

    /**
     * Each JSON value must be a whole number within int range; Gson rejects a fractional or
     * too-large number with a JsonSyntaxException.
     */
    @SerializedName("purchases")
    private int purchases;

    @SerializedName("shares")
    private int shares;

    @SerializedName("followers")
    private int followers;

    @SerializedName("piks")
    private int piks;

    @SerializedName("following")
    private int following;

    @SerializedName("othershare")
    private int othershare;

    @SerializedName("pikstore")
    private int pikstore;

    @SerializedName("otherfav")
    private int otherfav;

    @SerializedName("likes")
    private int likes;

    @SerializedName("listFollow")
    private int listFollow;

    @SerializedName("pikd")
    private int pikd;

    @SerializedName("othersave")
    private int othersave;

    @SerializedName("piklists")
    private int piklists;

    @SerializedName("viewing")
    private int viewing;

    @SerializedName("editing")
    private int editing;

    @SerializedName("comments")
    private int comments;

    public int getComments() {
        return comments;
    }

    public int getPurchases() {
        return purchases;
    }

    public int getListFollow() {
        return listFollow;
    }

    public int getPikd() {
        return pikd;
    }

    public int getPiklists() {
        return piklists;
    }

    public int getViewing() {
        return viewing;
    }

    public int getEditing() {
        return editing;
    }

    public int getShares() {
        return shares;
    }

    public int getFollowers() {
        return followers;
    }

    public int getPiks() {
        return piks;
    }

    public int getFollowing() {
        return following;
    }

    public int getOthershare() {
        return othershare;
    }

    public int getOtherfav() {
        return otherfav;
    }

    public int getPikstore() {
        return pikstore;
    }

    public int getLikes() {
        return likes;
    }

    public int getOthersave() {
        return othersave;
    }
}
