/*
 * Keeps the forgot-password state in mType and shows the matching half: 7 calls showForgetPwdView,
 * and any other value calls showForgetPwdRepeatView. Nothing is shown until setType runs, and
 * setType builds the card first through ensureInit.
 */
package com.welvaren.base.plugin.base.login.view.forgetpwd.ui;

import android.content.Context;

import com.welvaren.base.plugin.base.login.view.base.BaseView;

/**
 * The forgot-password view: type 7 shows the form, any other type the confirmation that the mail
 * was sent.
 */
public abstract class BaseViewForgetPwd extends BaseView {
	protected int mType = 7;

	public BaseViewForgetPwd(Context context) {
		super(context);
	}

	public int getType() {
		return mType;
	}

	public void setType(int aType) {
		ensureInit();
		mType = aType;
		if (aType == 7) {
			showForgetPwdView();
		} else {
			showForgetPwdRepeatView();
		}
	}

	protected abstract void showForgetPwdView();

	protected abstract void showForgetPwdRepeatView();
}
