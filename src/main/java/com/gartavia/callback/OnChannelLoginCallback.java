/*
 * Login outcome: the channel account on success, or code, message and extra text on failure.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
	void onLoginSuccess(ChannelUserInfo userInfo);
	void onLoginFailed(String code, String msg, String extra);
}
