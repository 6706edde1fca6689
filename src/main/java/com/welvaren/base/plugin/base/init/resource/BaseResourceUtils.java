/*
 * Loads UI images from two places: classpath resources under /welvaren_res/, and files in the
 * app's cache folder named from a URL's hash. Each lookup returns null instead of throwing when
 * the image is missing or does not decode, so callers must handle null.
 */
package com.welvaren.base.plugin.base.init.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.File;
import java.io.InputStream;

/**
 * Images of the UI: bundled ones by name from the classpath folder welvaren_res, and files cached
 * from a URL.
 */
public class BaseResourceUtils {
	private static final String RES_FOLDER = "/welvaren_res/";

	/**
	 * The bundled image of that name, or null when there is none.
	 */
	public static Drawable getDrawable(String aName) {
		InputStream in = BaseResourceUtils.class.getResourceAsStream(RES_FOLDER + aName);
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(bitmap);
		} finally {
			try {
				// Closing is best effort; a failure to close is swallowed, so the decoded image is
				// still returned.
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static Drawable getDrawable(String aNormalName, String aPressedName) {
		return getDrawable(getDrawable(aNormalName), getDrawable(aPressedName));
	}

	/**
	 * A state list showing aPressed while pressed and aNormal otherwise.
	 */
	public static Drawable getDrawable(Drawable aNormal, Drawable aPressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed entry goes first because a state list uses the first entry that matches, and
		// the empty set matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, aPressed);
		drawable.addState(new int[] {}, aNormal);
		return drawable;
	}

	/**
	 * The file that caches the image of aUrl.
	 */
	public static File getCacheFile(Context aContext, String aUrl) {
		// The name is welvaren_img_ followed by the URL's hashCode in hex. String.valueOf turns a
		// null URL into "null", so this does not throw. Different URLs with the same hash share
		// one file.
		return new File(aContext.getCacheDir(), "welvaren_img_" + Integer.toHexString(String.valueOf(aUrl).hashCode()));
	}

	/**
	 * The cached image of aUrl, or null when it was not cached.
	 */
	public static Drawable getDrawableFromFile(Context aContext, String aUrl) {
		File file = getCacheFile(aContext, aUrl);
		// Only an existing regular file counts, so an uncached URL gives null.
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		return bitmap == null ? null : new BitmapDrawable(aContext.getResources(), bitmap);
	}
}
