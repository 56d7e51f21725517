/*
 * Runs doChannelPay against the IapClient stub and a local PayServer: the cashier (request 7777),
 * server verification, consumption, sign-in first (6666), and recovery of purchases left
 * unconsumed. Outcomes that follow server verification are waited for with await instead of being
 * checked at once.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.utils.JuHePayInfo;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.List;

import juhe.server.PayServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameHost {

	@Before
	public void initAndLogin() throws Exception {
		// Started before init, because init itself recovers unconsumed purchases and credits them.
		PayServer.start();
		// 600 fen registered here is credited as "6" below, that is 600 / 100.
		IapClient.registerProduct("gem_60", 600);
		container.doChannelInit(activity, this);
		login("Payer");
		// Drops the init and login events so each test's list starts empty.
		events.clear();
	}

	/**
	 * Orders set no productPrice; startedPage checks that the cashier went out with code 7777.
	 */
	private Intent cashier(String orderId) {
		JuHePayInfo order = new JuHePayInfo();
		order.setJuHeOrderId(orderId);
		order.setProductId("gem_60");
		container.doChannelPay(order, this);
		return startedPage(7777);
	}

	@Test
	public void paidOrderIsCreditedAndConsumed() throws Exception {
		container.onActivityResult(7777, Activity.RESULT_OK, IapClient.answerCashier(cashier("o-paid"), true));
		// Waits for both the success callback and the consume, which ends ownership of gem_60.
		await(() -> events.contains("pay success") && !IapClient.isOwned("gem_60"));
		assertEquals("6", PayServer.credited.get("o-paid"));
	}

	@Test
	public void cancelledMissingOrRejectedAnswersFail() throws Exception {
		// A cancel fails with return code 60000 as both code and message.
		container.onActivityResult(7777, Activity.RESULT_OK, IapClient.answerCashier(cashier("o-cancel"), false));
		assertEquals(List.of("pay failed 60000 60000"), events);
		// A null result shows a toast.
		container.onActivityResult(7777, Activity.RESULT_OK, null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("如果您充值成功后"));

		// Purchase JSON never issued by IapClient and sent without a signature: verification fails
		// with -3 and nothing is credited.
		String forged = "{\"purchaseToken\":\"forged\",\"productId\":\"gem_60\",\"developerPayload\":\"o-forged\"}";
		container.onActivityResult(7777, Activity.RESULT_OK,
				new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", forged));
		await(() -> events.contains("pay failed -3 验证失败"));
		assertNull(PayServer.credited.get("o-forged"));
	}

	@Test
	public void payWithNobodySignedInResolvesThenOpensTheCashier() {
		// Logout makes isEnvReady fail with 60050, so sign-in (6666) comes before the cashier
		// (7777).
		container.doChannelLogout(this);
		JuHePayInfo order = new JuHePayInfo();
		order.setProductId("gem_60");
		container.doChannelPay(order, this);
		startedPage(6666);
		container.onActivityResult(6666, Activity.RESULT_OK, HuaweiIdAuthManager.answerSignInPage("Payer"));
		startedPage(7777);
	}

	@Test
	public void unconsumedPurchaseIsRecoveredAtInit() throws Exception {
		// Paid but never answered, so the purchase stays owned and unconsumed, as after a crash.
		IapClient.answerCashier(cashier("o-crashed"), true);
		// A new container's init finds, credits and consumes it, and still reports only its own
		// init success, not a pay callback.
		JuHeSdkContainer_HuaWeiCore restarted = new JuHeSdkContainer_HuaWeiCore();
		restarted.doChannelInit(activity, this);
		await(() -> "补单成功".equals(ShadowToast.getTextOfLatestToast()) && !IapClient.isOwned("gem_60"));
		assertEquals("6", PayServer.credited.get("o-crashed"));
		assertEquals(List.of("init success"), events);
	}

	@Test
	public void failedOrOwnedAnswerRecoversTheUnconsumedPurchase() throws Exception {
		IapClient.answerCashier(cashier("o-failed"), true);
		// An Intent without returnCode parses as -1: a failure is reported, then the owned
		// purchase is recovered and success follows.
		container.onActivityResult(7777, Activity.RESULT_OK, new Intent());
		await(() -> events.contains("pay success") && !IapClient.isOwned("gem_60"));
		assertEquals(List.of("pay failed -1 -1", "pay success"), events);

		// o-owned is paid but unanswered, so the cashier for o-again answers 60051 while gem_60 is
		// owned, and the container recovers o-owned.
		IapClient.answerCashier(cashier("o-owned"), true);
		events.clear();
		container.onActivityResult(7777, Activity.RESULT_OK, IapClient.answerCashier(cashier("o-again"), true));
		await(() -> events.contains("pay success") && !IapClient.isOwned("gem_60"));
		assertEquals("6", PayServer.credited.get("o-owned"));
	}
}
