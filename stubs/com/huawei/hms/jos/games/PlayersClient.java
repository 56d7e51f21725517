package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

/** Stand-in for HMS Core's players service. */
public interface PlayersClient {
	Task<Player> getCurrentPlayer();
	Task<String> submitPlayerEvent(String playerId, String eventId, String eventType);
	Task<Void> savePlayerInfo(AppPlayerInfo appPlayerInfo);
}
