/*
 * Customizes the base login adapter. It builds the POST requests for account login and
 * registration from the common request info plus the user name and password, and it picks between
 * two forgot-password flows. If the universal forgot-password view class can be loaded, it uses
 * the base find-password dialog and its own ViewForgetPwd screen. Otherwise it shows a local
 * dialog that opens the email recovery web page, and it uses the base forgot-password view.
 */
package com.welvaren.plugin.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welvaren.base.plugin.base.init.net.SiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ForgetPwdPresenter;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ViewForgetPwd;
import com.welvaren.base.plugin.base.utils.WebPageDialog;
import com.welvaren.base.plugin.base.utils.dialog.CustomDialogUtil;
import com.welvaren.utils.business.request.CommonHttpRequestInfo;
import com.welvaren.utils.http.core.request.HttpRequestParams;

public class PlatLoginAdapter extends BaseLoginAdapterImpl {
    @Override
    protected HttpRequestParams createAccountLoginParams(String aUserName, String aUserPsw) {
        CommonHttpRequestInfo requestInfo = mAppInfo.getCommonHttpRequestInfo("",
                false, false);
        // The redirect_uri and the common URL params go in as URL params, while the common body
        // params, the action and the credentials go in as body params.
        return new HttpRequestParams.Builder()
                .method(HttpRequestParams.HttpMethod.POST)
                .url(UrlConfig.sAccountLoginUrl)
                .urlParam("redirect_uri", SiteConfig.sRedireceSite)
                .urlParams(requestInfo.getUrlParams())
                .params(requestInfo.getParams())
                .param("_a", "login")
                .param("user_name", aUserName)
                .param("user_pwd", aUserPsw)
                .build();
    }

    @Override
    protected HttpRequestParams createAccountRegisterParams(int aType, String aUserName, String aUserPsw,
                                              String aFbid, String aToken, String aOriginalInfo) {
        CommonHttpRequestInfo requestInfo = mAppInfo.getCommonHttpRequestInfo("", false, false);
        // Unlike the login request, this one sets encrypt(true) and sends the action reg.
        HttpRequestParams httpRequestParams = new HttpRequestParams.Builder()
                .method(HttpRequestParams.HttpMethod.POST)
                .url(UrlConfig.sAccountRegisterUrl)
                .encrypt(true)
                .urlParam("redirect_uri", SiteConfig.sRedireceSite)
                .urlParams(requestInfo.getUrlParams())
                .params(requestInfo.getParams())
                .param("_a", "reg")
                .param("user_name", aUserName)
                .param("user_pwd", aUserPsw)
                .build();
        // Type 6 also sends aOriginalInfo as tmp_user_name, put into the params map after build;
        // other types send only the name and password.
        if(aType == 6){
            httpRequestParams.getParams().put("tmp_user_name",aOriginalInfo);
        }
        return httpRequestParams;
    }

    @Override
    protected void showDialogFindPsw(final String title, final String userName) {
        // When the universal view class is present, the base dialog handles this, and the local
        // dialog below is not built.
        if(isShowUniversalView()){
            super.showDialogFindPsw(title,userName);
            return;
        }else{
            Dialog dialog = CustomDialogUtil.createCustomDialog(CustomDialogUtil.TYPE.TYPE_ONE, (Activity) mContext,
                    BaseLanguageUtils.getValue("\u5e33\u865f\u6216\u5bc6\u78bc\u8f38\u5165\u932f\u8aa4"),title,
                    BaseLanguageUtils.getValue("\u627e\u56de\u5bc6\u78bc"), new View.OnClickListener() {
                        // Clicking the button opens the find-by-email page in a WebPageDialog
                        // titled with the same language value as the button.
                        public void onClick(View v) {
                            String url = SiteConfig.sMobileSite + "user/ucenter/find_by_email";
                            //打开找回密码页面
                            new WebPageDialog(mContext,url,null)
                                    .show(BaseLanguageUtils.getValue("\u627e\u56de\u5bc6\u78bc"));
                        }
                    },userName,null);
            // With setCancelable(false), the back key does not close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void showForgotPwdView() {
        if(!isShowUniversalView()){
            super.showForgotPwdView();
            return;
        }
        // The view and presenter are created on the first call and reused afterwards; the listener
        // is wired only at creation.
        if(mViewforgotPwd == null){
            mViewforgotPwd = new ViewForgetPwd(mContext);
            mForgetPwdPresenter = new ForgetPwdPresenter(mContext, mViewforgotPwd);
            mViewforgotPwd.setOnViewListener(mViewListener);
        }
        // Type 7 is set again on every call, before the view is animated in.
        mViewforgotPwd.setType(7);
        showNextViewAnim(mViewforgotPwd.getViewForgetPwd());
    }

    /**
     * Detects the universal forgot-password UI by loading its class by name, so any exception,
     * such as ClassNotFoundException, means the UI is absent. The lookup runs again on every call.
     */
    private boolean isShowUniversalView(){
        try {
            Class.forName("com.welvaren.customui.universal.forgetpwd.UniversalForgetPwdView");
            return true;
        }catch (Exception e){
            return false;
        }
    }

    private String getIconNameByUserName(String aUserName) {
        String iconName = "";
        if(aUserName.contains("@google")){
            iconName = "icon_google.png";
        }else if(aUserName.contains("@facebook")){
            iconName = "icon_facebook_small.png";
        }else if(aUserName.contains("@apple")){
            iconName = "icon_apple_small.png";
        }else if(aUserName.contains("@twitter")){
            iconName = "icon_twitter.png";
        }else if(aUserName.contains("@vk")){
            iconName = "icon_vk.png";
        }else if(aUserName.contains("@huawei")){
            iconName = "icon_hw.png";
        }else if(aUserName.contains("@tmp")){
            iconName = "icon_guest.png";
        }else{
            iconName = "icon_mail.png";
        }
        return iconName;
    }
}
