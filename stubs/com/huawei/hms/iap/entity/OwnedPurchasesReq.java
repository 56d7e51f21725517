package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's owned purchases request; only consumables are sold here. */
public class OwnedPurchasesReq {

	public void setPriceType(int priceType) {
	}
}
