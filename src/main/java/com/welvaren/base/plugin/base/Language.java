/*
 * Picks the display language at init and keeps it in a static that getCurrentLanguage reads. The
 * stored preference is used when it is not empty; otherwise the default locale is used as
 * lowercase language_country, e.g. en_US becomes en_us. Before init runs, the value is zh_tw.
 */
package com.welvaren.base.plugin.base;

import android.content.Context;

import com.welvaren.utils.Ut;

import java.util.Locale;

/**
 * The SDK's display language: the stored "language" preference, else the device's.
 */
public class Language {
	private static String sCurrentLanguage = "zh_tw";

	public void init(Context aContext) {
		initCurrentLanguage(aContext);
	}

	protected void initCurrentLanguage(Context aContext) {
		String language = Ut.getStringParam(aContext, "welvaren_hw_lang_pref", "language", "");
		if (Ut.isStringEmpty(language)) {
			Locale locale = Locale.getDefault();
			language = (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
		}
		sCurrentLanguage = language;
	}

	public static String getCurrentLanguage() {
		return sCurrentLanguage;
	}
}
