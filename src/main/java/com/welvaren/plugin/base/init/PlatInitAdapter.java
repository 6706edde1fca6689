/*
 * Extends the base init flow. After the base init it initializes LogoutHelper and calls
 * getEmailConfig, and after login finishes it notifies LogoutHelper; application-level init goes
 * straight to the base class.
 */
package com.welvaren.plugin.base.init;

import android.content.Context;

import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.login.view.logout.LogoutHelper;
import com.welvaren.net.SsjjHaiWaiParams;

public class PlatInitAdapter extends BaseInitAdapter {
    @Override
    public void init(Context aContext, SsjjHaiWaiParams aParams) {
        super.init(aContext, aParams);
        LogoutHelper.init(aContext);
        getEmailConfig(aContext);
    }
    @Override
    public void applicationInit(Context aContext, SsjjHaiWaiParams aParams) {
        super.applicationInit(aContext, aParams);
    }

    @Override
    public void initAfterLoginFinished(Context aContext) {
        super.initAfterLoginFinished(aContext);
        LogoutHelper.onLoginFinished();
    }
}
