package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's purchase request; only consumables are sold here. */
public class PurchaseIntentReq {
	private String productId;
	private String developerPayload;

	public void setPriceType(int priceType) {
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}
}
