/*
 * On construction, builds the login, register, user agreement and APM URLs by appending fixed
 * paths to the SiteConfig base sites, so those sites must be set before an instance is made.
 */
package com.welvaren.plugin.base.init.net;

import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;

public class WelvarenPlatUrlConfig extends UrlConfig {
	public WelvarenPlatUrlConfig() {
		sAccountLoginUrl = SiteConfig.sApiSite + "user/entry/login";
		sAccountRegisterUrl = SiteConfig.sApiSite + "user/entry/register";
		sUserAgreementUrl = SiteConfig.sMobileSite + "user/aggreement";
		sApmUrl = SiteConfig.sPsgwSite + "apiapm/api/apm/YOUR_APM_APP_ID";
	}
}
