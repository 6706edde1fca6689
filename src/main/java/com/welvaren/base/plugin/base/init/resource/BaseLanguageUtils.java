/*
 * Identity lookup: callers pass the display text itself and get the same text back.
 */
package com.welvaren.base.plugin.base.init.resource;

/**
 * Texts of the UI. The keys are the zh_tw texts and no other texts exist, so a key is its own
 * value.
 */
public class BaseLanguageUtils {
	public static String getValue(String aKey) {
		return aKey;
	}
}
