/*
 * Holds one subscription price option parsed by Gson and renders it as a display label.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPriceItem {

	@SerializedName("id")
	private int id;

	@SerializedName("length")
	private int length;

	@SerializedName("price")
	private int price;

	@SerializedName("store_id")
	private int storeId;

	@SerializedName("story_id")
	private Object storyId;

	public int getStoreId() {
		return storeId;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Only a length of exactly 12 gives the yearly suffix: price 5 with length 12 gives $5/yr,
	 * while length 1 or 6 gives $5/mo.
	 */
	public String formattedPrice(){
		String formatted = "$"+price;
		if(length == 12){
			formatted += "/yr";
		} else {
			formatted += "/mo";
		}
		return formatted;
	}

	public Object getStoryId() {
		return storyId;
	}

	public int getLength() {
		return length;
	}

	public int getId() {
		return id;
	}

}
