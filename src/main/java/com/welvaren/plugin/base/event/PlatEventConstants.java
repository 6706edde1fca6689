/*
 * Adds event names for marriage, joining a gang and world chat. On construction it replaces the
 * inherited install, retention, game time, create role and finish guide event names with this
 * platform's names, unless the app's client ID matches the placeholder value, ignoring case.
 */
package com.welvaren.plugin.base.event;

import com.welvaren.base.plugin.base.event.EventConstants;
import com.welvaren.base.plugin.base.init.data.AppInfo;

public class PlatEventConstants extends EventConstants {
    public static final String MARRY_EVENT = "Marry";
    /** 加入公会 */
    public static final String JOIN_GANGS_EVENT = "Join Gangs";
    /** 世界聊天 */
    public static final String SPEAK_WORLD = "speak";

    public PlatEventConstants() {
        // 此客户端沿用默认事件名
        if ("YOUR_CLIENT_ID".equalsIgnoreCase(AppInfo.getInstance().getClientId())) {
            return;
        }
        //有新增安装
        sInstallEvent = "own_install";
        //有新增留存
        sInstallRetentionEvent = "retention";
        //游戏时长
        sGameTimeEvent = "game_time";
        //创建角色
        sCreateRoleEvent = "Create role";
        //完结新手引导
        sFINISH_GUIDE_EVENT = "Finish guide";
    }
}
