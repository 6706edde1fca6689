/*
 * Runs the VK login through VkLoginActivity and turns that activity's result into a LoginCallback
 * call. login starts the activity with request code 1001, and the host must forward
 * onActivityResult to onLoginResult. A RESULT_OK result gives code 0 with the token and user id
 * read from the returned intent. Any other result code gives code 1 with the activity's error
 * message, which is also logged and reported. hasLib checks for the VK ID library class rather
 * than the VKSdk class used by VkLoginImplV1.
 */
package com.welvaren.third.vk.core.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ParamMap;
import com.welvaren.third.callback.LoginCallback;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.vk.core.VkLoginActivity;
import com.welvaren.utils.Ut;
import com.welvaren.utils.business.report.ReportManager;

public class VkLoginImplV2 implements ILogin {

    @Override
    public boolean init(Context context, ParamMap extras, LoginCallback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ParamMap extras, LoginCallback callback) {
        // The result comes back through onLoginResult with request code 1001
        activity.startActivityForResult(new Intent(activity, VkLoginActivity.class), 1001);
    }

    @Override
    public void logout() {
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        // Results with other request codes are only logged, and no callback fires for them.
        if (requestCode == 1001) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    Ut.logBaseI("登录成功");
                    if(callback != null){
                        ParamMap extras = new ParamMap();
                        // If data is null here, getStringExtra throws, and the catch below reports
                        // it as a login exception with code 1. This version puts no secret in the
                        // extras.
                        extras.put("vkLoginToken", data.getStringExtra("vkLoginToken"));
                        extras.put("vkUserId", data.getStringExtra("vkUserId"));
                        callback.onCallback(0, "vk login successful", extras);
                    }
                } else {
                    Ut.logBaseI("登录失败");
                    // This default is kept only when no intent came back. If an intent lacks
                    // vkErrorMsg, errorMsg becomes null.
                    String errorMsg = "未知错误";
                    if (data != null) {
                        errorMsg = data.getStringExtra("vkErrorMsg");
                    }
                    if(callback != null){
                        callback.onCallback(1, errorMsg, null);
                    }
                    Ut.logCommonE("VkLoginImpl", "vk login error:"+errorMsg);
                    ReportManager.getInstance().reportError(203016, " error message:" + errorMsg);
                }
            } catch (Exception e) {
                if(callback != null){
                    callback.onCallback(1,"vk login exception: "+e.getMessage(),null);
                }
                Ut.logCommonE("VkLoginImpl", "vk login exception:"+e.getMessage());
                ReportManager.getInstance().reportError(203016, "vk login exception:" + e.getMessage());
            }
        } else {
            Ut.logBaseI("登录时间id：" + requestCode);
        }
    }

    public boolean invoke(String method, ParamMap extras, LoginCallback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.vk.id.VKID");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonI("VkLoginImpl", "vk login lib is not exist");
            return false;
        }
    }

}
