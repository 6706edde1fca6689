/*
 * Decides which third-party logins are offered. The single instance, built by the first
 * getInstance call, tries each candidate class of every MODULES row. It keeps the first one that
 * PluginClasses can create and whose hasLib is true, under that row's type. The other methods only
 * read this map, so a type is shown exactly when it has an entry.
 */
package com.welvaren.base.plugin.base.third;

import android.view.View;

import com.welvaren.base.plugin.base.PluginClasses;
import com.welvaren.base.plugin.base.third.ui.base.BaseLoginBtnInfo;
import com.welvaren.third.base.interfaces.ILogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The third-party login modules, found by class name: a type is shown when a module for it is
 * present and its library too (hasLib). For vk, V2 (VK ID) comes before V1 (VKSdk).
 */
public class ThirdUIController {
	private static final String[] LOGIN_TYPES = { "google", "facebook", "vk", "apple" };
	private static final String[][] MODULES = {
			{ "vk", "com.welvaren.third.vk.core.v2.VkLoginImplV2", "com.welvaren.third.vk.core.v1.VkLoginImplV1" } };
	private static ThirdUIController sInstance;
	private final Map<String, ILogin> mLogins = new HashMap<String, ILogin>();

	private ThirdUIController() {
		for (String[] module : MODULES) {
			// Index 0 holds the type and the rest are candidates in order. If V2 cannot be created
			// or lacks its library and V1 has its library, vk maps to V1; if neither works, vk is
			// not shown.
			for (int i = 1; i < module.length; i++) {
				ILogin login;
				try {
					login = PluginClasses.create(module[i]);
				} catch (IllegalStateException e) {
					// A candidate that create rejects with IllegalStateException is skipped.
					continue;
				}
				if (login.hasLib()) {
					mLogins.put(module[0], login);
					break;
				}
			}
		}
	}

	public static ThirdUIController getInstance() {
		if (sInstance == null) {
			sInstance = new ThirdUIController();
		}
		return sInstance;
	}

	/**
	 * The module of that type, or null when none is shown.
	 */
	public ILogin getLogin(String aLoginType) {
		return mLogins.get(aLoginType);
	}

	public boolean getLoginBtnShow(String aLoginType) {
		return mLogins.containsKey(aLoginType);
	}

	public List<BaseLoginBtnInfo> getVisibleLoginBtnList() {
		List<BaseLoginBtnInfo> list = new ArrayList<BaseLoginBtnInfo>();
		for (String type : LOGIN_TYPES) {
			// Gives one entry per LOGIN_TYPES value, in that order, shown or not. Only types that
			// have a MODULES row can be true.
			list.add(new BaseLoginBtnInfo(type, getLoginBtnShow(type)));
		}
		return list;
	}

	/**
	 * Shows each button of the map (keyed by login type) whose type is shown, and hides the others.
	 */
	public void updateLoginBtnVisibility(Map<String, View> aButtons) {
		for (Map.Entry<String, View> entry : aButtons.entrySet()) {
			entry.getValue().setVisibility(getLoginBtnShow(entry.getKey()) ? View.VISIBLE : View.GONE);
		}
	}
}
