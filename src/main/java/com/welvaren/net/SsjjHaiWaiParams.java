/*
 * Wraps one HashMap of string keys to arbitrary values. Both add methods write into the same map
 * and return this for chaining, so a key set by one is replaced by the other. Reads either convert
 * the value to text or return it as stored.
 */
package com.welvaren.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value parameters handed between the host, the SDK and its views.
 */
public class SsjjHaiWaiParams {
	private final Map<String, Object> mParams = new HashMap<String, Object>();

	public SsjjHaiWaiParams add(String aKey, String aValue) {
		mParams.put(aKey, aValue);
		return this;
	}

	public SsjjHaiWaiParams addObj(String aKey, Object aValue) {
		mParams.put(aKey, aValue);
		return this;
	}

	/**
	 * The value as text, or "" when absent.
	 */
	public String get(String aKey) {
		Object value = mParams.get(aKey);
		// A value stored with addObj comes back through its toString, so an Integer 5 reads as
		// "5".
		return value == null ? "" : value.toString();
	}

	public Object getObj(String aKey) {
		// Unlike get, an absent key gives null here rather than "".
		return mParams.get(aKey);
	}
}
