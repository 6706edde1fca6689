package com.welvaren.base.plugin.base.init.net;

/**
 * The URLs of the SDK's requests, built from SiteConfig when created; the plug-in's subclass
 * replaces its own.
 */
public class UrlConfig {
	public static String sAccountLoginUrl;
	public static String sAccountRegisterUrl;
	public static String sUserAgreementUrl;
	public static String sApmUrl;
	public static String sGuestLoginUrl;
	public static String sTokenLoginUrl;
	public static String sThirdLoginUrl;
	public static String sSendPwdMailUrl;
	public static String sEmailConfigUrl;

	public UrlConfig() {
		sAccountLoginUrl = SiteConfig.sApiSite + "user/entry/login";
		sAccountRegisterUrl = SiteConfig.sApiSite + "user/entry/register";
		sUserAgreementUrl = SiteConfig.sMobileSite + "user/agreement";
		sApmUrl = SiteConfig.sPsgwSite + "apiapm/api/apm/default";
		sGuestLoginUrl = SiteConfig.sApiSite + "user/entry/guest";
		sTokenLoginUrl = SiteConfig.sApiSite + "user/entry/token";
		sThirdLoginUrl = SiteConfig.sApiSite + "user/entry/third";
		sSendPwdMailUrl = SiteConfig.sApiSite + "user/ucenter/send_pwd_mail";
		sEmailConfigUrl = SiteConfig.sApiSite + "user/entry/config";
	}
}
