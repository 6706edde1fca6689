/*
 * Starts the SDK from the host's params and fetches the login UI's config. applicationInit and
 * init both run initBase, so calling both, as the example host does, repeats every step. Each step
 * builds on the one before it: the sites need the domain, and the URLs need the sites. The
 * plug-in's adapters and view factory are created last, once the config is in place.
 * getEmailConfig is a separate call whose answer is stored in InitConfigManager.
 */
package com.welvaren.base.plugin.base.init;

import android.content.Context;

import com.welvaren.base.plugin.base.Language;
import com.welvaren.base.plugin.base.PluginClasses;
import com.welvaren.base.plugin.base.event.BaseEventAdapterImpl;
import com.welvaren.base.plugin.base.init.config.InitConfigManager;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.base.BaseLoginViewFactory;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpClient;
import com.welvaren.utils.http.core.request.HttpRequestParams;

import org.json.JSONObject;

/**
 * The host's entry to the SDK's start; the instance is the plug-in's init adapter. The params
 * carry the game's "clientId".
 */
public class BaseInitAdapter {
	private static final String TAG = "BaseInitAdapter";
	private static BaseInitAdapter sInstance;

	public static BaseInitAdapter getInstance() {
		if (sInstance == null) {
			sInstance = PluginClasses.create(PluginClasses.INIT_ADAPTER);
		}
		return sInstance;
	}

	public void applicationInit(Context aContext, SsjjHaiWaiParams aParams) {
		initBase(aContext, aParams);
	}

	public void init(Context aContext, SsjjHaiWaiParams aParams) {
		initBase(aContext, aParams);
	}

	/**
	 * Client id, local config, sites, URLs, language, event names, then the plug-in's adapters and
	 * view factory.
	 */
	private void initBase(Context aContext, SsjjHaiWaiParams aParams) {
		AppInfo.getInstance().init(aParams);
		// Resets the domain and saved-user paths before SiteConfig.init reads the domain to build
		// the sites.
		PluginClasses.<WelvarenLocalConfig>create(PluginClasses.LOCAL_CONFIG).init();
		SiteConfig.init();
		// Created only for its constructor, which fills the static URLs from the sites just set,
		// so it must follow SiteConfig.init.
		PluginClasses.<UrlConfig>create(PluginClasses.URL_CONFIG);
		PluginClasses.<Language>create(PluginClasses.LANGUAGE).init(aContext);
		// Created only so that its constructor sets the static event names.
		PluginClasses.create(PluginClasses.EVENT_CONSTANTS);
		// On the first run these calls create each singleton; on later runs the instances already
		// exist and nothing changes.
		BaseEventAdapterImpl.getInstance();
		BaseLoginAdapterImpl.getInstance();
		BaseLoginViewFactory.getInstance();
		Ut.logBaseI(TAG, "init client " + AppInfo.getInstance().getClientId() + " on " + SiteConfig.sApiSite);
	}

	public void initAfterLoginFinished(Context aContext) {
		Ut.logBaseI(TAG, "initAfterLoginFinished");
	}

	/**
	 * Fetches the config that the login UI reads into InitConfigManager.
	 */
	public void getEmailConfig(Context aContext) {
		HttpRequestParams params = new HttpRequestParams.Builder()
				.url(UrlConfig.sEmailConfigUrl)
				.urlParams(AppInfo.getInstance().getCommonHttpRequestInfo("", false, false).getUrlParams())
				.build();
		HttpClient.send(params, new HttpClient.Callback() {
			@Override
			public void onResult(String aBody, String aError) {
				// parseAnswer turns a missing or malformed body into code -1 with the error as
				// msg, so the failure branch below also covers network errors.
				JSONObject answer = BaseLoginAdapterImpl.parseAnswer(aBody, aError);
				JSONObject data = answer.optJSONObject("data");
				// A non-zero code or missing data leaves the previous config unchanged.
				if (answer.optInt("code", -1) != 0 || data == null) {
					Ut.logCommonE(TAG, "getEmailConfig failed: " + answer.optString("msg"));
					return;
				}
				// Missing fields become false and an empty string.
				InitConfigManager.getInstance().setConfig(data.optBoolean("agreement_checked"),
						data.optString("logout_img_url"));
			}
		});
	}
}
