/*
 * Drives the container's account side through IContainer, as the game's core would: sign-in
 * through a started page and the silent re-login, failures, logout and switch, role data, session
 * and float-window lifecycle, and the exit dialog. Each test starts from GameHost's fresh Activity
 * and container, but the stubs' static fields persist across tests, so tests clear the ones they
 * count.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class AccountTest extends GameHost {

	@Test
	public void loginThroughTheSignInPageThenSilently() {
		// Static and shared across tests, so cleared to count only the sessions this login opens.
		PlayersClientImpl.openSessions.clear();
		login("Alice");
		String playerId = user.getChannel_userid();
		// The stub Task runs the listener at once, so this assertion runs before the next line.
		new PlayersClientImpl().getCurrentPlayer().addOnSuccessListener(player -> assertEquals(player.getPlayerId(), playerId));
		assertEquals("1", user.getChannel_username());
		assertTrue(Long.parseLong(user.getChannel_token()) <= System.currentTimeMillis());
		assertFalse(user.getChannel_deviceid().isEmpty());
		assertEquals(1, PlayersClientImpl.openSessions.size());

		// Second login with the account still signed in: no page is started and success repeats
		// with the same id.
		container.doChannelLogin(this);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(List.of("login success " + playerId, "login success " + playerId), events);
	}

	@Test
	public void loginFailsWhenThePageIsTurnedDownOrThePlayerCannotBeRead() {
		container.doChannelLogin(this);
		// Asserts the sign-in page went out with request code 3000 before any answer is fed back.
		startedPage(3000);
		// A cancelled page and an OK answer without an account both end as code -2.
		container.onActivityResult(3000, Activity.RESULT_CANCELED, null);
		container.onActivityResult(3000, Activity.RESULT_OK, HuaweiIdAuthManager.answerSignInPage(null));
		assertEquals(List.of("login failed -2", "login failed -2"), events);

		// An OK answer that arrives after doChannelLogout is turned down with rtnCode:7018 rather
		// than signing in.
		Intent signedIn = HuaweiIdAuthManager.answerSignInPage("Bob");
		container.doChannelLogout(this);
		container.onActivityResult(3000, Activity.RESULT_OK, signedIn);
		assertEquals(List.of("login failed -2", "login failed -2", "logout success", "login failed rtnCode:7018"), events);
	}

	@Test
	public void switchAccountAndLogoutSignOut() {
		login("Carol");
		// Switch signs the account out as logout does; both report logout success, at events 1 and
		// 3, after the logins at 0 and 2.
		container.doChannelSwitchAccount(this);
		assertNull(HuaweiIdAuthManager.signedInAccount);
		login("Dave");
		container.doChannelLogout(this);
		assertNull(HuaweiIdAuthManager.signedInAccount);
		// After logout, login needs the sign-in page again instead of the silent path.
		container.doChannelLogin(this);
		startedPage(3000);
		assertEquals("logout success", events.get(1));
		assertEquals("logout success", events.get(3));
	}

	@Test
	public void onlyTheRoleLoginStoresThePlayerInfo() {
		login("Erin");
		// Reset so any saved info below comes from this test's calls.
		PlayersClientImpl.savedPlayerInfo = null;
		JuHeGameData role = new JuHeGameData();
		role.setRoleName("Hero");
		role.setRoleLevel("12");
		role.setServerId("s7");
		role.setServerName("Seven");
		container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_CREATE_ROLE);
		container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
		assertNull(PlayersClientImpl.savedPlayerInfo);

		container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
		AppPlayerInfo saved = PlayersClientImpl.savedPlayerInfo;
		// Mapping: serverId to area, roleLevel to rank, roleName to role, serverName to sociaty,
		// channel user id to playerId.
		assertEquals(List.of("s7", "12", "Hero", "Seven", user.getChannel_userid()),
				List.of(saved.area, saved.rank, saved.role, saved.sociaty, saved.playerId));
	}

	@Test
	public void lifecycleOpensAndClosesSessionsAndTheFloatWindow() {
		login("Fay");
		// Cleared after login so the count shows only what onStart opens.
		PlayersClientImpl.openSessions.clear();
		container.onStart(activity);
		assertEquals(1, PlayersClientImpl.openSessions.size());
		container.onStop(activity);
		assertTrue(PlayersClientImpl.openSessions.isEmpty());
		// onPause hides the float window and onResume shows it again.
		container.onPause(activity);
		assertFalse(BuoyClient.shown);
		container.onResume(activity);
		assertTrue(BuoyClient.shown);
	}

	@Test
	public void exitAsksFirstAndKeepsTheGameOnPlayOn() {
		container.doChannelAppExit(this);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("结束游戏", shadowOf(dialog).getTitle());
		assertEquals("确认结束", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The positive button means play on: the Activity stays open and no exit callback fires.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(activity.isFinishing());
		assertTrue(events.isEmpty());

		// This container got no onCreate from GameHost and reports GameExit at once.
		new JuHeSdkContainer_HuaWeiCore().doChannelAppExit(this);
		assertEquals(List.of("game exit"), events);
	}

	@Test
	public void exitEndsTheGameEvenWhenTheSessionCannotBeClosed() {
		login("Gus");
		// With sessions cleared, the session cannot be closed on exit; the rest of the test shows
		// exit still goes ahead.
		PlayersClientImpl.openSessions.clear();
		container.doChannelAppExit(this);
		Button end = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
		// Without this, System.exit would end the test JVM; exit becomes a SecurityException while
		// every other permission passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			assertThrows(SecurityException.class, () -> {
				end.performClick();
				// Runs the work the button posted to the main looper, which ends in the exit call.
				shadowOf(Looper.getMainLooper()).idle();
			});
		} finally {
			// In finally so the manager is removed even when the assertion fails.
			System.setSecurityManager(null);
		}
		// Before the exit, the container finished the Activity and killed its own process.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
