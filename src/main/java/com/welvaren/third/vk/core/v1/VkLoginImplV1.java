/*
 * Wraps the VK SDK login for the ILogin interface. login asks VKSdk to sign in with a fixed set of
 * permission scopes. The host activity's result must then be passed to onLoginResult. There the
 * SDK's token or error becomes one LoginCallback call: code 0 with the token, secret and user id
 * in a ParamMap, or code 1 with a message. Errors and exceptions are logged and sent to
 * ReportManager. hasLib lets callers check that the SDK is present before logging in.
 */
package com.welvaren.third.vk.core.v1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ParamMap;
import com.welvaren.third.callback.LoginCallback;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.utils.Ut;
import com.welvaren.utils.business.report.ReportManager;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VkLoginImplV1 implements ILogin {

    /**
     * These permission scopes are sent unchanged to VKSdk.login on every login.
     */
    private static final String[] scopes = new String[] {"friends", "offline", "groups", "wall", "photos"};

    private static final String TAG = "VkLoginImpl";

    @Override
    public boolean init(Context context, ParamMap extras, LoginCallback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ParamMap extras, LoginCallback callback) {
        try {
            VKSdk.login(activity, scopes);
        } catch (Throwable e) {
            if(callback != null){
                callback.onCallback(1,e.getMessage(),null);
            }
        }
    }

    @Override
    public void logout() {
        try {
            VKSdk.logout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        try {
            // The result is handed to the SDK, which reports back through onResult or onError
            // below.
            VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken result) {
                    if(callback != null){
                        ParamMap extras = new ParamMap();
                        // Consumers read the result by these key names, and VkLoginImplV2 uses the
                        // same names for the token and user id.
                        extras.put("vkLoginToken", result.accessToken);
                        extras.put("vkLoginSecret", result.secret);
                        extras.put("vkUserId", result.userId);
                        callback.onCallback(0, "vk login successful", extras);
                    }
                    Ut.logCommonI(TAG, "vk login successful");
                }

                public void onError(VKError error) {
                    if(callback != null){
                        callback.onCallback(1, error.errorMessage, null);
                    }
                    Ut.logCommonE(TAG, "vk login error:"+error.errorMessage);
                    // Failures from the SDK and exceptions in the catch below are reported under
                    // the same error code, and the message tells them apart.
                    ReportManager.getInstance().reportError(203016, "vk login error code:" + error.errorCode + ", error message:" + error.errorMessage);
                }
            });
        } catch (Throwable e) {
            if(callback != null){
                callback.onCallback(1,"vk login exception: "+e.getMessage(),null);
            }
            Ut.logCommonE(TAG, "vk login exception:"+e.getMessage());
            ReportManager.getInstance().reportError(203016, "vk login exception:" + e.getMessage());
        }
    }

    public boolean invoke(String method, ParamMap extras, LoginCallback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {

            // Class.forName only checks that the SDK class can be loaded. A missing class gives
            // false instead of an exception.
            Class.forName("com.vk.sdk.VKSdk");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonI(TAG, "vk login lib is not exist");
            return false;
        }
    }
}
