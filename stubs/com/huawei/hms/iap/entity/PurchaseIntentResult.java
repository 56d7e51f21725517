package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for HMS Core's purchase intent: a status whose resolution is the cashier. */
public class PurchaseIntentResult {
	private final Status status;

	public PurchaseIntentResult(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
