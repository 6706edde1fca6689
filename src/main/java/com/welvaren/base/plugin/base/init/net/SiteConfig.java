package com.welvaren.base.plugin.base.init.net;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;

/**
 * The platform's sites, from the domain. The system property "welvaren.site" (a base URL ending
 * in "/") points every site at one server instead, e.g. a stand-in on this machine.
 */
public class SiteConfig {
	public static final String SITE_PROPERTY = "welvaren.site";
	public static String sApiSite;
	public static String sMobileSite;
	public static String sPsgwSite;
	public static String sRedireceSite;

	public static void init() {
		String site = System.getProperty(SITE_PROPERTY);
		if (site != null && site.length() > 0) {
			sApiSite = site;
			sMobileSite = site;
			sPsgwSite = site;
		} else {
			sApiSite = "https://api." + WelvarenLocalConfig.sDomainName + "/";
			sMobileSite = "https://m." + WelvarenLocalConfig.sDomainName + "/";
			sPsgwSite = "https://psgw." + WelvarenLocalConfig.sDomainName + "/";
		}
		// Always derived from the mobile site, so under either branch it ends in
		// user/entry/redirect.
		sRedireceSite = sMobileSite + "user/entry/redirect";
	}
}
