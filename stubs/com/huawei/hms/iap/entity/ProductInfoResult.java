package com.huawei.hms.iap.entity;

import java.util.List;

/** Stand-in for HMS Core's product info: the ids of the requested products that are on sale. */
public class ProductInfoResult {
	private final List<String> productInfoList;

	public ProductInfoResult(List<String> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public List<String> getProductInfoList() {
		return productInfoList;
	}
}
