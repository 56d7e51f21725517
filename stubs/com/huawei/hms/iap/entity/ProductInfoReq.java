package com.huawei.hms.iap.entity;

import java.util.List;

/** Stand-in for HMS Core's product info request; only consumables are sold here. */
public class ProductInfoReq {
	private List<String> productIds;

	public void setPriceType(int priceType) {
	}

	public List<String> getProductIds() {
		return productIds;
	}

	public void setProductIds(List<String> productIds) {
		this.productIds = productIds;
	}
}
