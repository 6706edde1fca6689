/*
 * Declares the single callback through which a login reports its code, message and ParamMap
 * extras.
 */
package com.welvaren.third.callback;

import com.welvaren.third.data.ParamMap;

/**
 * Answer of a login: code 0 is success, any other code a failure with its message.
 */
public interface LoginCallback {
	void onCallback(int code, String msg, ParamMap extras);
}
