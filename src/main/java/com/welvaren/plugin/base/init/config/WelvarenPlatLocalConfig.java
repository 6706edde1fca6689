/*
 * Tailors the base local config. After the base load, loadConfig reads the isHide4399 flag from
 * the class named by getConfigClassName, and initSavedPath replaces the account path prefix and
 * builds a per-client UID path.
 */
package com.welvaren.plugin.base.init.config;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.utils.Ut;

import java.io.File;

public class WelvarenPlatLocalConfig extends WelvarenLocalConfig {
	/**true 隐藏平台和论坛等外部信息， false 显示*/
	public static boolean sIsHide4399;
	
   	@Override
   	protected void loadConfig() {
   		super.loadConfig();
   		
   		sIsHide4399 = Ut.getStaticBooleanField(configClass, "isHide4399", true);

   		// The platform domain replaces the base domain only when external info is shown; otherwise
   		// the base value stays.
   		if(!sIsHide4399) {
   			sDomainName = "platform-hk.example";
   		}
   	}
   	
   	@Override
   	protected String getConfigClassName() {
   		return "com.ssjj.fnsdk.platform.FNConfigHK";
   	}
   	
   	@Override
   	protected void initSavedPath() {
   		super.initSavedPath();
   		sAccountSavedPathPrefix = "/welvaren/bin/4/";
		// The UID path is the decoded segment, then the client ID, then 4, each preceded by the
		// platform file separator.
		sUidSavedPath = File.separator + Ut.decodeBase64ToString("c3NqanN5X2hrL2dhbWU=") +
				File.separator + AppInfo.getInstance().getClientId() + File.separator + "4";
   	}
}
