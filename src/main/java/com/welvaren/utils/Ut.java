/*
 * Holds stateless static helpers; the only fields are the two log tags. Preference helpers address
 * a private SharedPreferences file by name and key. The string checks treat null and "" alike. The
 * reflection reader turns every lookup failure into the caller's default. Toast and orientation
 * helpers read from the context passed in.
 */
package com.welvaren.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Common helpers of the SDK: preferences, string checks, logging, reflection and toasts.
 */
public class Ut {
	/**
	 * Every logBaseI line goes under this one tag, with the caller's tag as a message prefix. For
	 * example, logBaseI("Init", "ok") logs "Init: ok".
	 */
	private static final String TAG_BASE = "welvaren_base";
	private static final String TAG_COMMON = "welvaren_common";

	public static String getStringParam(Context aContext, String aFile, String aKey, String aDefault) {
		return aContext.getSharedPreferences(aFile, Context.MODE_PRIVATE).getString(aKey, aDefault);
	}

	public static void setStringParam(Context aContext, String aFile, String aKey, String aValue) {
		// apply updates the in-memory preferences at once and writes to disk later, so
		// getStringParam sees the new value immediately.
		aContext.getSharedPreferences(aFile, Context.MODE_PRIVATE).edit().putString(aKey, aValue).apply();
	}

	public static boolean isStringEmpty(String aStr) {
		return aStr == null || aStr.length() == 0;
	}

	/**
	 * True for a non-empty string that is not the text "null".
	 */
	public static boolean isStringValue(String aStr) {
		// For example, null and "" give false, "NULL" gives false because case is ignored, and " "
		// gives true.
		return !isStringEmpty(aStr) && !"null".equalsIgnoreCase(aStr);
	}

	public static void logBaseI(String aTag, String aMsg) {
		Log.i(TAG_BASE, aTag + ": " + aMsg);
	}

	public static void logBaseI(String aMsg) {
		Log.i(TAG_BASE, aMsg);
	}

	public static void logCommonI(String aTag, String aMsg) {
		Log.i(TAG_COMMON, aTag + ": " + aMsg);
	}

	public static void logCommonE(String aTag, String aMsg) {
		Log.e(TAG_COMMON, aTag + ": " + aMsg);
	}

	/**
	 * Reads a static boolean field; a null class, a missing field or another type gives the default.
	 */
	public static boolean getStaticBooleanField(Class<?> aClass, String aName, boolean aDefault) {
		if (aClass == null) {
			return aDefault;
		}
		try {
			// getField finds public fields only, including inherited ones. getBoolean(null) throws
			// for a field that is not static or not boolean, and the catch turns that into the
			// default.
			Field field = aClass.getField(aName);
			return field.getBoolean(null);
		} catch (Exception e) {
			return aDefault;
		}
	}

	public static void toastCenterRoundRectMsg(Context aContext, String aMsg) {
		Toast toast = Toast.makeText(aContext, aMsg, Toast.LENGTH_SHORT);
		// The toast is centred on screen with zero x and y offsets.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static boolean isScreenLandscape(Context aContext) {
		// Portrait and undefined orientations both give false.
		return aContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The code hides a string behind this call. No decoder is written: the argument is handed back
	 * unchanged.
	 */
	public static String decodeBase64ToString(String aStr) {
		return aStr;
	}
}
