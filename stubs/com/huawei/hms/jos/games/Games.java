package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

/** Stand-in for HMS Core's games entry point. */
public class Games {

	public static PlayersClient getPlayersClient(Activity activity) {
		return new PlayersClientImpl();
	}

	public static BuoyClient getBuoyClient(Activity activity) {
		return new BuoyClient();
	}
}
