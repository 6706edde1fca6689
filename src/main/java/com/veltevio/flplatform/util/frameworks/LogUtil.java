/*
 * Thin wrapper over android.util.Log: log writes at info level under the caller's tag, and
 * throwError writes at error level under the fixed tag LogUtil.
 */
package com.veltevio.flplatform.util.frameworks;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * 输出信息日志
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 记录错误日志；只记录，不抛出异常
     */
    public static void throwError(String msg) {
        Log.e(TAG, msg);
    }
}
