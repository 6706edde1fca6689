/*
 * Names the screens of the login UI (VIEW_*) and the controls on them (COMPONENT_*). An
 * OnViewListener.onClick call takes one of each, the view first and the clicked component second,
 * so a listener can switch on the pair. Each static getter returns exactly its one constant, so
 * getViewLogin() == VIEW_LOGIN and callers may use either form.
 */
package com.welvaren.base.plugin.base.login.ui.enums;

/**
 * The views of the login UI and the components whose clicks they report.
 */
public enum ViewEnum {
	/**
	 * Values naming a screen. BaseViewLogin passes VIEW_LOGIN as the first argument of every click
	 * it reports.
	 */
	VIEW_LOGIN, VIEW_WEL_BACK, VIEW_FORGET_PWD,
	COMPONENT_TV_TITLE, COMPONENT_TV_USER_ARGEEMENT, COMPONENT_TV_TITLE_LOGIN, COMPONENT_TV_TITLE_REG,
	COMPONENT_BTN_LOGIN, COMPONENT_BTN_REG, COMPONENT_BTN_TEMP, COMPONENT_IV_DELETE,
	COMPONENT_BTN_SWITCH, COMPONENT_BTN_CONFIRM, COMPONENT_BTN_EMAIL,
	COMPONENT_BTN_FACEBOOK, COMPONENT_BTN_GOOGLE, COMPONENT_BTN_VK, COMPONENT_BTN_APPLE,
	COMPONENT_IV_BACK, COMPONENT_BTN_SEND, COMPONENT_BTN_SEND_REPEAT;

	/**
	 * These getters only return a constant, so a new value needs its own getter here if callers
	 * use the getter form.
	 */
	public static ViewEnum getViewLogin() { return VIEW_LOGIN; }
	public static ViewEnum getViewWelBack() { return VIEW_WEL_BACK; }
	public static ViewEnum getViewForgetPwd() { return VIEW_FORGET_PWD; }
	public static ViewEnum getComponentTvTitle() { return COMPONENT_TV_TITLE; }
	public static ViewEnum getComponentTvUserArgeement() { return COMPONENT_TV_USER_ARGEEMENT; }
	public static ViewEnum getComponentTvTitleLogin() { return COMPONENT_TV_TITLE_LOGIN; }
	public static ViewEnum getComponentTvTitleReg() { return COMPONENT_TV_TITLE_REG; }
	public static ViewEnum getComponentBtnLogin() { return COMPONENT_BTN_LOGIN; }
	public static ViewEnum getComponentBtnReg() { return COMPONENT_BTN_REG; }
	public static ViewEnum getComponentBtnTemp() { return COMPONENT_BTN_TEMP; }
	public static ViewEnum getComponentIvDelete() { return COMPONENT_IV_DELETE; }
	public static ViewEnum getComponentBtnSwitch() { return COMPONENT_BTN_SWITCH; }
	public static ViewEnum getComponentBtnConfirm() { return COMPONENT_BTN_CONFIRM; }
	public static ViewEnum getComponentBtnEmail() { return COMPONENT_BTN_EMAIL; }
	public static ViewEnum getComponentBtnFacebook() { return COMPONENT_BTN_FACEBOOK; }
	public static ViewEnum getComponentBtnGoogle() { return COMPONENT_BTN_GOOGLE; }
	public static ViewEnum getComponentBtnVk() { return COMPONENT_BTN_VK; }
	public static ViewEnum getComponentBtnApple() { return COMPONENT_BTN_APPLE; }
	public static ViewEnum getComponentIvBack() { return COMPONENT_IV_BACK; }
	public static ViewEnum getComponentBtnSend() { return COMPONENT_BTN_SEND; }
	public static ViewEnum getComponentBtnSendRepeat() { return COMPONENT_BTN_SEND_REPEAT; }
}
