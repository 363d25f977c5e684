/*
 * Holds store details parsed by Gson: several int fields, a list of SubscriptionPriceItem prices,
 * a nested StoreDetail and an untyped price list, read through getters.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDetailsResponse {

	@SerializedName("featured")
	private int featured;

	@SerializedName("setup_admin")
	private int setupAdmin;

	@SerializedName("edit_store")
	private int editStore;

	@SerializedName("subscription_price")
	private List<SubscriptionPriceItem> subscriptionPrice;

	@SerializedName("create_items")
	private int createItems;

	@SerializedName("storeDetail")
	private StoreDetail storeDetail;

	@SerializedName("edit_item")
	private int editItem;

	@SerializedName("add_to_items")
	private int addToItems;

	/**
	 * hasTotalAccess is a String, so checks against it need equals rather than an int comparison.
	 */
	@SerializedName("has_total_access")
	private String hasTotalAccess;

	/**
	 * Typed as List<Object>, so Gson applies its default mapping: JSON numbers become Double and
	 * objects become maps.
	 */
	@SerializedName("total_access_price")
	private List<Object> totalAccessPrice;

	public StoreDetailsResponse() {

	}

	public int getFeatured() {
		return featured;
	}

	public int getSetupAdmin() {
		return setupAdmin;
	}

	public int getEditStore() {
		return editStore;
	}

	public List<SubscriptionPriceItem> getSubscriptionPrice() {
		return subscriptionPrice;
	}

	public int getCreateItems() {
		return createItems;
	}

	public StoreDetail getStoreDetail() {
		return storeDetail;
	}

	public int getEditItem() {
		return editItem;
	}

	public int getAddToItems() {
		return addToItems;
	}

	public List<Object> getTotalAccessPrice() {
		return totalAccessPrice;
	}

	public String getHasTotalAccess() {
		return hasTotalAccess;
	}

}
