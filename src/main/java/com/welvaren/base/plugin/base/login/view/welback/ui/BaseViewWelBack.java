/*
 * Three welcome-back variants, each reached through a public method that builds the card once
 * through ensureInit and then calls the matching abstract method to lay it out.
 */
package com.welvaren.base.plugin.base.login.view.welback.ui;

import android.content.Context;

import com.welvaren.base.plugin.base.login.view.base.BaseView;

/**
 * The welcome-back view: normal for a saved user, temp for a guest, temp-bind (no switch) right
 * after a guest login.
 */
public abstract class BaseViewWelBack extends BaseView {
	public BaseViewWelBack(Context context) {
		super(context);
	}

	public void showNormalWelBackView() {
		ensureInit();
		showNormalWelBackViewReal();
	}

	public void showTempWelBackView() {
		ensureInit();
		showTempWelBackViewReal();
	}

	public void showTempBindWelBackView() {
		ensureInit();
		showTempBindWelBackViewReal();
	}

	protected abstract void showNormalWelBackViewReal();

	protected abstract void showTempWelBackViewReal();

	protected abstract void showTempBindWelBackViewReal();
}
