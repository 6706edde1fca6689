/*
 * Declares what a login module must provide. This covers setup that reports success as a boolean,
 * a login started from an Activity, logout, and onLoginResult, which forwards an activity result's
 * request code, result code and Intent together with the callback to answer.
 */
package com.welvaren.third.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.callback.LoginCallback;
import com.welvaren.third.data.ParamMap;

/**
 * A third-party login module. hasLib tells whether the module's library is present.
 */
public interface ILogin {
	boolean init(Context context, ParamMap extras, LoginCallback callback);

	void login(Activity activity, ParamMap extras, LoginCallback callback);

	void logout();

	void onLoginResult(int requestCode, int resultCode, Intent data, LoginCallback callback);

	boolean hasLib();
}
