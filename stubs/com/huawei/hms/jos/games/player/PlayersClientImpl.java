package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for HMS Core's players service: the signed-in account's player, its game sessions and saved info. */
public class PlayersClientImpl implements PlayersClient {
	public static final Set<String> openSessions = ConcurrentHashMap.newKeySet();
	public static volatile AppPlayerInfo savedPlayerInfo;

	@Override
	public Task<Player> getCurrentPlayer() {
		AuthHuaweiId account = HuaweiIdAuthManager.signedInAccount;
		if (account == null) {
			return new Task<>(null, new ApiException(new Status(7018, null)));
		}
		return new Task<>(new Player(account.getDisplayName()), null);
	}

	@Override
	public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
		if ("GAMEBEGIN".equals(eventType)) {
			String transactionId = UUID.randomUUID().toString();
			openSessions.add(transactionId);
			return new Task<>("{\"transactionId\":\"" + transactionId + "\"}", null);
		}
		boolean closed = "GAMEEND".equals(eventType) && openSessions.remove(eventId);
		return new Task<>("{}", closed ? null : new ApiException(new Status(7004, null)));
	}

	/**
	 * Unlike HMS Core, which reports the info to its game service, this only keeps the last info
	 * in savedPlayerInfo.
	 */
	@Override
	public Task<Void> savePlayerInfo(AppPlayerInfo appPlayerInfo) {
		savedPlayerInfo = appPlayerInfo;
		return new Task<>(null, null);
	}
}
