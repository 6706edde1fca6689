/*
 * An immutable pair of a login type and whether its button is shown, as
 * ThirdUIController.getVisibleLoginBtnList builds it.
 */
package com.welvaren.base.plugin.base.third.ui.base;

/**
 * A third-party login type and whether its button is shown.
 */
public class BaseLoginBtnInfo {
	private final String mLoginType;
	private final boolean mShow;

	public BaseLoginBtnInfo(String aLoginType, boolean aShow) {
		mLoginType = aLoginType;
		mShow = aShow;
	}

	public String getLoginType() {
		return mLoginType;
	}

	public boolean isShow() {
		return mShow;
	}
}
