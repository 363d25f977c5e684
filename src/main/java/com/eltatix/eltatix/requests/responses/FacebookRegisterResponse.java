/*
 * Holds account data read from JSON by SerializedName into fields with an m prefix. Every field
 * has a getter and a setter, so the object can be filled or changed after parsing.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class FacebookRegisterResponse {

    @SerializedName("user_name")
    private String mUserName;
    /**
     * A boxed Long rather than a long, so a missing id stays null instead of becoming 0; unboxing
     * that null throws NullPointerException.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("profile_pic")
    private String mProfilePic;
    /**
     * account_type and start_date stay as unparsed text.
     */
    @SerializedName("account_type")
    private String mAccountType;
    @SerializedName("facebook")
    private String mFacebook;
    @SerializedName("start_date")
    private String mStartDate;

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String facebook) {
        mFacebook = facebook;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String profilePic) {
        mProfilePic = profilePic;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
