/*
 * Eagerly created holder of the two values written by getEmailConfig and read by the login UI.
 * Until the first successful fetch, the agreement reads as unchecked and the logout image URL as
 * empty.
 */
package com.welvaren.base.plugin.base.init.config;

/**
 * Keeps the config that getEmailConfig fetched for the login UI.
 */
public class InitConfigManager {
	private static final InitConfigManager sInstance = new InitConfigManager();
	private boolean mAgreementDefaultChecked;
	private String mLogoutImgUrl = "";

	public static InitConfigManager getInstance() {
		return sInstance;
	}

	public boolean isAgreementDefaultChecked() {
		return mAgreementDefaultChecked;
	}

	public String getLogoutImgUrl() {
		return mLogoutImgUrl;
	}

	public void setConfig(boolean aAgreementDefaultChecked, String aLogoutImgUrl) {
		mAgreementDefaultChecked = aAgreementDefaultChecked;
		// A null URL becomes empty, so readers never see null.
		mLogoutImgUrl = aLogoutImgUrl == null ? "" : aLogoutImgUrl;
	}
}
