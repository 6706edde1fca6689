/*
 * Stand-in for the VK Android SDK (a sign-in service that can't be reached here; its package is
 * served only as an AAR): login asks the VK app for a login through an activity result, and
 * onActivityResult answers from that result only (extras access_token, secret, user_id, or
 * error_code and error_message).
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.action.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0x5A1;

    public static void login(Activity activity, String... scopes) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("scope", scopes);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Returns false for another request's result.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        // Nothing is stored here, unlike the VK Android SDK, which keeps the token as its current
        // one.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            VKAccessToken token = new VKAccessToken();
            token.accessToken = data.getStringExtra("access_token");
            token.secret = data.getStringExtra("secret");
            token.userId = data.getStringExtra("user_id");
            callback.onResult(token);
        } else {
            VKError error = new VKError(data == null ? VKError.VK_CANCELED
                    : data.getIntExtra("error_code", VKError.VK_CANCELED));
            error.errorMessage = data == null ? "canceled" : data.getStringExtra("error_message");
            callback.onError(error);
        }
        return true;
    }

    /**
     * Nothing to clear: the stand-in keeps no session.
     */
    public static void logout() {
    }
}
