/*
 * Thin static facade over the JSErrorCollector singleton. It parses error reports given as JSON
 * strings into collectError calls, and it exposes counting, clearing and JSON export of the stored
 * errors. Every method goes through getInstance, so all callers share the same list.
 */
package com.veltevio.flplatform.util.frameworks;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript错误收集辅助类
 * 
 * 封装JSErrorCollector的常用操作
 */
public class JSErrorHelper {
    
    /**
     * 初始化错误收集器
     */
    public static void init(Context context) {
        // 初始化错误收集器
        JSErrorCollector.getInstance().init(context);
        
        // Logs through LogUtil in addition to the collector's own init log line.
        LogUtil.log("JSErrorHelper", "JavaScript错误收集器已初始化");
    }
    
    /**
     * 解析JSON格式的错误信息并上报
     */
    public static void reportError(String errorJson) {
        try {
            // Missing keys fall back to placeholder text, so a valid but empty object is still
            // collected.
            JSONObject json = new JSONObject(errorJson);
            String location = json.optString("location", "未知位置");
            String message = json.optString("message", "未知错误");
            String stack = json.optString("stack", "无堆栈信息");
            
            // 收集错误
            JSErrorCollector.collectError(location, message, stack);
            
        } catch (JSONException e) {
            // Malformed JSON goes to LogUtil.throwError and is not added to the collector.
            LogUtil.throwError("解析错误JSON失败: " + e.getMessage());
        }
    }
    
    /**
     * 获取所有收集的错误
     */
    public static String getAllErrors() {
        return JSErrorCollector.getInstance().getErrorsAsJSON();
    }
    
    /**
     * 获取错误数量
     */
    public static int getErrorCount() {
        return JSErrorCollector.getInstance().getErrorCount();
    }
    
    /**
     * 清空所有错误记录
     */
    public static void clearAllErrors() {
        JSErrorCollector.getInstance().clearErrors();
        LogUtil.log("JSErrorHelper", "已清空所有JavaScript错误");
    }
    
    /**
     * 获取最近的错误信息（用于调试）
     */
    public static String getRecentErrors(int count) {
        List<JSErrorCollector.JSErrorInfo> errorList = JSErrorCollector.getInstance().getErrorList();
        
        JSONArray jsonArray = new JSONArray();
        // With 10 stored errors and count 3, startIndex is 7 and the last three are returned
        // oldest first. A count at or above the size returns all of them, and a count of zero or
        // less returns "[]".
        int startIndex = Math.max(0, errorList.size() - count);
        
        for (int i = startIndex; i < errorList.size(); i++) {
            jsonArray.put(errorList.get(i).toJSON());
        }
        
        return jsonArray.toString();
    }
    
    /**
     * 设置自定义错误处理器
     * 传入的处理器目前不会被保存或调用
     */
    public static void setCustomErrorHandler(CustomErrorHandler handler) {
        // Only logs a message; the handler argument is not used.
        LogUtil.log("JSErrorHelper", "自定义错误处理器已设置");
    }
    
    /**
     * 自定义错误处理器接口
     */
    public interface CustomErrorHandler {
        /**
         * Receives the same three values that reportError passes to collectError.
         */
        void onErrorOccurred(String location, String message, String stack);
    }
}
