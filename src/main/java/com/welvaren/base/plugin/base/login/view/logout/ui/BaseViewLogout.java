/*
 * createView builds the content for the given image URL and fills btnClose, btnFrame and
 * btnLogout, which stay null until it runs. LogoutHelper then sets click listeners on btnClose and
 * btnLogout.
 */
package com.welvaren.base.plugin.base.login.view.logout.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the logout dialog's content; createView publishes its close button, image frame and
 * confirm button in the fields below.
 */
public abstract class BaseViewLogout {
	protected Context mContext;
	public View btnClose;
	public View btnFrame;
	public View btnLogout;

	public BaseViewLogout(Context context) {
		mContext = context;
	}

	public abstract ViewGroup createView(Context context, String imgUrl);
}
