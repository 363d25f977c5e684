/*
 * Gson-mapped profile record: names, bio, pictures, websites, account type, counts and access
 * fields. Every field has both a getter and a setter, so the object stays mutable after parsing,
 * and toString prints all of them under their JSON key names. Absent keys leave ints at 0 and
 * references null.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfileRepsonse{

	/**
	 * The JSON key is private, a Java keyword, so the field takes another name and SerializedName
	 * maps it back; the value is an int, not a boolean.
	 */
	@SerializedName("private")
	private int jsonMemberPrivate;

	public void setJsonMemberPrivate(int jsonMemberPrivate) {
		this.jsonMemberPrivate = jsonMemberPrivate;
	}

	public int getJsonMemberPrivate() {
		return jsonMemberPrivate;
	}



	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	@SerializedName("account_type")
	private String accountType;

	@SerializedName("user_name")
	private String userName;

	/**
	 * Counts such as number of stores, subscription, collection and series are ints and read 0
	 * when missing, which cannot be told apart from a real zero.
	 */
	@SerializedName("number_of_stores")
	private int numberOfStores;

	@SerializedName("profile_pic")
	private String profilePic;

	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON: a number arrives as
	 * Double, text as String, an object as a map; callers must check the type before casting.
	 */
	@SerializedName("total_access_on_profile")
	private Object totalAccessOnProfile;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("bio")
	private String bio;

	/**
	 * Kept as a string rather than a boolean, so callers compare text.
	 */
	@SerializedName("is_administrator")
	private String isAdministrator;

	@SerializedName("subscription")
	private int subscription;

	/**
	 * Typed String, unlike the Object-typed totalAccessOnProfile, so Gson expects a plain JSON
	 * value here rather than an object.
	 */
	@SerializedName("total_access")
	private String totalAccess;

	@SerializedName("collection")
	private int collection;

	@SerializedName("banner_pic")
	private String bannerPic;

	@SerializedName("series")
	private int series;

	@SerializedName("id")
	private int id;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("website")
	private String website;

	/**
	 * Elements are untyped for the same reason as totalAccessOnProfile: each entry becomes a
	 * String, Double or map depending on its JSON form.
	 */
	@SerializedName("allwebsites")
	private List<Object> allwebsites;

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setNumberOfStores(int numberOfStores) {
		this.numberOfStores = numberOfStores;
	}

	public int getNumberOfStores() {
		return numberOfStores;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public void setTotalAccessOnProfile(Object totalAccessOnProfile) {
		this.totalAccessOnProfile = totalAccessOnProfile;
	}

	public Object getTotalAccessOnProfile() {
		return totalAccessOnProfile;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getBio() {
		return bio;
	}

	public void setIsAdministrator(String isAdministrator) {
		this.isAdministrator = isAdministrator;
	}

	public String getIsAdministrator() {
		return isAdministrator;
	}

	public void setSubscription(int subscription) {
		this.subscription = subscription;
	}

	public int getSubscription() {
		return subscription;
	}

	public void setTotalAccess(String totalAccess) {
		this.totalAccess = totalAccess;
	}

	public String getTotalAccess() {
		return totalAccess;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public int getCollection() {
		return collection;
	}

	public void setBannerPic(String bannerPic) {
		this.bannerPic = bannerPic;
	}

	public String getBannerPic() {
		return bannerPic;
	}

	public void setSeries(int series) {
		this.series = series;
	}

	public int getSeries() {
		return series;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setAllwebsites(List<Object> allwebsites) {
		this.allwebsites = allwebsites;
	}

	public List<Object> getAllwebsites() {
		return allwebsites;
	}

	@Override
	public String toString(){
		// Each field prints under its JSON key in single quotes, so id 5 shows as ,id = '5' and a
		// null bio as ,bio = 'null'; allwebsites prints through the list's own toString.
		return
				"MyProfileRepsonse{" +
						"private = '" + jsonMemberPrivate + '\'' +
						",website = '" + website + '\'' +
						",account_type = '" + accountType + '\'' +
						",user_name = '" + userName + '\'' +
						",number_of_stores = '" + numberOfStores + '\'' +
						",profile_pic = '" + profilePic + '\'' +
						",total_access_on_profile = '" + totalAccessOnProfile + '\'' +
						",last_name = '" + lastName + '\'' +
						",bio = '" + bio + '\'' +
						",is_administrator = '" + isAdministrator + '\'' +
						",subscription = '" + subscription + '\'' +
						",total_access = '" + totalAccess + '\'' +
						",collection = '" + collection + '\'' +
						",banner_pic = '" + bannerPic + '\'' +
						",series = '" + series + '\'' +
						",id = '" + id + '\'' +
						",first_name = '" + firstName + '\'' +
						",allwebsites = '" + allwebsites + '\'' +
						"}";
	}
}
