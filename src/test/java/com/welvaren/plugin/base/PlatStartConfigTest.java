/*
 * Tests that call the SDK's application init through BaseInitAdapter with a given clientId and
 * then read the static fields that the init fills. These are the hide flag copied from
 * FNConfigHK.isHide4399, the UrlConfig addresses, the save paths in WelvarenLocalConfig, the
 * current language and the EventConstants names. The tests share that static state and the
 * JVM-wide system property SiteConfig.SITE_PROPERTY. Each start overwrites what the previous one
 * set, so every assertion reads only the state left by the latest start.
 */
package com.welvaren.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.ssjj.fnsdk.platform.FNConfigHK;
import com.welvaren.base.plugin.base.Language;
import com.welvaren.base.plugin.base.event.EventConstants;
import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;
import com.welvaren.utils.Ut;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the SDK's start sets up from the plug-in: local config, sites and URLs, language and event
 * names.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatStartConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only clientId goes into the params. The init's results are visible only through static
     * fields, so callers must assert after this returns and before the next start.
     */
    private void start(String clientId) {
        BaseInitAdapter.getInstance().applicationInit(context, new SsjjHaiWaiParams().add("clientId", clientId));
    }

    @After
    public void restore() {
        // The flag is static and outlives a test, so it is set back to true here; otherwise a test
        // that set it to false would leave the next test on the other domain.
        FNConfigHK.isHide4399 = true;
    }

    @Test
    public void gameConfigPicksTheDomainThatSitesAndUrlsFollow() {
        // With the property cleared, the domain is chosen by the flag alone. The APM, login,
        // register and agreement URLs then all follow the same host.
        System.clearProperty(SiteConfig.SITE_PROPERTY);
        FNConfigHK.isHide4399 = false;
        start("game1");
        assertFalse(WelvarenPlatLocalConfig.sIsHide4399);
        assertEquals("https://api.platform-hk.example/user/entry/login", UrlConfig.sAccountLoginUrl);
        assertEquals("https://api.platform-hk.example/user/entry/register", UrlConfig.sAccountRegisterUrl);
        assertEquals("https://m.platform-hk.example/user/aggreement", UrlConfig.sUserAgreementUrl);
        assertEquals("https://psgw.platform-hk.example/apiapm/api/apm/YOUR_APM_APP_ID", UrlConfig.sApmUrl);
        assertEquals("/welvaren/bin/4/", WelvarenLocalConfig.sAccountSavedPathPrefix);
        assertEquals("/c3NqanN5X2hrL2dhbWU=/game1/4", WelvarenLocalConfig.sUidSavedPath);

        FNConfigHK.isHide4399 = true;
        start("game1");
        assertTrue(WelvarenPlatLocalConfig.sIsHide4399);
        assertEquals("https://api.platform.example/user/entry/login", UrlConfig.sAccountLoginUrl);

        // A set property replaces the domain as the base URL: the APM path
        // apiapm/api/apm/YOUR_APM_APP_ID is appended to it. The property is cleared again so later
        // tests are not affected.
        System.setProperty(SiteConfig.SITE_PROPERTY, "http://127.0.0.1:9/");
        start("game1");
        assertEquals("http://127.0.0.1:9/apiapm/api/apm/YOUR_APM_APP_ID", UrlConfig.sApmUrl);
        System.clearProperty(SiteConfig.SITE_PROPERTY);
    }

    @Test
    public void missingConfigFieldKeepsExternalInfoHidden() {
        // A null class, or a class without the field, yields the given default true, so the
        // missing config field keeps external info hidden.
        assertTrue(Ut.getStaticBooleanField(null, "isHide4399", true));
        assertTrue(Ut.getStaticBooleanField(String.class, "isHide4399", true));
    }

    @Test
    public void storedHkRegionGivesZhTwOnce() {
        // A stored region of HK gives zh_tw on start, and the start then erases it (it reads back
        // as empty), so it applies only once.
        Ut.setStringParam(context, "_region_", "region", "HK");
        start("game1");
        assertEquals("zh_tw", Language.getCurrentLanguage());
        assertEquals("", Ut.getStringParam(context, "_region_", "region", ""));

        // Once the region is gone, a stored language preference decides the language on the next
        // start.
        Ut.setStringParam(context, "welvaren_hw_lang_pref", "language", "en");
        start("game1");
        assertEquals("en", Language.getCurrentLanguage());
    }

    @Test
    public void onlyTheMatchedClientKeepsTheBaseEventNames() {
        // Only YOUR_CLIENT_ID keeps "install". Any other client id gets "own_install", while the
        // other names checked stay as asserted below.
        start("YOUR_CLIENT_ID");
        assertEquals("install", EventConstants.sInstallEvent);
        start("other_game");
        assertEquals("own_install", EventConstants.sInstallEvent);
        assertEquals("retention", EventConstants.sInstallRetentionEvent);
        assertEquals("game_time", EventConstants.sGameTimeEvent);
        assertEquals("Create role", EventConstants.sCreateRoleEvent);
        assertEquals("Finish guide", EventConstants.sFINISH_GUIDE_EVENT);
    }
}
