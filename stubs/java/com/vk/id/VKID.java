/*
 * Stand-in for the VK ID SDK (a sign-in service that can't be reached here): only what
 * VkLoginActivity calls. authorize answers with the account that the run gives it through the
 * system properties "vkid.access_token" and "vkid.user_id", and fails when the run gives none.
 */
package com.vk.id;

import android.content.Context;

import com.vk.id.auth.VKIDAuthCallback;

public class VKID {
    public VKID(Context context) {
    }

    /**
     * Answers at once here; the VK ID SDK answers only after its sign-in screen.
     */
    public void authorize(VKIDAuthCallback callback) {
        String token = System.getProperty("vkid.access_token");
        String userId = System.getProperty("vkid.user_id");
        if (token == null || userId == null) {
            callback.onFail(new VKIDAuthFail("no VK ID account was given to this run"));
        } else {
            callback.onAuth(new AccessToken(token, Long.parseLong(userId)));
        }
    }
}
