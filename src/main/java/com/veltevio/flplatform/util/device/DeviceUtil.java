/*
 * Static helpers that report device state to the rest of the platform: network availability and
 * type, Wi-Fi MAC address, external storage root and free space, and the top cutout (notch)
 * height. Each method reads system services or Build fields on every call and keeps no state
 * between calls. The notch height uses the DisplayCutout API on API 28 and above, and
 * manufacturer-specific lookups below that. The result is then forced to 0 on shorter screens.
 */
package com.veltevio.flplatform.util.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class DeviceUtil {
    public static boolean networkAvailable(Context context) {
        // Returns false when there is no active network, so callers can test this before making a
        // request.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable());
    }

    //0无网络 1移动网络 2其他网络
    public static int networkType(Context context) {
        // The result codes are 0 when there is no usable network, 1 for TYPE_MOBILE, and 2 for
        // anything else, including Wi-Fi and Ethernet.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return 0;
        }

        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            //mobile
            return 1;
        } else {
            //其他网络
            return 2;
        }
    }

    public static String getNetworkDetail(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "not net";
        }

        // The output is type name, subtype name and extra info joined with "-", for example
        // "MOBILE-LTE-" followed by the extra info. A null part is appended as the text "null".
        StringBuffer ret = new StringBuffer();
        ret.append(networkInfo.getTypeName());
        ret.append("-");
        ret.append(networkInfo.getSubtypeName());
        ret.append("-");
        ret.append(networkInfo.getExtraInfo());
        return ret.toString();
    }

    public static String getMacAddress(Activity activity) {
        WifiManager wifiMgr = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each step is null-guarded, so a missing WifiManager or connection info gives an empty
        // string instead of throwing.
        WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        String macAddress = (null == info ? null : info.getMacAddress());

        if (macAddress == null)
            macAddress = "";
        return macAddress;
    }

    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts as available; read-only and other states count as no storage.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //获取sdcard根目录
    public static String getSDCardRoot() {
        if (hasExternalStorage()) {
            // The trailing slash lets callers add a relative path straight onto the result.
            return Environment.getExternalStorageDirectory().getPath() + "/";
        } else {
            return "no sd card";
        }
    }

    /**
     * Free space is returned as a decimal byte count in a string, and "0" when storage is not
     * mounted.
     */
    public static String getSDCardSpace() {
        String ret = "0";
        if (hasExternalStorage()) {
            ret = Long.toString(Environment.getExternalStorageDirectory().getFreeSpace());
        }
        return ret;
    }

    public static int getNotchHeight(Activity activity) {
        int notchHeight = 0;
        
        // Android P (API 28) 及以上版本使用官方API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets is null until the decor view is attached, so calling this
                // too early leaves the height at 0.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        // The safe top inset is used as the notch height, in pixels.
                        notchHeight = displayCutout.getSafeInsetTop();
                    }
                }
            } catch (Exception e) {
                // API调用失败时刘海屏高度保持为0
                Log.e("DeviceUtil", "获取刘海屏高度失败: " + e.getMessage());
            }
        } else {
            // Android P 以下版本按厂商适配
            notchHeight = getNotchHeightForManufacturer(activity);
        }
        
        // 获取屏幕分辨率高度
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        
        // 如果 屏幕高度 - 刘海屏高度 <= 1280，则返回0
        if ((screenHeight - notchHeight) <= 1280) {
            // For example, a 1400 px screen with a 150 px notch gives 1250, which is at most 1280,
            // so the method returns 0. A 2340 px screen with an 80 px notch gives 2260, so it
            // returns 80. heightPixels follows the current orientation.
            Log.d("DeviceUtil", "屏幕高度(" + screenHeight + ") - 刘海屏高度(" + notchHeight + ") <= 1280，返回刘海屏高度为0");
            return 0;
        }
        
        return notchHeight;
    }
    
    private static int getNotchHeightForManufacturer(Activity activity) {
        // Matching uses substrings of the lower-cased manufacturer name, and any other vendor gets
        // 0.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        
        if (manufacturer.contains("huawei")) {
            // 华为适配
            return getHuaweiNotchHeight(activity);
        } else if (manufacturer.contains("xiaomi")) {
            // 小米适配
            return getXiaomiNotchHeight(activity);
        } else if (manufacturer.contains("oppo")) {
            // OPPO适配
            return getOppoNotchHeight(activity);
        } else if (manufacturer.contains("vivo")) {
            // VIVO适配
            return getVivoNotchHeight(activity);
        }
        
        return 0;
    }
    
    private static int getHuaweiNotchHeight(Activity activity) {
        // The {0, 0} default makes a failed reflective lookup return 0 instead of throwing.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = activity.getClassLoader();
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("getNotchSize");
            // The method is static, so the Class object passed as the receiver is ignored by
            // invoke.
            ret = (int[]) get.invoke(notchSizeUtil);
        } catch (Exception e) {
            Log.e("DeviceUtil", "华为刘海屏获取失败: " + e.getMessage());
        }
        
        // 取返回数组的第二项作为高度
        return ret[1];
    }
    
    private static int getXiaomiNotchHeight(Activity activity) {
        // getIdentifier returns 0 when the system has no such dimen resource, and the method then
        // returns 0.
        int resourceId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    
    /**
     * A fixed 80 px is returned whatever the screen density is.
     */
    private static int getOppoNotchHeight(Activity activity) {
        // OPPO使用固定值80px
        return 80;
    }
    
    private static int getVivoNotchHeight(Activity activity) {
        // 先检查屏幕是否有缺口
        try {
            Class ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // If the class or method is missing, the reflection throws, the error is logged, and
            // the method returns 0.
            boolean hasNotch = (boolean) get.invoke(ftFeature, 0x00000020);
            // 27 dp becomes pixels with integer division; at 480 dpi, 480 * 27 / 160 = 81 px.
            if (hasNotch) {
                // 如果有缺口，按27dp换算为像素
                return activity.getResources().getDisplayMetrics().densityDpi * 27 / 160;
            }
        } catch (Exception e) {
            Log.e("DeviceUtil", "VIVO刘海屏获取失败: " + e.getMessage());
        }
        return 0;
    }

}
