/*
 * Holds one full user account record as Gson reads it from JSON, with each field bound to its key
 * by SerializedName. The class has only getters, so every value stays as parsed. Any key missing
 * from the JSON leaves a String or Object field null and an int field 0. Text fields cover names,
 * contact details, location, social handles and dates. The int fields hold id, pikcoins and
 * several account settings.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class BlockedUsersResponse {

    @SerializedName("website")
    private String website;
    @SerializedName("bio")
    private String bio;
    /**
     * The dates changed_date, start_date, refresh_date and dob are kept as raw text, so any
     * formatting or comparison must parse them first.
     */
    @SerializedName("changed_date")
    private String changedDate;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    /**
     * Stored as an int, as are the other settings in this class, so the JSON value must be
     * numeric; a non-numeric string makes Gson throw and fail the whole parse.
     */
    @SerializedName("twitter_auto")
    private int twitterAuto;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("state")
    private String state;
    @SerializedName("email_opt_out")
    private int emailOptOut;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("facebook_auto")
    private int facebookAuto;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("profile_pic")
    private String profilePic;
    /**
     * This is the numeric user id; 0 means the key was absent or held 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("twitter_photos")
    private int twitterPhotos;
    @SerializedName("refresh_date")
    private String refreshDate;
    /**
     * The JSON key is the Java keyword private, hence this field name; in this class it is an int.
     */
    @SerializedName("private")
    private int jsonMemberPrivate;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("company")
    private String company;
    @SerializedName("pikcoins")
    private int pikcoins;
    @SerializedName("gender")
    private String gender;
    @SerializedName("phone")
    private String phone;
    @SerializedName("account_autorenew")
    private int accountAutorenew;
    @SerializedName("banner_pic")
    private String bannerPic;
    @SerializedName("store_on_profile")
    private String storeOnProfile;
    @SerializedName("account_type")
    private String accountType;
    @SerializedName("facebook")
    private String facebook;
    /**
     * Typed as Object so Gson accepts any JSON shape. A number arrives as a Double, an object as a
     * map and an array as a list, so callers must check the runtime type before using it.
     */
    @SerializedName("total_access_on_profile")
    private Object totalAccessOnProfile;
    @SerializedName("email")
    private String email;
    @SerializedName("dob")
    private String dob;

    public int getAccountAutorenew() {
        return accountAutorenew;
    }

    public String getAccountType() {
        return accountType;
    }

    public int getJsonMemberPrivate() {
        return jsonMemberPrivate;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public int getTwitterAuto() {
        return twitterAuto;
    }

    public String getUserName() {
        return userName;
    }

    public String getBio() {
        return bio;
    }

    public String getChangedDate() {
        return changedDate;
    }

    public String getTwitter() {
        return twitter;
    }

    public int getEmailOptOut() {
        return emailOptOut;
    }

    public String getCompany() {
        return company;
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public int getFacebookAuto() {
        return facebookAuto;
    }

    public int getPikcoins() {
        return pikcoins;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWebsite() {
        return website;
    }

    public String getAddress() {
        return address;
    }

    public int getTwitterPhotos() {
        return twitterPhotos;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public Object getTotalAccessOnProfile() {
        return totalAccessOnProfile;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStoreOnProfile() {
        return storeOnProfile;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public String getPhone() {
        return phone;
    }

    public String getDob() {
        return dob;
    }
}
