/*
 * Logs each event name and forwards it to ReportManager. aContext is not used here, and subclasses
 * may override logEvent.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.utils.Ut;
import com.welvaren.utils.business.report.ReportManager;

/**
 * Logs game events: each goes to the report server under its name.
 */
public class EventBehavior {
	protected void logEvent(Context aContext, String aEventName) {
		Ut.logBaseI("EventBehavior", "logEvent " + aEventName);
		ReportManager.getInstance().reportEvent(aEventName);
	}
}
