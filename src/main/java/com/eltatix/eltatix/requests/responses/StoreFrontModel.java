package com.eltatix.eltatix.requests.responses;

/**
 * The store a story belongs to, built by the DataStateDeserializers from the "storefront" object;
 * id -1 means none.
 */
public class StoreFrontModel {

	private String profileImage;
	private int userId;
	private String name;
	private int id;

	public StoreFrontModel(String profileImage, int userId, String name, int id) {
		this.profileImage = profileImage;
		this.userId = userId;
		this.name = name;
		this.id = id;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
