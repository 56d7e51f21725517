package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the game SDK core's part, for the example and the tests: a game Activity, the real
 * container held as IContainer with the Activity's lifecycle forwarded, and every callback printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost implements OnInitCallBack, OnChannelLoginCallback, OnLogoutCallBack,
		OnPayCallBack, OnAppExitCallBack {
	protected final List<String> events = new CopyOnWriteArrayList<>();
	protected ChannelUserInfo user;
	protected Activity activity;
	protected IContainer container;

	@Before
	public void startGame() {
		HuaweiIdAuthManager.signedInAccount = null;
		AppUpdateClient.published = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new JuHeSdkContainer_HuaWeiCore();
		container.onCreate(activity);
		container.onStart(activity);
	}

	private void record(String event) {
		System.out.println(event);
		events.add(event);
	}

	@Override
	public void onInitSuccess(String msg) {
		record("init success");
	}

	@Override
	public void onLoginSuccess(ChannelUserInfo userInfo) {
		user = userInfo;
		record("login success " + userInfo.getChannel_userid());
	}

	@Override
	public void onLoginFailed(String code, String msg, String extra) {
		record("login failed " + code);
	}

	@Override
	public void onLogoutSuccess(String msg) {
		record("logout success");
	}

	@Override
	public void onPaySuccess(String msg) {
		record("pay success");
	}

	@Override
	public void onPayFailed(String code, String msg, String extra) {
		record("pay failed " + code + " " + msg);
	}

	@Override
	public void GameExit() {
		record("game exit");
	}

	@Override
	public void ChannelSDKExit() {
		record("channel exit");
	}

	/** The page that the container started last, checked to be for requestCode. */
	protected Intent startedPage(int requestCode) {
		ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, page.requestCode);
		return page.intent;
	}

	/** Login with nobody signed in: the user signs in as name on the page the container starts. */
	protected void login(String name) {
		container.doChannelLogin(this);
		startedPage(3000);
		container.onActivityResult(3000, Activity.RESULT_OK, HuaweiIdAuthManager.answerSignInPage(name));
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	protected void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
