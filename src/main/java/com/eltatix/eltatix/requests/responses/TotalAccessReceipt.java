/*
 * Describes one total-access receipt parsed by Gson, with setters so fields can also be filled in
 * code. Fields marked only with Expose have no SerializedName, so Gson maps them by field name,
 * and the JSON keys must be canceled, cost, expired, id and length exactly.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalAccessReceipt {

	/**
	 * canceled is untyped, so Gson stores whatever JSON value arrives; callers must check its
	 * runtime type before use.
	 */
	@Expose
	private Object canceled;
	@Expose
	private int cost;
	/**
	 * expired is a boxed Boolean: null when the key is absent, and testing it directly in an if
	 * would unbox it and throw.
	 */
	@Expose
	private Boolean expired;
	@Expose
	private int id;
	/**
	 * length is a String here, unlike the int length in SubscriptionPriceItem.
	 */
	@Expose
	private String length;
	@SerializedName("stop_date")
	private String stopDate;
	@SerializedName("store_name")
	private String storeName;
	@SerializedName("storefront_id")
	private int storefrontId;
	@SerializedName("total_access")
	private int totalAccess;
	@SerializedName("transaction_id")
	private String transactionId;

	public Object getCanceled() {
		return canceled;
	}

	public void setCanceled(Object canceled) {
		this.canceled = canceled;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public Boolean getExpired() {
		return expired;
	}

	public void setExpired(Boolean expired) {
		this.expired = expired;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getStopDate() {
		return stopDate;
	}

	public void setStopDate(String stopDate) {
		this.stopDate = stopDate;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getStorefrontId() {
		return storefrontId;
	}

	public void setStorefrontId(int storefrontId) {
		this.storefrontId = storefrontId;
	}

	public int getTotalAccess() {
		return totalAccess;
	}

	public void setTotalAccess(int totalAccess) {
		this.totalAccess = totalAccess;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

}
