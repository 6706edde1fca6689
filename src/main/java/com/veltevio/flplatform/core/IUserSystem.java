package com.veltevio.flplatform.core;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 宿主Activity实现的用户系统接口
 *
 * NativeHandle把各线程发来的消息分发到这些方法，它们都在NativeHandle的Looper上调用。
 * 消息101会把实现强转为Context，所以实现类应当是Activity。
 */
public interface IUserSystem {

    /** 登录（消息200） */
    void onGoLogin(JSONObject params);

    /** 登出（消息201） */
    void onGoLogout();

    /** 支付（消息210），参数编码失败时抛出异常 */
    void onGoPurchase(JSONObject params) throws UnsupportedEncodingException;

    /** 退出游戏确认框（消息180） */
    void onExitGameDialog();

    /** 直接退出游戏（消息190） */
    void onFinallyExitGame();

    /** 显示工具栏（消息220） */
    void onShowTool(JSONObject params);

    /** 重启游戏（消息103） */
    void restart();

    /** 复制文本到剪贴板（消息104） */
    void copyToClipBoard(String text);

    /** 获取渠道名（消息105） */
    String getChannelName();

    /** 切换账号（消息202） */
    void onGoSwitchUser();

    /** 上报日志（消息230） */
    void invokeLog(JSONObject params);

    /** 启动运行时（消息260） */
    void runRuntime();

    /** 调用前端方法（消息102） */
    void callJS(String script);

    /** 执行命令（消息250） */
    void executeCommand(JSONObject params);
}
