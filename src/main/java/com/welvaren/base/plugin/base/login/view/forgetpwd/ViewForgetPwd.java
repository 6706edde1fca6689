/*
 * Wraps one forgot-password view, built by the plug-in factory at construction, and forwards the
 * listener and the type to it. getViewForgetPwd hands out that same instance.
 */
package com.welvaren.base.plugin.base.login.view.forgetpwd;

import android.content.Context;

import com.welvaren.base.plugin.base.login.view.base.BaseLoginViewFactory;
import com.welvaren.base.plugin.base.login.view.base.OnViewListener;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ui.BaseViewForgetPwd;

/**
 * Holds the factory's forgot-password view.
 */
public class ViewForgetPwd {
	private final BaseViewForgetPwd mView;

	public ViewForgetPwd(Context aContext) {
		mView = BaseLoginViewFactory.getInstance().createForgetPwdView(aContext);
	}

	public void setOnViewListener(OnViewListener aListener) {
		mView.setOnViewListener(aListener);
	}

	/**
	 * ForgetPwdPresenter calls this with 8 once the mail is sent.
	 */
	public void setType(int aType) {
		mView.setType(aType);
	}

	public BaseViewForgetPwd getViewForgetPwd() {
		return mView;
	}
}
