/*
 * A mutable record of one account. UserManager writes and reads its three fields under the JSON
 * keys username, access_token and uid.
 */
package com.welvaren.base.plugin.base.login.user.data;

/**
 * An account as the server answers it and as it is saved on the device.
 */
public class UserInfo {
	public String username;
	public String access_token;
	public String uid;

	public UserInfo(String aUserName, String aAccessToken, String aUid) {
		username = aUserName;
		access_token = aAccessToken;
		uid = aUid;
	}
}
