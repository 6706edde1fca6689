/*
 * An Activity with no layout of its own that exists only to run VK ID authorization. onCreate
 * starts authorize with this activity. Each callback packs its outcome into an Intent, sets it as
 * the activity result and finishes, so the starter receives it through onActivityResult.
 */
package com.welvaren.third.vk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.id.AccessToken;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;
import com.vk.id.auth.VKIDAuthCallback;

/**
 * Runs the VK ID login and finishes with RESULT_OK plus vkLoginToken and vkUserId, or with
 * RESULT_CANCELED plus vkErrorMsg.
 */
public class VkLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new VKID(this).authorize(new VKIDAuthCallback() {
            @Override
            public void onAuth(AccessToken accessToken) {
                Intent data = new Intent();
                data.putExtra("vkLoginToken", accessToken.getToken());
                // String.valueOf turns the user id into a String, so the extra is always read back
                // as a String whatever numeric type getUserID returns.
                data.putExtra("vkUserId", String.valueOf(accessToken.getUserID()));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(VKIDAuthFail fail) {
                Intent data = new Intent();
                data.putExtra("vkErrorMsg", fail.getDescription());
                // On failure the description travels in vkErrorMsg, and the result code is
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });
    }
}
