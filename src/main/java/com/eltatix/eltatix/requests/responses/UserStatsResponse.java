/*
 * Holds a user's activity counters, read from JSON by Gson, with every field an int that stays 0
 * when its key is missing. Four getters (piklists, followers, piks, following) return the count as
 * a decimal string so it can go straight into a text view. The others return the int.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class UserStatsResponse
{

    @SerializedName("comments")
    private int comments;

    @SerializedName("purchases")
    private int purchases;

    /**
     * This key is camelCase, unlike the lowercase keys around it.
     */
    @SerializedName("listFollow")
    private int listFollow;

    @SerializedName("pikd")
    private int pikd;

    @SerializedName("piklists")
    private int piklists;

    @SerializedName("viewing")
    private int viewing;

    @SerializedName("editing")
    private int editing;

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

    @SerializedName("otherfav")
    private int otherfav;

    @SerializedName("pikstore")
    private int pikstore;

    @SerializedName("likes")
    private int likes;

    @SerializedName("othersave")
    private int othersave;

    public int getComments(){
        return comments;
    }

    public int getPurchases(){
        return purchases;
    }

    public int getListFollow(){
        return listFollow;
    }

    public int getPikd(){
        return pikd;
    }

    public String getPiklists(){
        // String.valueOf gives plain digits with no grouping: 1200 becomes "1200", and a missing
        // key becomes "0".
        return String.valueOf(piklists);
    }

    public int getViewing(){
        return viewing;
    }

    public int getEditing(){
        return editing;
    }

    public int getShares(){
        return shares;
    }

    public String getFollowers(){
        return String.valueOf(followers);
    }

    public String getPiks(){
        return String.valueOf(piks);
    }

    public String getFollowing(){
        return String.valueOf(following);
    }

    public int getOthershare(){
        return othershare;
    }

    public int getOtherfav(){
        return otherfav;
    }

    public int getPikstore(){
        return pikstore;
    }

    public int getLikes(){
        return likes;
    }

    public int getOthersave(){
        return othersave;
    }
}
