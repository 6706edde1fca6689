/*
 * Supplies one object that builds the login, logout, welcome-back and forgot-password views.
 * getInstance creates it on first use through PluginClasses from LOGIN_VIEW_FACTORY and returns
 * the same object afterwards, so all views come from one implementation.
 */
package com.welvaren.base.plugin.base.login.view.base;

import android.content.Context;

import com.welvaren.base.plugin.base.PluginClasses;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ui.BaseViewForgetPwd;
import com.welvaren.base.plugin.base.login.view.login.ui.BaseViewLogin;
import com.welvaren.base.plugin.base.login.view.logout.ui.BaseViewLogout;
import com.welvaren.base.plugin.base.login.view.welback.ui.BaseViewWelBack;

/**
 * Creates the login views; the instance is the plug-in's factory.
 */
public abstract class BaseLoginViewFactory {
	private static BaseLoginViewFactory sInstance;

	public static BaseLoginViewFactory getInstance() {
		if (sInstance == null) {
			sInstance = PluginClasses.create(PluginClasses.LOGIN_VIEW_FACTORY);
		}
		return sInstance;
	}

	public abstract BaseViewLogin createLoginView(Context aContext);

	public abstract BaseViewLogout createLogoutView(Context aContext);

	public abstract BaseViewWelBack createWelBackView(Context aContext);

	public abstract BaseViewForgetPwd createForgetPwdView(Context aContext);
}
