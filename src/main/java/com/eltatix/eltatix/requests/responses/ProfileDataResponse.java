/*
 * Holds a user's profile as read by Gson from a JSON response: names, contact and address fields,
 * social-account settings, account type and counters. Every field is filled by reflection and
 * exposed only through getters, and the class has no setters. Int fields left out of the JSON stay
 * 0 and string fields stay null.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class ProfileDataResponse {


    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double, an
     * object becomes a map, and text becomes a String.
     */
    @SerializedName("total_access_on_profile")
    private Object totalAccessOnProfile;

    /**
     * dob and the other date fields stay raw strings; nothing here parses them, so their format is
     * whatever the response carries.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("store_on_profile")
    private String storeOnProfile;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("facebook_auto")
    private int facebookAuto;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("id")
    private int id;

    @SerializedName("website")
    private String website;

    @SerializedName("refresh_date")
    private String refreshDate;

    /**
     * Maps the JSON key "private", which cannot be a Java field name because it is a keyword.
     */
    @SerializedName("private")
    private int jsonMemberPrivate;

    @SerializedName("twitter")
    private String twitter;

    @SerializedName("bio")
    private String bio;

    @SerializedName("banner_pic")
    private String bannerPic;

    @SerializedName("phone")
    private String phone;

    @SerializedName("state")
    private String state;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("facebook")
    private String facebook;

    @SerializedName("twitter_auto")
    private int twitterAuto;

    @SerializedName("email")
    private String email;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("email_opt_out")
    private int emailOptOut;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("twitter_photos")
    private int twitterPhotos;

    @SerializedName("address")
    private String address;

    @SerializedName("company")
    private String company;

    @SerializedName("pikcoins")
    private int pikcoins;

    @SerializedName("changed_date")
    private String changedDate;

    @SerializedName("city")
    private String city;

    @SerializedName("account_autorenew")
    private int accountAutorenew;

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
    public String getUserNameWithAt() {
        return "@"+userName;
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
