package com.gartavia.container;

import android.app.Activity;

import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.huawei.hms.iap.IapClient;

import org.junit.Test;

/**
 * The start: the game's side for one run of init, login, role data, pay (the cashier answers
 * unpaid) and logout, printing each callback. Run: mvn -q test -Dtest=HuaWeiExample
 */
public class HuaWeiExample extends GameHost {

	@Test
	public void run() throws Exception {
		container.doChannelInit(activity, this);
		login("Example Player");

		JuHeGameData role = new JuHeGameData();
		role.setRoleId("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("10");
		role.setServerId("s1");
		role.setServerName("Server One");
		container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_ROLE_LOGIN);

		IapClient.registerProduct("gem_60", 600);
		JuHePayInfo order = new JuHePayInfo();
		order.setJuHeOrderId("order-1");
		order.setProductId("gem_60");
		order.setProductPrice("6");
		container.doChannelPay(order, this);
		container.onActivityResult(7777, Activity.RESULT_OK, IapClient.answerCashier(startedPage(7777), false));

		container.doChannelLogout(this);
	}
}
