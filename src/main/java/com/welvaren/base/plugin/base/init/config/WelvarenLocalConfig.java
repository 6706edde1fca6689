/*
 * init restores the defaults on every call: the domain, the saved-user paths, and a config class
 * looked up from getConfigClassName, which subclasses override. Here that name is null, so
 * configClass stays null. A name whose class cannot be found also gives null rather than an error.
 */
package com.welvaren.base.plugin.base.init.config;

/**
 * Local settings: the game's config class, the platform domain and where saved users live.
 */
public class WelvarenLocalConfig {
	public static final String DEFAULT_DOMAIN = "platform.example";
	public static String sDomainName = DEFAULT_DOMAIN;
	/** Folder of the saved users, under the app's files folder. */
	public static String sAccountSavedPathPrefix = "/welvaren/bin/";
	/** File of the last user's name, under the app's files folder. */
	public static String sUidSavedPath = "/welvaren/uid";

	protected Class<?> configClass;

	public void init() {
		loadConfig();
		initSavedPath();
	}

	/**
	 * Loads the game's config class (null when absent) and resets the domain.
	 */
	protected void loadConfig() {
		sDomainName = DEFAULT_DOMAIN;
		try {
			// getConfigClassName is called twice, so an override should return the same value both
			// times.
			configClass = getConfigClassName() == null ? null : Class.forName(getConfigClassName());
		} catch (ClassNotFoundException e) {
			configClass = null;
		}
	}

	protected String getConfigClassName() {
		return null;
	}

	protected void initSavedPath() {
		sAccountSavedPathPrefix = "/welvaren/bin/";
		sUidSavedPath = "/welvaren/uid";
	}
}
