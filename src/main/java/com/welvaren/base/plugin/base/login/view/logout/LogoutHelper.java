/*
 * Handles two jobs around the logout dialog. onLoginFinished caches the image whose URL the init
 * config names, on a background thread, unless it is cached already. It does nothing until init
 * has stored a context. showLogoutView builds the factory's logout view for the same URL and wires
 * its buttons.
 */
package com.welvaren.base.plugin.base.login.view.logout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.resource.BaseResourceUtils;
import com.welvaren.base.plugin.base.login.view.base.BaseLoginViewFactory;
import com.welvaren.base.plugin.base.login.view.logout.ui.BaseViewLogout;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the logout dialog, and caches the logout image that the server named.
 */
public class LogoutHelper {
	private static Context sContext;

	public static void init(Context aContext) {
		// Keeps the application context, so the static field does not hold an Activity.
		sContext = aContext.getApplicationContext();
	}

	/**
	 * Downloads the logout image named by the config into the cache, off the main thread.
	 */
	public static void onLoginFinished() {
		final String url = InitConfigManager.getInstance().getLogoutImgUrl();
		if (sContext == null || Ut.isStringEmpty(url)) {
			return;
		}
		final File file = BaseResourceUtils.getCacheFile(sContext, url);
		// A file at the cache path means a finished download, because downloads reach it only
		// through the rename below.
		if (file.isFile()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = HttpClient.download(url);
					// Writing to a separate .part file and then renaming it keeps a half-written
					// image from appearing at the cache path.
					File part = new File(file.getPath() + ".part");
					try (FileOutputStream out = new FileOutputStream(part)) {
						out.write(data);
					}
					part.renameTo(file);
				} catch (Exception e) {
					// Failures are only logged. The file stays missing, so the next call tries
					// again.
					Ut.logCommonE("LogoutHelper", "logout image not cached: " + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Shows the logout view in a dialog: close dismisses it, confirm dismisses it and runs aOnLogout.
	 */
	public static Dialog showLogoutView(Activity aActivity, final View.OnClickListener aOnLogout) {
		BaseViewLogout logoutView = BaseLoginViewFactory.getInstance().createLogoutView(aActivity);
		final Dialog dialog = new Dialog(aActivity, android.R.style.Theme_Translucent_NoTitleBar);
		// createView must run before the listeners are set, because it is what fills btnClose and
		// btnLogout.
		dialog.setContentView(logoutView.createView(aActivity, InitConfigManager.getInstance().getLogoutImgUrl()));
		logoutView.btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		logoutView.btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before aOnLogout runs.
				dialog.dismiss();
				aOnLogout.onClick(v);
			}
		});
		dialog.show();
		return dialog;
	}
}
