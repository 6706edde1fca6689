/*
 * Stores the saved accounts as one JSON array of objects with username, access_token and uid, plus
 * a file holding only the uid of the last saved user. Every change loads the whole array, edits
 * the list in memory and rewrites the whole file, so the newest save is always at index 0. Read
 * and parse failures never throw: they give an empty list or a null last user.
 */
package com.welvaren.base.plugin.base.login.user;

import android.content.Context;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.user.data.UserInfo;
import com.welvaren.utils.Ut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The users saved on the device, newest first, in a file under WelvarenLocalConfig's account path;
 * the uid of the last user is kept under its uid path.
 */
public class UserManager {
	private static final String TAG = "UserManager";

	public static List<UserInfo> load(Context aContext) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		try {
			// A missing file, an empty file or text that is not a JSON array all end in the catch
			// below, leaving the list empty.
			JSONArray array = new JSONArray(read(getAccountsFile(aContext)));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// optString gives "" for a missing key, so an entry without a uid loads with uid
				// "".
				users.add(new UserInfo(item.optString("username"), item.optString("access_token"), item.optString("uid")));
			}
		} catch (IOException | JSONException e) {
			Ut.logBaseI(TAG, "no saved users: " + e.getMessage());
		}
		return users;
	}

	/**
	 * Saves aUser first, replacing the saved user with the same uid, and makes it the last user.
	 */
	public static void save(Context aContext, UserInfo aUser) {
		List<UserInfo> users = load(aContext);
		// Walking backwards keeps the indices still to visit valid while removing. Example: saved
		// [A uid 2, B uid 5]. Saving a new B with uid 5 removes index 1 and then inserts at 0,
		// giving [B, A], and the uid file holds 5.
		for (int i = users.size() - 1; i >= 0; i--) {
			if (users.get(i).uid.equals(aUser.uid)) {
				users.remove(i);
			}
		}
		users.add(0, aUser);
		write(aContext, users);
		write(getUidFile(aContext), aUser.uid);
	}

	/**
	 * Matches on username, not uid, and leaves the uid file as it is. If the removed user was the
	 * last one, getLastUser then finds no match and returns null.
	 */
	public static void remove(Context aContext, String aUserName) {
		List<UserInfo> users = load(aContext);
		for (int i = users.size() - 1; i >= 0; i--) {
			if (users.get(i).username.equals(aUserName)) {
				users.remove(i);
			}
		}
		write(aContext, users);
	}

	/**
	 * The saved user whose uid was saved last, or null.
	 */
	public static UserInfo getLastUser(Context aContext) {
		try {
			String uid = read(getUidFile(aContext));
			for (UserInfo user : load(aContext)) {
				if (user.uid.equals(uid)) {
					return user;
				}
			}
		} catch (IOException e) {
			Ut.logBaseI(TAG, "no last user");
		}
		return null;
	}

	private static void write(Context aContext, List<UserInfo> aUsers) {
		JSONArray array = new JSONArray();
		try {
			for (UserInfo user : aUsers) {
				array.put(new JSONObject().put("username", user.username).put("access_token", user.access_token)
						.put("uid", user.uid));
			}
		} catch (JSONException e) {
			Ut.logCommonE(TAG, "save failed: " + e.getMessage());
		}
		write(getAccountsFile(aContext), array.toString());
	}

	private static File getAccountsFile(Context aContext) {
		return new File(aContext.getFilesDir(), WelvarenLocalConfig.sAccountSavedPathPrefix + "accounts");
	}

	private static File getUidFile(Context aContext) {
		return new File(aContext.getFilesDir(), WelvarenLocalConfig.sUidSavedPath);
	}

	private static String read(File aFile) throws IOException {
		FileInputStream in = new FileInputStream(aFile);
		try {
			// Sizes one buffer by the file length and loops because a single read may return fewer
			// bytes. An early end of stream keeps only the bytes already read.
			byte[] data = new byte[(int) aFile.length()];
			int offset = 0;
			while (offset < data.length) {
				int read = in.read(data, offset, data.length - offset);
				if (read < 0) {
					break;
				}
				offset += read;
			}
			return new String(data, 0, offset, "UTF-8");
		} finally {
			in.close();
		}
	}

	private static void write(File aFile, String aText) {
		// Creates any missing parent folders the configured path names before the file is opened.
		aFile.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(aFile);
			try {
				out.write(aText.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Ut.logCommonE(TAG, "save failed: " + e.getMessage());
		}
	}
}
