package com.veltevio.flplatform.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Routes messages sent from other threads onto this handler's Looper, so the IUserSystem callbacks
 * run there. The implicit no-argument Handler constructor binds to the Looper of the thread that
 * creates this object.
 */
public class NativeHandle extends Handler {

    private IUserSystem s_baseActivity;

    public NativeHandle(IUserSystem baseActivity) {
        s_baseActivity = baseActivity;
    }

    //根据msg.what分发到对应的处理方法
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes not listed below are ignored without any log.
        switch (msg.what) {
            case 200:
                // Codes 200, 210, 220, 230 and 250 cast msg.obj to JSONObject, and 104 casts it to
                // String. Senders must attach exactly that type. Codes 101 and 102 call toString()
                // on it, so obj must not be null.
                s_baseActivity.onGoLogin((JSONObject)msg.obj);
                break;
            case 201:
                s_baseActivity.onGoLogout();
                break;
            case 210:
                try {
                    s_baseActivity.onGoPurchase((JSONObject)msg.obj);
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                break;
            case 180:
                s_baseActivity.onExitGameDialog();
                break;
            case 190:
                s_baseActivity.onFinallyExitGame();
                break;
            case 220:
                s_baseActivity.onShowTool((JSONObject)msg.obj);
                break;
            case 103:
                s_baseActivity.restart();
                break;
            case 104:
                s_baseActivity.copyToClipBoard((String)msg.obj);
                break;
            case 105:
                s_baseActivity.getChannelName();
                break;
            case 202:
                s_baseActivity.onGoSwitchUser();
                break;
            case 230:
                s_baseActivity.invokeLog((JSONObject)msg.obj);
                break;
            case 260:
                s_baseActivity.runRuntime();
                break;
            case 101:
                // The IUserSystem passed to the constructor must also be a Context, or this cast
                // throws.
                Toast.makeText((Context) s_baseActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
                /**调用前端方法*/
            case 102:
                s_baseActivity.callJS(msg.obj.toString());
                break;
            /**执行命令*/
            case 250:
                s_baseActivity.executeCommand((JSONObject)msg.obj);
                break;

        }
    }
}
