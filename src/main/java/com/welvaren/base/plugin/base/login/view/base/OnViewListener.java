/*
 * One callback for every click the login views report, so a single listener set through
 * BaseView.setOnViewListener handles them all.
 */
package com.welvaren.base.plugin.base.login.view.base;

import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Receives the clicks of the login views: the view, its component, a flag (true for a login with
 * a saved token) and the parameters of the click.
 */
public interface OnViewListener {
	void onClick(ViewEnum aView, ViewEnum aComponent, boolean aFlag, SsjjHaiWaiParams aParams);
}
