/*
 * Gives the login flow this platform's own screens. Each of the four factory methods returns a new
 * instance of the platform view for login, logout, welcome-back or forgot-password, built with the
 * given context.
 */
package com.welvaren.plugin.base.login.view;

import android.content.Context;

import com.welvaren.base.plugin.base.login.view.base.BaseLoginViewFactory;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ui.BaseViewForgetPwd;
import com.welvaren.base.plugin.base.login.view.login.ui.BaseViewLogin;
import com.welvaren.base.plugin.base.login.view.logout.ui.BaseViewLogout;
import com.welvaren.base.plugin.base.login.view.welback.ui.BaseViewWelBack;
import com.welvaren.plugin.base.login.forgetpwd.ForgetPwdEmailView;
import com.welvaren.plugin.base.login.loginview.EmailLoginView;
import com.welvaren.plugin.base.login.logout.LogoutView;
import com.welvaren.plugin.base.login.view.welback.WelBackLoginView;

/**
 * 创建界面的工厂类
 */
public class PlatLoginViewFactory extends BaseLoginViewFactory {

    @Override
    public BaseViewLogin createLoginView(Context aContext) {
        // A new view is built on every call and nothing is cached here, so a caller that wants
        // reuse must keep the instance itself.
        return new EmailLoginView(aContext);
    }

    @Override
    public BaseViewLogout createLogoutView(Context aContext) {
        return new LogoutView(aContext);
    }

    @Override
    public BaseViewWelBack createWelBackView(Context aContext) {
        return new WelBackLoginView(aContext);
    }

    @Override
    public BaseViewForgetPwd createForgetPwdView(Context aContext) {
        // When the universal view class is present, PlatLoginAdapter builds a ViewForgetPwd
        // directly instead of getting this email view from the factory.
        return new ForgetPwdEmailView(aContext);
    }
}
