/*
 * Holds one stream item read by Gson from a JSON response: names, counts, an image list, premium
 * flags and a storefront, plus a few view-state fields (selection, tray and grid view) that
 * callers set after parsing. DataStateDeserializer lets a plain Gson fill every field, then
 * replaces the raw storefront value with a StoreFrontModel. getStorefront later casts that value
 * back, so it works only after the deserializer or setStorefront has run. Reaction counters,
 * comment users, images, name and description have setters, so an item can be changed in place
 * after parsing. Equality matches a CustomMainImage by URL rather than another item.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.eltatix.eltatix.utils.CustomMainImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PikStreamResponse {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("pikd_pik_id")
    private int pikdPikId;

    @SerializedName("likeit")
    private int likeit;

    @SerializedName("piklist_user_id")
    private int piklistUserId;

    @SerializedName("pik_path")
    private String pikPath;

    @SerializedName("piklist_name")
    private String piklistName;

    @SerializedName("originator_id")
    private int originatorId;

    @SerializedName("share_off")
    private String shareOff;

    @SerializedName("pikable")
    private String pikable;

    @SerializedName("numberViews")
    private int numberViews;

    @SerializedName("didshare")
    private int didshare;

    @SerializedName("dislike")
    private int dislike;

    @SerializedName("visibility")
    private String visibility;

    /**
     * Package-private, unlike most fields, and read through getTotalPiks and getTotalvids.
     */
    @SerializedName("totalpiks")
    int totalPiks;

    @SerializedName("totalvids")
    int totalvids;

    @SerializedName("sharedComment")
    private String sharedComment;

    @SerializedName("height")
    private int height;

    @SerializedName("piklist_id")
    private int piklistId;

    @SerializedName("likes")
    private int likes;

    @SerializedName("allimages")
    private List<AllimagesItem> allimages;

    @SerializedName("numberFav")
    private int numberFav;

    @SerializedName("pik_name")
    private String pikName;

    @SerializedName("originator_username")
    private String originatorUsername;

    @SerializedName("pikd_date_time")
    private String pikdDateTime;

    @SerializedName("watching")
    private int watching;

    @SerializedName("width")
    private int width;

    /**
     * Starts as "0" and keeps that value when the JSON has no exif key, because Gson builds the
     * object through the implicit no-argument constructor, so field initializers run.
     */
    @SerializedName("exif")
    private String exif = "0";

    @SerializedName("specialmessage")
    private List<Object> specialmessage;

    @SerializedName("storyDateTime")
    private String storyDateTime;

    @SerializedName("piklist_profile_pic")
    private String piklistProfilePic;

    @SerializedName("greatshot")
    private int greatshot;

    @SerializedName("cool")
    private int cool;

    @SerializedName("totalcomments")
    private int totalcomments;

    @SerializedName("cute")
    private int cute;

    @SerializedName("numberShares")
    private int numberShares;

    @SerializedName("wow")
    private int wow;

    @SerializedName("sharedFriendId")
    private int sharedFriendId;

    @SerializedName("origin_date")
    private String originDate;

    @SerializedName("numberRepost")
    private int numberRepost;


    /**
     * isPremium and canViewPremium stay strings as received; isPremium() turns the first into a
     * boolean, while the second is only passed through.
     */
    @SerializedName("isPremium")
    String isPremium;

    @SerializedName("canViewPremium")
    String canViewPremium;


    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }

    public int getTotalPiks() {
        return totalPiks;
    }

    public int getTotalvids() {
        return totalvids;
    }

    /**
     * Parses the string visibility on every call, so "2" gives 2. A null or non-numeric value
     * throws NumberFormatException.
     */
    public int getVisibility() {
    return Integer.valueOf(  visibility);
    }

    public String getCanViewPremium() {
        return canViewPremium;
    }

    public void setCanViewPremium(String canViewPremium) {
        this.canViewPremium = canViewPremium;
    }

    /**
     * True only for the exact lowercase text "yes", so "Yes" or "1" give false. Throws
     * NullPointerException when the key was absent, since the field then stays null.
     */
    public boolean isPremium() {

        return isPremium.equals("yes");

    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    int selectedItem=-1;

    public boolean isTrayView() {
        return isTrayView;
    }

    public void setTrayView(boolean trayView) {
        isTrayView = trayView;
    }

    boolean isTrayView;

    public void setPiklistName(String piklistName) {
        this.piklistName = piklistName;
    }

    public String getStoryDateTime() {
        return storyDateTime;
    }




    /**
     * The reaction counters in this block can be overwritten on the parsed object without reading
     * the response again.
     */
    public void setWow(int wow) {
        this.wow = wow;
    }

    public void setLoveit(int loveit) {
        this.loveit = loveit;
    }

    public void setGreatshot(int greatshot) {
        this.greatshot = greatshot;
    }

    public void setLikeit(int likeit) {
        this.likeit = likeit;
    }

    public void setCute(int cute) {
        this.cute = cute;
    }

    public void setTotalcomments(int totalcomments) {
        this.totalcomments = totalcomments;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPiklistId(int piklistId) {
        this.piklistId = piklistId;
    }


    /**
     * Despite the setter name, appends one user to the list and skips a value already in it, so
     * calling twice with "a" leaves a single "a". The list starts empty, so this works even when
     * the JSON had no commentusers key.
     */
    public void setCommentusers(String commentusers) {

        if (!this.commentusers.contains(commentusers))
            this.commentusers.add(commentusers);
    }

    /**
     * Replaces the contents of the existing list instead of the reference, so code already holding
     * the list from getAllimages sees the new items. allimages must be non-null, which means the
     * key was present in the parsed JSON.
     */
    public void setAllimages(List<AllimagesItem> allImages){
        this.allimages.clear();
        this.allimages.addAll(allImages);
    }
    @SerializedName("likeittype")
    private String likeittype;
    private int likeId = 0;

    public int getPreviousLike() {
        return likeId;
    }

    /**
     * Declared as Object, so plain Gson accepts both the object form and the empty-array form.
     * After DataStateDeserializer runs, it holds a StoreFrontModel.
     */
    @SerializedName("storefront")
    private Object storefront;

    public void setStorefront(StoreFrontModel storefront) {
        this.storefront = storefront;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("description")
    private String description;

    public void setCool(int cool) {
        this.cool = cool;
    }

    public void setPikName(String pikName) {
        this.pikName = pikName;
    }

    boolean isGrid;

    public boolean isGrid() {
        return isGrid;
    }

    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    @SerializedName("loveit")
    private int loveit;

    /**
     * Initialized so that setCommentusers and getCommentusers have a list even when the JSON omits
     * the key.
     */
    @SerializedName("commentusers")
    private List<String> commentusers = new ArrayList<>();

    @SerializedName("canadd")
    private String canadd;

    private ImageData imageData;

    public int getLoveit() {
        return loveit;
    }

    public String getPiklistName() {
        return piklistName;
    }

    public int getDislike() {
        return dislike;
    }

    public String getType() {
        return type;
    }

    @SerializedName("type")
    private String type;

    public String getSharedComment() {
        return sharedComment;
    }

    public String getPiklistProfilePic() {
        return piklistProfilePic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPikable() {
        return pikable;
    }

    public String getPikdDateTime() {
        return pikdDateTime;
    }

    public int getNumberRepost() {
        return numberRepost;
    }

    public int getWow() {
        return wow;
    }

    public int getSharedFriendId() {
        return sharedFriendId;
    }

    public int getHeight() {
        return height;
    }

    public int getLikes() {
        return likes;
    }

    public String getSharedFriendUsername() {
        return sharedFriendUsername;
    }

    @SerializedName("sharedFriendUsername")
    private String sharedFriendUsername;

    public int getPiklistId() {
        return piklistId;
    }

    public int getNumberShares() {
        return numberShares;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public List<String> getCommentusers() {
        return commentusers;
    }


    public String getCanadd() {
        return canadd;
    }

    public List<AllimagesItem> getAllimages() {
        return allimages;
    }

    public String getOriginDate() {
        return originDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getOriginatorUsername() {
        return originatorUsername;
    }

    public String getShareOff() {
        return shareOff;
    }

    public String getPiklistUsername() {
        return piklistUsername;
    }

    @SerializedName("piklist_username")
    private String piklistUsername;

    /**
     * Casts the stored value, so it throws ClassCastException if the item was parsed without
     * DataStateDeserializer and setStorefront was never called. In that case Gson's raw map or
     * list is still stored here.
     */
    public StoreFrontModel getStorefront() {
        return (StoreFrontModel) storefront;
    }

    public String getExif() {
        return exif;
    }

    public int getPiklistUserId() {
        return piklistUserId;
    }

    public String getPikPath() {
        return pikPath;
    }

    public int getGreatshot() {
        return greatshot;
    }

    public int getNumberFav() {
        return numberFav;
    }

    public String getUserName() {
        return userName;
    }

    public int getLikeit() {
        return likeit;
    }

    public String getDescription() {
        return description;
    }

    public int getCute() {
        return cute;
    }

    public int getWatching() {
        return watching;
    }

    public int getDidshare() {
        return didshare;
    }

    public int getNumberViews() {
        return numberViews;
    }

    public List<Object> getSpecialmessage() {
        return specialmessage;
    }

    public int getCost() {
        return cost;
    }

    public int getCool() {
        return cool;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getTotalcomments() {
        return totalcomments;
    }

    public String getPikName() {
        return pikName;
    }

    public int getPikId() {
        return pikId;
    }

    public int getPikdPikId() {
        return pikdPikId;
    }

    @SerializedName("cost")
    private int cost;

    public int getWidth() {
        return width;
    }

    @SerializedName("pik_id")
    private int pikId;

    /**
     * Equal to itself and to a CustomMainImage whose URL matches this pik's name, so comparing with
     * another PikStreamResponse gives false. getPikName must not be null when the argument is a
     * CustomMainImage.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof CustomMainImage))
            return false;

        return getPikName().equals(((CustomMainImage) obj).getUrl());
    }

    public void setWatching(int watching) {
        this.watching = watching;
    }

    public ImageData getImageData() {
        return imageData;
    }

    /**
     * Turns one JSON object into a PikStreamResponse whose storefront is a StoreFrontModel in both
     * branches, never Gson's raw value.
     */
    public static class DataStateDeserializer implements JsonDeserializer<PikStreamResponse> {

        @Override
        public PikStreamResponse deserialize(JsonElement jsonElement, Type typeOF, JsonDeserializationContext context)
                throws JsonParseException {
            // An object with no storefront key gets the empty storefront, like the empty form.
            PikStreamResponse dataState = null;

            // Throws IllegalStateException when the element is not a JSON object.
            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            if (jsonObject.has("storefront")) {
                // A non-empty storefront must carry profile_image, user_id, name and id; otherwise
                // get returns null and the chained call throws NullPointerException. A JSON null
                // storefront counts as present and fails in getAsJsonObject. For "storefront": []
                // the item gets StoreFrontModel("", -1, "", -1).
                JsonElement storefront = jsonObject.get("storefront");
                // A new Gson without this deserializer fills the fields, so parsing does not
                // re-enter this method and recurse.
                dataState = new Gson().fromJson(jsonElement, PikStreamResponse.class);
                // An empty storefront arrives as a JSON array instead of an object
                dataState.setStorefront(storefront.isJsonArray() ? new StoreFrontModel("", -1, "", -1)
                        : new StoreFrontModel(storefront.getAsJsonObject().get("profile_image").getAsString(), storefront.getAsJsonObject().get("user_id").getAsInt(), storefront.getAsJsonObject().get("name").getAsString(), storefront.getAsJsonObject().get("id").getAsInt()));

            } else {
                dataState = new Gson().fromJson(jsonElement, PikStreamResponse.class);
                dataState.setStorefront(new StoreFrontModel("", -1, "", -1));
            }


            return dataState;
        }

    }
}
