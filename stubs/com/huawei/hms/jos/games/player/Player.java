package com.huawei.hms.jos.games.player;

/** Stand-in for HMS Core's player: made from the signed-in account, signed when it is read. */
public class Player {
	private final String playerId;
	private final int level = 1;
	private final String signTs;
	private final String playerSign;

	public Player(String displayName) {
		playerId = Integer.toHexString(displayName.hashCode());
		signTs = String.valueOf(System.currentTimeMillis());
		playerSign = Integer.toHexString((playerId + level + signTs).hashCode());
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getLevel() {
		return level;
	}

	public String getSignTs() {
		return signTs;
	}

	public String getPlayerSign() {
		return playerSign;
	}
}
