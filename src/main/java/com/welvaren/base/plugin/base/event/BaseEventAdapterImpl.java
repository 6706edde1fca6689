/*
 * Lazy singleton built from the plug-in's event adapter name. Its constructor calls
 * getEventBehavior, which a subclass can override to supply its own behavior.
 */
package com.welvaren.base.plugin.base.event;

import com.welvaren.base.plugin.base.PluginClasses;

/**
 * The event adapter; the instance is the plug-in's, created at init.
 */
public class BaseEventAdapterImpl {
	private static BaseEventAdapterImpl sInstance;
	protected EventBehavior mEventBehavior;

	public BaseEventAdapterImpl() {
		// Runs inside the constructor, so an override sees subclass fields before they are
		// initialized.
		mEventBehavior = getEventBehavior();
	}

	public static BaseEventAdapterImpl getInstance() {
		if (sInstance == null) {
			sInstance = PluginClasses.create(PluginClasses.EVENT_ADAPTER);
		}
		return sInstance;
	}

	public EventBehavior getEventBehavior() {
		return new EventBehavior();
	}
}
