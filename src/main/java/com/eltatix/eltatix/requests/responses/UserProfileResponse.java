/*
 * Holds one user profile as read from JSON by Gson, which fills each field through the key named
 * in its @SerializedName annotation. The class has no setters, so values come only from
 * deserialization. A key missing from the JSON leaves String and Object fields null, int fields 0
 * and the website list null. Most getters return the stored value unchanged. getGender lowercases
 * the value, and getUserNameWithAt prefixes "@".
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileResponse
{
    @SerializedName("gender")
    private String gender;

    @SerializedName("city")
    private String city;

    /**
     * Read as a JSON number. The flags below (email_opt_out, facebook_auto, twitter_photos,
     * account_autorenew, private) are int too, so a JSON boolean under these keys makes Gson fail
     * to parse the response.
     */
    @SerializedName("twitter_auto")
    private int twitterAuto;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("bio")
    private String bio;

    /**
     * Dates stay as the raw strings the server sends; no class here parses them.
     */
    @SerializedName("changed_date")
    private String changedDate;

    @SerializedName("twitter")
    private String twitter;

    @SerializedName("email_opt_out")
    private int emailOptOut;

    @SerializedName("company")
    private String company;

    /**
     * A response without "id" leaves 0 here, which callers cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("state")
    private String state;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("email")
    private String email;

    @SerializedName("facebook_auto")
    private int facebookAuto;

    @SerializedName("pikcoins")
    private int pikcoins;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("website")
    private String website;

    @SerializedName("address")
    private String address;

    @SerializedName("twitter_photos")
    private int twitterPhotos;

    @SerializedName("refresh_date")
    private String refreshDate;

    @SerializedName("facebook")
    private String facebook;

    @SerializedName("account_autorenew")
    private int accountAutorenew;

    @SerializedName("profile_pic")
    private String profilePic;

    /**
     * "private" is a Java keyword, so the key is mapped onto a field with a different name.
     */
    @SerializedName("private")
    private int privatProfile;

    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number comes back as a
     * Double and an object as a map, and callers must check the runtime type.
     */
    @SerializedName("total_access_on_profile")
    private Object totalAccessOnProfile;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("store_on_profile")
    private String storeOnProfile;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("banner_pic")
    private String bannerPic;

    @SerializedName("phone")
    private String phone;
    @SerializedName("dob")
    private String dob;
    /**
     * Package-private, unlike the other fields. The JSON key is "allwebsites" with no underscore.
     */
    @SerializedName("allwebsites")
    ArrayList<WebsiteResponse> allWebsites;

    public String getDob()
    {
        return dob;
    }

    public ArrayList<WebsiteResponse> getAllWebsites()
    {
        return allWebsites;
    }

    public String getUserNameWithAt()
    {
        return "@"+userName;
    }

    public int getAccountAutorenew(){
        return accountAutorenew;
    }

    public String getAccountType(){
        return accountType;
    }

    public int getprivatProfile(){
        return privatProfile;
    }

    /**
     * A missing or null "gender" key gives null.
     */
    public String getGender(){
        // Uses the default locale, so under a Turkish locale an uppercase "I" becomes a dotless
        // "ı". "Male" becomes "male".
        return gender == null ? null : gender.toLowerCase();
    }

    public String getCity(){
        return city;
    }

    public int getTwitterAuto(){
        return twitterAuto;
    }

    public String getUserName(){
        return userName;
    }

    public String getBio(){
        return bio;
    }

    public String getChangedDate(){
        return changedDate;
    }

    public String getTwitter(){
        return twitter;}

    public int getEmailOptOut(){
        return emailOptOut;}

    public String getCompany(){
        return company;
    }

    public int getId(){
        return id;
    }

    public String getState(){
        return state;
    }

    public String getFirstName(){
        return firstName;
    }

    public String getEmail(){
        return email;
    }

    public int getFacebookAuto(){
        return facebookAuto;
    }

    public int getPikcoins(){
        return pikcoins;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getWebsite(){
        return website;
    }

    public String getAddress(){
        return address;
    }

    public int getTwitterPhotos(){return twitterPhotos;}

    public String getRefreshDate(){
        return refreshDate;
    }

    public String getFacebook(){
        return facebook;}

    public String getProfilePic(){
        return profilePic;
    }

    public Object getTotalAccessOnProfile(){
        return totalAccessOnProfile;
    }

    public String getLastName(){
        return lastName;
    }

    public String getStoreOnProfile(){
        return storeOnProfile;
    }

    public String getZipcode(){
        return zipcode;
    }

    public String getBannerPic(){return bannerPic;}

    public String getPhone(){return phone;}
}
