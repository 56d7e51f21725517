package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's answer that purchases can be made. */
public class IsEnvReadyResult {
}
