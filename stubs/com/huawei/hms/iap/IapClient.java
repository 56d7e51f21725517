/*
 * Keeps prices, owned purchases and issued tokens in static maps shared by every instance and
 * every test in the JVM, so a purchase stays owned until consumeOwnedPurchase removes its token.
 * Only answerCashier adds purchases. isIssued still answers true after consumption, since tokens
 * are never removed from issuedTokens.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for HMS Core's in-app purchases, a billing service: it answers unpaid, and only a
 * test's own call to {@link #answerCashier} with pay set makes a purchase.
 */
public class IapClient {
	public static final String CASHIER_PAGE = "com.huawei.hms.iap.CASHIER";
	private static final Map<String, Long> pricesInFen = new ConcurrentHashMap<>();
	/** purchaseToken → {productId, purchase JSON, signature}, while owned and unconsumed. */
	private static final Map<String, String[]> owned = new ConcurrentHashMap<>();
	private static final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();

	public static void registerProduct(String productId, long priceInFen) {
		pricesInFen.put(productId, priceInFen);
	}

	public static boolean isIssued(String purchaseToken) {
		return issuedTokens.contains(purchaseToken);
	}

	public static boolean isOwned(String productId) {
		for (String[] purchase : owned.values()) {
			if (purchase[0].equals(productId)) {
				return true;
			}
		}
		return false;
	}

	/** The user at the cashier: pays only when pay is set; an owned, unconsumed product answers 60051. */
	public static Intent answerCashier(Intent cashier, boolean pay) throws JSONException {
		String productId = cashier.getStringExtra("productId");
		if (isOwned(productId)) {
			return new Intent().putExtra("returnCode", 60051);
		}
		if (!pay) {
			return new Intent().putExtra("returnCode", 60000);
		}
		String purchaseToken = UUID.randomUUID().toString();
		String json = new JSONObject().put("purchaseToken", purchaseToken).put("productId", productId)
				.put("developerPayload", cashier.getStringExtra("developerPayload"))
				.put("price", pricesInFen.get(productId)).put("purchaseState", 0).put("accountFlag", 0).toString();
		// A hex of the JSON's hashCode, unlike HMS Core, which signs purchase data with RSA.
		String signature = Integer.toHexString(json.hashCode());
		issuedTokens.add(purchaseToken);
		owned.put(purchaseToken, new String[] {productId, json, signature});
		return new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", json)
				.putExtra("inAppDataSignature", signature);
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		if (HuaweiIdAuthManager.signedInAccount == null) {
			return failed(60050, new Intent(HuaweiIdAuthManager.SIGN_IN_PAGE));
		}
		return new Task<>(new IsEnvReadyResult(), null);
	}

	public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
		List<String> onSale = new ArrayList<>(req.getProductIds());
		onSale.retainAll(pricesInFen.keySet());
		return new Task<>(new ProductInfoResult(onSale), null);
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		if (!pricesInFen.containsKey(req.getProductId())) {
			return failed(60003, null);
		}
		Intent cashier = new Intent(CASHIER_PAGE).putExtra("productId", req.getProductId())
				.putExtra("developerPayload", req.getDeveloperPayload());
		return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
	}

	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"));
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		List<String> data = new ArrayList<>();
		List<String> signatures = new ArrayList<>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[1]);
			signatures.add(purchase[2]);
		}
		return new Task<>(new OwnedPurchasesResult(data, signatures), null);
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		if (owned.remove(req.getPurchaseToken()) == null) {
			return failed(60052, null);
		}
		return new Task<>(new ConsumeOwnedPurchaseResult(), null);
	}

	private static <T> Task<T> failed(int code, Intent resolution) {
		return new Task<>(null, new IapApiException(new Status(code, resolution)));
	}
}
