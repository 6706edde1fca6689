/*
 * Eager singleton that holds the client id from the init params and builds the common fields sent
 * with account requests. Null params keep the previous id.
 */
package com.welvaren.base.plugin.base.init.data;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.plugin.base.Version;
import com.welvaren.utils.business.request.CommonHttpRequestInfo;

/**
 * The game's identity from the init params.
 */
public class AppInfo {
	private static final AppInfo sInstance = new AppInfo();
	private String mClientId = "";

	public static AppInfo getInstance() {
		return sInstance;
	}

	public void init(SsjjHaiWaiParams aParams) {
		if (aParams != null) {
			mClientId = aParams.get("clientId");
		}
	}

	public String getClientId() {
		return mClientId;
	}

	/**
	 * The common fields of an account request: client id and SDK version. Both callers pass "",
	 * false, false; the arguments are kept as they are and change nothing here.
	 */
	public CommonHttpRequestInfo getCommonHttpRequestInfo(String aExtra, boolean aFlag1, boolean aFlag2) {
		// A new object is built on every call, so a changed client id appears in the next request.
		return new CommonHttpRequestInfo(mClientId, Version.SDK_VERSION);
	}
}
