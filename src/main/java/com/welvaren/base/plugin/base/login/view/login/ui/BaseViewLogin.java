/*
 * Shared logic of the login view. Each public show method builds the card if needed, sets mType,
 * clears mIsAutoLogin and then calls its abstract layout method. Each do method turns a user
 * action into one OnViewListener.onClick call with VIEW_LOGIN and the component used, and does
 * nothing while no listener is set.
 */
package com.welvaren.base.plugin.base.login.view.login.ui;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.base.plugin.base.login.user.UserManager;
import com.welvaren.base.plugin.base.login.user.data.UserInfo;
import com.welvaren.base.plugin.base.login.view.base.BaseView;
import com.welvaren.net.SsjjHaiWaiParams;

import java.util.List;

/**
 * The login and register view. Its type is 1 for login, 2 for register and 6 for registering to
 * bind the guest account.
 */
public abstract class BaseViewLogin extends BaseView {
	/**
	 * Sent as the click flag of an email login. Each show method resets it to false, so it is true
	 * only if set after the last show.
	 */
	protected boolean mIsAutoLogin;
	protected List<UserInfo> mEmailUserList;
	private int mType = 1;

	public BaseViewLogin(Context context) {
		super(context);
	}

	public int getType() {
		return mType;
	}

	public void showMainLoginView() {
		ensureInit();
		mType = 1;
		mIsAutoLogin = false;
		showMainLoginViewReal();
	}

	public void showRegisterView() {
		ensureInit();
		mType = 2;
		mIsAutoLogin = false;
		showRegisterViewReal();
	}

	public void showBindRegView() {
		ensureInit();
		mType = 6;
		mIsAutoLogin = false;
		showBindRegViewReal();
	}

	public void loadEmailUserList() {
		mEmailUserList = UserManager.load(mContext);
	}

	public void showUserList() {
		loadEmailUserList();
	}

	/**
	 * Logs in with the password, or with the user's saved token while mIsAutoLogin is set.
	 */
	protected void doEmailLogin(String aUserName, String aPassword) {
		if (mViewListener != null) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams().add("userName", aUserName).add("password", aPassword);
			// Password login and token login use the same component, so the listener tells them
			// apart by the flag alone.
			mViewListener.onClick(ViewEnum.getViewLogin(), ViewEnum.getComponentBtnLogin(), mIsAutoLogin, params);
		}
	}

	protected void doEmailRegister(String aUserName, String aPassword, String aFbid, String aToken) {
		if (mViewListener != null) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams().add("userName", aUserName).add("password", aPassword)
					.add("fbid", aFbid).add("token", aToken).addObj("type", mType);
			mViewListener.onClick(ViewEnum.getViewLogin(), ViewEnum.getComponentBtnReg(), false, params);
		}
	}

	protected void doFBSubmit() {
		submitThird(ViewEnum.getComponentBtnFacebook());
	}

	protected void doGSubmit() {
		submitThird(ViewEnum.getComponentBtnGoogle());
	}

	protected void doVKSubmit() {
		submitThird(ViewEnum.getComponentBtnVk());
	}

	protected void doAppleSubmit() {
		submitThird(ViewEnum.getComponentBtnApple());
	}

	private void submitThird(ViewEnum aComponent) {
		if (mViewListener != null) {
			// Third-party clicks carry no parameters; the component alone names the provider.
			mViewListener.onClick(ViewEnum.getViewLogin(), aComponent, false, null);
		}
	}

	protected abstract void showMainLoginViewReal();

	protected abstract void showEmailLoginViewReal();

	protected abstract void showRegisterViewReal();

	protected abstract void showBindRegViewReal();

	public abstract void clearPassword();
}
