/*
 * dataType values for doChannelSubmitGameData; only role_login saves player info in AccountTest.
 */
package com.gartavia.utils;

public class JuHeConstants {
	public static final String JUHE_DATA_CREATE_ROLE = "create_role";
	public static final String JUHE_DATA_ROLE_LEVELUP = "role_levelup";
	public static final String JUHE_DATA_ROLE_LOGIN = "role_login";
}
