/*
 * Routes Handler messages to the IUserSystem given at construction, choosing the method by the
 * integer msg.what code. Other threads post a Message with a code and an optional payload in
 * msg.obj, and the call then runs on the looper thread this Handler is bound to. Each case casts
 * msg.obj to the payload type that the method expects.
 */
package com.veltevio.flplatform.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class NativeHandle extends Handler {

    private IUserSystem userSystem;

    public NativeHandle(IUserSystem baseActivity) {
        userSystem = baseActivity;
    }

    //根据msg.what分发到对应的处理方法
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A code with no matching case is ignored silently, because there is no default branch.
        switch (msg.what) {
            case 200:
                // The sender must put a JSONObject in msg.obj; any other type throws
                // ClassCastException here, on the looper thread.
                userSystem.onGoLogin((JSONObject)msg.obj);
                break;
            case 201:
                userSystem.onGoLogout();
                break;
            case 210:
                // onGoPurchase declares UnsupportedEncodingException, which is only printed here,
                // so a failed purchase request ends quietly.
                try {
                    userSystem.onGoPurchase((JSONObject)msg.obj);
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                break;
            case 180:
                userSystem.onExitGameDialog();
                break;
            case 190:
                userSystem.onFinallyExitGame();
                break;
            case 220:
                userSystem.onShowTool((JSONObject)msg.obj);
                break;
            case 103:
                userSystem.restart();
                break;
            case 104:
                userSystem.copyToClipBoard((String)msg.obj);
                break;
            case 105:
                // The return value of getChannelName is discarded, so this case only has whatever
                // side effects the implementation has.
                userSystem.getChannelName();
                break;
            case 202:
                userSystem.onGoSwitchUser();
                break;
            case 230:
                userSystem.invokeLog((JSONObject)msg.obj);
                break;
            case 260:
                userSystem.runRuntime();
                break;
            case 101:
                // The Toast needs a Context, so this case only works when the IUserSystem object
                // is also a Context, such as an Activity; msg.obj must be non-null.
                Toast.makeText((Context) userSystem, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
                /**调用前端方法*/
            case 102:
                userSystem.callJS(msg.obj.toString());
                break;
            /**执行命令*/
            case 250:
                userSystem.executeCommand((JSONObject)msg.obj);
                break;

        }
    }
}
