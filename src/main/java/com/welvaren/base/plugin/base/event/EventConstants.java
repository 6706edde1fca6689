/*
 * The names are static but set in the constructor, so they stay null until an instance exists;
 * initBase creates the plug-in's subclass, whose constructor runs afterwards and may overwrite
 * them.
 */
package com.welvaren.base.plugin.base.event;

/**
 * Names of the base events. Each construction sets the base names; a subclass may rename them.
 */
public class EventConstants {
	public static String sInstallEvent;
	public static String sInstallRetentionEvent;
	public static String sGameTimeEvent;
	public static String sCreateRoleEvent;
	public static String sFINISH_GUIDE_EVENT;

	public EventConstants() {
		sInstallEvent = "install";
		sInstallRetentionEvent = "install_retention";
		sGameTimeEvent = "play_time";
		sCreateRoleEvent = "create_role";
		sFINISH_GUIDE_EVENT = "finish_guide";
	}
}
