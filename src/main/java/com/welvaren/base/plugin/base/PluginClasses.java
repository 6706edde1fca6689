/*
 * Instantiates plug-in classes by reflection from fixed names, so the base refers to the plug-in
 * only through strings. A missing or broken class therefore shows up only when it is first
 * created.
 */
package com.welvaren.base.plugin.base;

/**
 * The platform plug-in is found by name: the base creates each of its classes from these fixed
 * class names, in this one place.
 */
public class PluginClasses {
	public static final String INIT_ADAPTER = "com.welvaren.plugin.base.init.PlatInitAdapter";
	public static final String LOGIN_ADAPTER = "com.welvaren.plugin.base.login.PlatLoginAdapter";
	public static final String LOGIN_VIEW_FACTORY = "com.welvaren.plugin.base.login.view.PlatLoginViewFactory";
	public static final String EVENT_ADAPTER = "com.welvaren.plugin.base.event.PlatEventAdapter";
	public static final String EVENT_CONSTANTS = "com.welvaren.plugin.base.event.PlatEventConstants";
	public static final String LANGUAGE = "com.welvaren.plugin.base.PlatLanguage";
	public static final String LOCAL_CONFIG = "com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig";
	public static final String URL_CONFIG = "com.welvaren.plugin.base.init.net.WelvarenPlatUrlConfig";

	/**
	 * Creates the class of that name (a plug-in class or a login module) with its no-argument
	 * constructor.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T create(String aClassName) {
		try {
			// Needs an accessible no-argument constructor. The cast to T is unchecked, so a wrong
			// T fails with ClassCastException at the caller's assignment, not here.
			return (T) Class.forName(aClassName).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new IllegalStateException("plug-in class missing: " + aClassName, e);
		}
	}
}
