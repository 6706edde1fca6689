/*
 * Collects JavaScript runtime errors into a process-wide singleton. It keeps the most recent ten
 * in memory and can also append each one to a daily log file and forward it to the FNSDK
 * reportException call. Static setters change the shared client version and the two feature flags
 * at any time, and each later error reads them. init must supply a Context before file logging can
 * work; until then, saving is skipped with a warning. The in-memory list is guarded by locking on
 * the list itself, while file and SDK output happen outside that lock.
 */
package com.veltevio.flplatform.util.frameworks;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ssjj.fnsdk.lib.sdk.FNBack;
import com.ssjj.fnsdk.lib.sdk.FNParam;
import com.ssjj.fnsdk.lib.sdk.FNSDK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript错误收集器
 * 用于收集和管理JavaScript运行时错误
 */
public class JSErrorCollector {
    
    private static final String TAG = "JSErrorCollector";
    /**
     * Once the list holds more than this many entries, the oldest entry is dropped.
     */
    private static final int MAX_ERROR_COUNT = 10; // 最大保存错误数量
    
    // 功能开关，可在运行时修改
    private static boolean enableFNSDKReport = true; // 是否启用FNSDK上报功能
    private static boolean enableFileLog = true; // 是否启用文件日志功能
    
    // 动态设置的客户端版本
    private static String clientVersion = "未知版本";
    
    /**
     * volatile lets getInstance use double-checked locking without another thread seeing a
     * half-built instance.
     */
    private static volatile JSErrorCollector instance;
    /**
     * Every read and write locks on this list; accessors hand out copies or derived strings, never
     * the list itself.
     */
    private List<JSErrorInfo> errorList;
    /**
     * Stays null until init is called, and saveErrorToFile returns early while it is null.
     */
    private Context context;
    private SimpleDateFormat dateFormat;
    
    /**
     * 获取单例实例
     */
    public static JSErrorCollector getInstance() {
        // The first check avoids locking once the instance exists; the second stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (JSErrorCollector.class) {
                if (instance == null) {
                    instance = new JSErrorCollector();
                }
            }
        }
        return instance;
    }
    
    private JSErrorCollector() {
        errorList = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
    
    /**
     * 初始化错误收集器
     */
    public void init(Context context) {
        this.context = context;
        Log.i(TAG, "JavaScript错误收集器已初始化");
    }
    
    /**
     * 收集错误信息
     * @param location 错误位置
     * @param message 错误消息
     * @param stack 错误堆栈
     */
    public static void collectError(String location, String message, String stack) {
        getInstance().addError(location, message, stack);
    }
    
    /**
     * 设置客户端版本
     * @param version 客户端版本号
     */
    public static void setClientVersion(String version) {
        // A null or empty version is ignored, so the previous value, initially the default text,
        // stays in use.
        if (version != null && !version.isEmpty()) {
            clientVersion = version;
            Log.i(TAG, "客户端版本已设置: " + version);
        }
    }
    
    /**
     * 设置是否启用FNSDK上报（用于运行时动态控制）
     * @param enable true表示启用，false表示禁用
     */
    public static void setEnableFNSDKReport(boolean enable) {
        enableFNSDKReport = enable;
        Log.i(TAG, "FNSDK上报已" + (enable ? "启用" : "禁用"));
    }
    
    /**
     * 设置是否启用文件日志（用于运行时动态控制）
     * @param enable true表示启用，false表示禁用
     */
    public static void setEnableFileLog(boolean enable) {
        enableFileLog = enable;
        Log.i(TAG, "文件日志已" + (enable ? "启用" : "禁用"));
    }
    
    /**
     * 添加错误记录
     */
    private void addError(String location, String message, String stack) {
        // The timestamp and device details are captured now, on the caller's thread, not when the
        // error is written or reported.
        JSErrorInfo errorInfo = new JSErrorInfo(location, message, stack);
        
        synchronized (errorList) {
            errorList.add(errorInfo);
            
            // 如果超过最大数量，移除最旧的错误
            if (errorList.size() > MAX_ERROR_COUNT) {
                // When the eleventh error is added, index 0, the oldest, is removed, so the size
                // stays at 10 and the order stays oldest first.
                errorList.remove(0);
            }
        }
        
        // 打印到控制台
        Log.e(TAG, errorInfo.toString());
        
        // 如果启用了文件日志功能，保存到本地文件
        if (enableFileLog) {
            // The file write runs synchronously on the caller's thread after the lock is released.
            saveErrorToFile(errorInfo);
        }
        
        // 如果启用了FNSDK上报功能，上报到第三方崩溃分析平台
        if (enableFNSDKReport) {
            reportToThirdParty(errorInfo);
        }
    }
    
    /**
     * 保存错误到本地文件
     */
    private void saveErrorToFile(JSErrorInfo errorInfo) {
        if (context == null) {
            Log.w(TAG, "Context为空，无法保存错误到文件");
            return;
        }
        
        try {
            // 创建日志目录
            File logDir = new File(context.getExternalFilesDir(null), "js_errors");
            if (!logDir.exists()) {
                // If the directory cannot be created, this error is not written to the file; the
                // in-memory copy and the SDK report still go ahead.
                boolean created = logDir.mkdirs();
                if (!created) {
                    Log.e(TAG, "创建日志目录失败");
                    return;
                }
            }
            
            // 创建日志文件
            String fileName = "js_error_" + 
                            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + 
                            ".log";
            // The name comes from the current date in yyyyMMdd form, so all errors from one day
            // append to the same file.
            File logFile = new File(logDir, fileName);
            
            // 写入错误信息（追加模式）
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                writer.write(errorInfo.toString());
                writer.newLine();
            }
            
            Log.i(TAG, "错误已保存到: " + logFile.getAbsolutePath());
            
        } catch (IOException e) {
            Log.e(TAG, "保存错误日志失败: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "保存错误日志出现异常: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 错误信息数据类
     */
    public static class JSErrorInfo {
        public String location;
        public String message;
        public String stack;
        public String timestamp;
        public String deviceInfo;
        
        public JSErrorInfo(String location, String message, String stack) {
            this.location = location;
            this.message = message;
            this.stack = stack;
            // A new formatter is made for each error instead of using the shared dateFormat field.
            this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            this.deviceInfo = getDeviceInfo();
        }
        
        private String getDeviceInfo() {
            return "设备型号: " + Build.MODEL + 
                   ", Android版本: " + Build.VERSION.RELEASE +
                   ", 厂商: " + Build.MANUFACTURER;
        }
        
        /**
         * A JSONException is only printed, so the caller can get a partly filled object.
         */
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("location", location);
                json.put("message", message);
                json.put("stack", stack);
                json.put("timestamp", timestamp);
                json.put("deviceInfo", deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
        
        @Override
        public String toString() {
            // This multi-line text block is used both for the Logcat output and for each entry in
            // the log file.
            return "=== JavaScript错误 ===\n" +
                   "时间: " + timestamp + "\n" +
                   "位置: " + location + "\n" +
                   "消息: " + message + "\n" +
                   "设备信息: " + deviceInfo + "\n" +
                   "堆栈跟踪:\n" + stack + "\n" +
                   "==================\n";
        }
    }
    
    /**
     * 获取所有错误列表
     */
    public List<JSErrorInfo> getErrorList() {
        synchronized (errorList) {
            // Returns a snapshot copy, so callers can iterate it while other threads add or clear
            // errors.
            return new ArrayList<>(errorList);
        }
    }
    
    /**
     * 清空错误列表
     */
    public void clearErrors() {
        synchronized (errorList) {
            errorList.clear();
        }
        Log.i(TAG, "错误列表已清空");
    }
    
    /**
     * 获取错误数量
     */
    public int getErrorCount() {
        synchronized (errorList) {
            return errorList.size();
        }
    }
    
    /**
     * 获取所有错误的JSON数组
     */
    public String getErrorsAsJSON() {
        // Builds the JSON array by hand in oldest-first order, with commas only between elements;
        // an empty list gives "[]".
        StringBuilder json = new StringBuilder("[");
        
        synchronized (errorList) {
            for (int i = 0; i < errorList.size(); i++) {
                json.append(errorList.get(i).toJSON().toString());
                if (i < errorList.size() - 1) {
                    json.append(",");
                }
            }
        }
        
        json.append("]");
        return json.toString();
    }
    
    /**
     * 上报错误到第三方平台
     */
    private void reportToThirdParty(JSErrorInfo errorInfo) {
        // 在主线程中执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main thread and reads clientVersion then, not at the time
                // of the error; any exception is logged and never reaches the caller.
                try {
                    FNParam param = new FNParam();
                    param.put("crashType", "gameError");
                    
                    // 构建带版本号前缀的崩溃标签
                    String crashTag = "[v" + clientVersion + "] ";
                    // For example, version "1.2.3" gives the tag "[v1.2.3] ", with a trailing
                    // space.
                    param.put("crashTag", crashTag);
                    
                    param.put("crashDesc", errorInfo.message);
                    param.put("stack", errorInfo.stack);
                    param.put("clientVersion", clientVersion);
                    param.put("timestamp", errorInfo.timestamp);
                    
                    // The callback only logs the returned message; its code and the returned
                    // parameters are ignored.
                    FNSDK.invoke("reportException",param, new FNBack() {
                        @Override
                        public void onBack(int i, String s, FNParam fnParam) {
                            Log.i(TAG, "reportException onBack: " + s);
                        }
                    });
                    
                    Log.i(TAG, "错误已上报到FNSDK: " + crashTag);
                } catch (Exception e) {
                    Log.e(TAG, "上报错误到FNSDK失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
