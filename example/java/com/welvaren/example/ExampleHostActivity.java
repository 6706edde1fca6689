/*
 * Hosts the SDK in a plain activity. onCreate hands the same params, carrying only clientId, first
 * to applicationInit with the application context and then to init with the activity. login and
 * logout pass this activity and one shared callback, and each activity result is passed on after
 * the framework has handled it. The callback keeps its last answer in lastResult so a test can
 * read it back.
 */
package com.welvaren.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.callback.LoginCallback;
import com.welvaren.third.data.ParamMap;

/**
 * An example host: the game's part only. It starts the SDK, opens login and logout, forwards its
 * activity results and prints what the SDK's callback tells it.
 */
public class ExampleHostActivity extends Activity {
    /** The last answer of the SDK's callback, as printed. */
    public String lastResult;

    /**
     * One instance serves both login and logout, so lastResult holds whichever answered last;
     * logout passes null extras, which print as "null".
     */
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onCallback(int code, String msg, ParamMap extras) {
            lastResult = code + " " + msg + " " + extras;
            System.out.println("SDK callback: " + lastResult);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SsjjHaiWaiParams params = new SsjjHaiWaiParams().add("clientId", "example_game");
        BaseInitAdapter.getInstance().applicationInit(getApplicationContext(), params);
        BaseInitAdapter.getInstance().init(this, params);
    }

    public void login() {
        BaseLoginAdapterImpl.getInstance().login(this, callback);
    }

    public void logout() {
        BaseLoginAdapterImpl.getInstance().logout(this, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseLoginAdapterImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
