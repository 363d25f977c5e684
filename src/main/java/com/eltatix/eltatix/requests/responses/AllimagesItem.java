/*
 * Models one image entry with its reaction counts and supplies a Gson deserializer that turns the
 * storefront value into a StoreFrontModel. The deserializer first lets a plain Gson fill every
 * field, then replaces storefront, so items built through it hold a StoreFrontModel whether the
 * JSON gave an object, an array or no key. Each reaction kind has its own int count. The thumbs-up
 * count is not stored but derived from total likes minus the other kinds. The label of the user's
 * earlier reaction is kept in likeittype, and removePreviousLike uses it to take one off the
 * matching count.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllimagesItem {

    /**
     * These fields have no SerializedName, so Gson fills them only from keys spelled exactly as
     * the Java names. Otherwise they keep these initial values, because Gson builds the item
     * through the implicit no-argument constructor.
     */
    boolean isLiked = false;

    private boolean grid;
    /**
     * Read back by getPreviousLike, which removePreviousLike checks alongside likeittype.
     */
    private int likeId = 0;
    private int thumbsUp;
    boolean expandable = true;

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    @SerializedName("height")
    private int height;
    @SerializedName("id")
    private int id;
    @SerializedName("exif")
    String exif;
    @SerializedName("wow")
    private int wow = 0;
    @SerializedName("totalcomments")
    private int totalcomments;
    @SerializedName("greatshot")
    private int greatshot = 0;
    @SerializedName("loveit")
    private int loveit = 0;
    /**
     * Declared as Object because the JSON gives either an object or an array.
     * DataStateDeserializer replaces whatever generic value default Gson put here with a
     * StoreFrontModel.
     */
    @SerializedName("storefront")
    private Object storefront;
    @SerializedName("type")
    private String type;
    @SerializedName("pik_name")
    private String pikName;
    /**
     * Starts as an empty list so setCommentusers can add to it even when the JSON has no
     * commentusers key. A present key replaces it with Gson's parsed list.
     */
    @SerializedName("commentusers")
    private List<String> commentusers = new ArrayList<>();
    @SerializedName("dislike")

    private int dislike = 0;
    @SerializedName("likeit")

    private int likeit = 0;
    @SerializedName("cute")
    private int cute = 0;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("pik_path")
    private String pikPath;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("numberViews")
    private int numberViews;
    @SerializedName("originator_username")
    private String originatorUsername;
    @SerializedName("originator_id")
    private int originatorId;
    @SerializedName("description")
    private String description;
    @SerializedName("cool")
    private int cool = 0;
    @SerializedName("origin_date")
    private String originDate;
    @SerializedName("likes")
    private int likes;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("pikd_pik_id")
    private int pikdPikId;
    @SerializedName("width")
    private int width;
    @SerializedName("numberRepost")
    private int numberRepost;

    /**
     * Undoes the user's earlier reaction by subtracting one from the count named by likeittype;
     * for example, "Wow" with wow at 4 leaves 3. A label that matches no case changes nothing.
     * likeittype must be set first through setPreviousLike or setLikeittype, because the condition
     * calls equals on it.
     */
    public void removePreviousLike() {
        if (!likeittype.equals("") || getPreviousLike() != 0) {
            switch (likeittype) {
                case "Like It":
                    setLikeit(getLikeit() - 1);

                    break;
                case "Love It":
                    setLoveit(getLoveit() - 1);
                    break;
                case "Cool":
                    setCool(getCool() - 1);
                    break;
                case "Cute":
                    setCute(getCute() - 1);
                    break;
                case "Wow":
                    setWow(getWow() - 1);
                    break;
                case "Great Shot":
                    setGreatshot(getGreatshot() - 1);

                    break;

            }
        }
    }

    /**
     * Returns likeId, not the likeittype text that setPreviousLike stores; these are two separate
     * fields.
     */
    public int getPreviousLike() {
        return likeId;
    }

    /**
     * Has the same effect as setLikeittype: it stores the reaction label that removePreviousLike
     * switches on.
     */
    public void setPreviousLike(String likeIt) {
        this.likeittype = likeIt;
    }


    private String likeittype;

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    /**
     * Custom adapter for the storefront field, which arrives either as an object or as an array.
     * An item with no storefront key at all gets the empty storefront.
     */
    public static class DataStateDeserializer implements JsonDeserializer<AllimagesItem> {

        @Override
        public AllimagesItem deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException {
            // Expects each item to arrive as a JSON object; getAsJsonObject throws for any other
            // element.
            JsonObject obj = json.getAsJsonObject();
            if (obj.has("storefront")) {
                JsonElement storefront = obj.get("storefront");
                // A fresh Gson has no adapter registered, so it maps the fields directly without
                // routing back into this deserializer.
                AllimagesItem item = new Gson()
                        .fromJson(json, AllimagesItem.class);

                // An array in place of the storefront object means the image has no storefront
                if (storefront.isJsonArray()) {
                    item
                            .setStorefront(new StoreFrontModel("",
                                    -1, "", -1));


                } else {
                    // From here the storefront object must hold profile_image, user_id, name and
                    // id. For example, {"profile_image":"p.jpg","user_id":7,"name":"Shop","id":3}
                    // becomes StoreFrontModel("p.jpg", 7, "Shop", 3).
                    storefront = storefront.getAsJsonObject()
                            .get("profile_image");
                    String profileImage = storefront.getAsString();
                    final int userId = obj.get("storefront").getAsJsonObject().get("user_id").getAsInt();
                    final String shopName = obj.get("storefront").getAsJsonObject().get("name").getAsString();
                    final int storeId = obj.get("storefront").getAsJsonObject().get("id").getAsInt();

                    // The argument order is image, owner user id, name, store id, which matches
                    // the empty form's "", -1, "", -1.
                    item.setStorefront(new StoreFrontModel(profileImage,
                            userId,
                            shopName,
                            storeId));


                }

                return item;
            }
            // Items whose JSON lacks storefront get the empty storefront, as the array form does.
            AllimagesItem item = new Gson().fromJson(json, AllimagesItem.class);
            item.setStorefront(new StoreFrontModel("", -1, "", -1));
            return item;

        }
    }

    public void setStorefront(StoreFrontModel storefront) {
        this.storefront = storefront;
    }

    /**
     * Computes total likes minus cute, wow, loveit, greatshot and cool; dislike takes no part. For
     * example, likes 10 with cute 1, wow 2, loveit 3, greatshot 0 and cool 1 gives 3. Lowering any
     * of those five counts raises the result by one.
     */
    public int getThumbsUp() {
        return getLikes() - (getCute() + getWow() + getLoveit() + getGreatshot() + getCool());
    }

    public void setThumbsUp(int thumbsUp) {
        this.thumbsUp = thumbsUp;
    }


    public int getLoveit() {
        return loveit;
    }

    public String getPikPath() {
        return pikPath;
    }

    public int getGreatshot() {
        return greatshot;
    }

    public int getDislike() {
        return dislike;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the derived thumbs-up value rather than the likeit field, which only setLikeit
     * writes.
     */
    public int getLikeit() {
        return getThumbsUp();
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public int getCute() {
        return cute;
    }

    public int getNumberViews() {
        return numberViews;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getId() {
        return id;
    }

    public int getNumberRepost() {
        return numberRepost;
    }

    public int getWow() {
        return wow;
    }

    public int getHeight() {
        return height;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public int getCool() {
        return cool;
    }

    /**
     * Returns the held list itself, so changes made by callers show up in the item.
     */
    public List<String> getCommentusers() {
        return commentusers;
    }

    public int getTotalcomments() {
        return totalcomments;
    }


    public String getPikName() {
        return pikName;
    }

    public String getOriginDate() {
        return originDate;
    }

    public int getPikdPikId() {
        return pikdPikId;
    }

    public int getUserId() {
        return userId;
    }

    public String getOriginatorUsername() {
        return originatorUsername;
    }

    public int getWidth() {
        return width;
    }

    public String getLikeittype() {
        return likeittype;
    }

    public void setLoveit(int loveit) {
        this.loveit = loveit;
    }

    public void setPikPath(String pikPath) {
        this.pikPath = pikPath;
    }

    public void setGreatshot(int greatshot) {
        this.greatshot = greatshot;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLikeit(int likeit) {
        this.likeit = likeit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCute(int cute) {
        this.cute = cute;
    }

    public void setNumberViews(int numberViews) {
        this.numberViews = numberViews;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumberRepost(int numberRepost) {
        this.numberRepost = numberRepost;
    }

    public void setWow(int wow) {
        this.wow = wow;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setOriginatorId(int originatorId) {
        this.originatorId = originatorId;
    }

    public void setCool(int cool) {
        this.cool = cool;
    }

    /**
     * Appends one user name instead of replacing the list, and skips it when an equal string is
     * already present, so repeated calls for the same commenter add it once.
     */
    public void setCommentusers(String commentuser) {
        if (!commentusers.contains(commentuser))
            this.commentusers.add(commentuser);

    }

    public void setTotalcomments(int totalcomments) {
        this.totalcomments = totalcomments;
    }


    public void setPikName(String pikName) {
        this.pikName = pikName;
    }

    public void setOriginDate(String originDate) {
        this.originDate = originDate;
    }

    public void setPikdPikId(int pikdPikId) {
        this.pikdPikId = pikdPikId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOriginatorUsername(String originatorUsername) {
        this.originatorUsername = originatorUsername;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLikeittype(String likeittype) {
        this.likeittype = likeittype;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

}
