package com.huawei.hms.jos.games;

/** Stand-in for HMS Core's player info, as the game reports it. */
public class AppPlayerInfo {
	public String area;
	public String rank;
	public String role;
	public String sociaty;
	public String playerId;
}
