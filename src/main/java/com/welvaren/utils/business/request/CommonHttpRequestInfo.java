/*
 * Holds two insertion-ordered maps that both start with client_id and sdk_version. The getters
 * return the live maps, so callers can add URL fields and body fields separately.
 */
package com.welvaren.utils.business.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common fields that every account request carries, for the URL and for the body.
 */
public class CommonHttpRequestInfo {
	private final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public CommonHttpRequestInfo(String aClientId, String aSdkVersion) {
		mUrlParams.put("client_id", aClientId);
		mUrlParams.put("sdk_version", aSdkVersion);
		// putAll copies the entries, so a field added later to one map does not appear in the
		// other.
		mParams.putAll(mUrlParams);
	}

	public Map<String, String> getUrlParams() {
		return mUrlParams;
	}

	public Map<String, String> getParams() {
		return mParams;
	}
}
