/*
 * Runs the login flow over one reused Dialog. login picks either welcome back or the login view,
 * and view clicks arrive at mViewListener. Each account request goes through send, whose success
 * saves the user and then either finishes or shows the guest bind view. mUserInfo holds the saved
 * or logged-in user, mIsLogin records whether the server accepted it in this round, and mThirdType
 * names the third-party login in progress. Subclasses only build the login and register requests.
 * The views are rebuilt only when the activity changes.
 */
package com.welvaren.base.plugin.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.welvaren.base.plugin.base.PluginClasses;
import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.BaseLanguageUtils;
import com.welvaren.base.plugin.base.login.ui.enums.ViewEnum;
import com.welvaren.base.plugin.base.login.user.UserManager;
import com.welvaren.base.plugin.base.login.user.data.UserInfo;
import com.welvaren.base.plugin.base.login.view.base.BaseLoginViewFactory;
import com.welvaren.base.plugin.base.login.view.base.OnViewListener;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ForgetPwdPresenter;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ViewForgetPwd;
import com.welvaren.base.plugin.base.login.view.login.ui.BaseViewLogin;
import com.welvaren.base.plugin.base.login.view.logout.LogoutHelper;
import com.welvaren.base.plugin.base.login.view.welback.ui.BaseViewWelBack;
import com.welvaren.base.plugin.base.third.ThirdUIController;
import com.welvaren.base.plugin.base.utils.WebPageDialog;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.LoginCallback;
import com.welvaren.third.data.ParamMap;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpClient;
import com.welvaren.utils.http.core.request.HttpRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's login entry; the instance is the plug-in's login adapter. It shows the factory's views
 * in a dialog over the host's activity, sends the account requests and tells the host's callback
 * the result: code 0 with user_name, uid and access_token, or another code with a message.
 */
public abstract class BaseLoginAdapterImpl {
	private static final String TAG = "BaseLoginAdapterImpl";
	/** Answer code of the account server for a wrong password. */
	private static final int CODE_WRONG_PASSWORD = 2;
	private static BaseLoginAdapterImpl sInstance;
	/** The user name typed or logged in last. */
	public static String sCurrentUserName = "";

	protected AppInfo mAppInfo = AppInfo.getInstance();
	protected Context mContext;
	protected ViewForgetPwd mViewforgotPwd;
	protected ForgetPwdPresenter mForgetPwdPresenter;

	/**
	 * Set on each login, and finishLogin reports to it; logout uses its own callback argument
	 * instead.
	 */
	private LoginCallback mCallback;
	private Dialog mDialog;
	private BaseViewLogin mLoginView;
	private BaseViewWelBack mWelBackView;
	private UserInfo mUserInfo;
	/**
	 * True only after send succeeds, and cleared on each login and on logout confirm. It decides
	 * whether confirm on welcome back finishes the login or sends the token again.
	 */
	private boolean mIsLogin;
	/**
	 * Null until a third-party button is pressed, then it stays set, so logout and activity
	 * results still go to that login.
	 */
	private String mThirdType;

	public static BaseLoginAdapterImpl getInstance() {
		if (sInstance == null) {
			sInstance = PluginClasses.create(PluginClasses.LOGIN_ADAPTER);
		}
		return sInstance;
	}

	protected abstract HttpRequestParams createAccountLoginParams(String aUserName, String aUserPsw);

	protected abstract HttpRequestParams createAccountRegisterParams(int aType, String aUserName, String aUserPsw,
			String aFbid, String aToken, String aOriginalInfo);

	/**
	 * The user of the session, or the saved user that welcome back offers.
	 */
	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * Shows welcome back when a saved user with a token exists, else the login view.
	 */
	public void login(Activity aActivity, LoginCallback aCallback) {
		mCallback = aCallback;
		mIsLogin = false;
		// A new activity drops the old dialog and views, which were built on the old context; the
		// same activity reuses them.
		if (mContext != aActivity) {
			mContext = aActivity;
			mDialog = null;
			mViewforgotPwd = null;
			mLoginView = BaseLoginViewFactory.getInstance().createLoginView(aActivity);
			mLoginView.setOnViewListener(mViewListener);
			mWelBackView = BaseLoginViewFactory.getInstance().createWelBackView(aActivity);
			mWelBackView.setOnViewListener(mViewListener);
		}
		UserInfo lastUser = UserManager.getLastUser(aActivity);
		if (lastUser != null && Ut.isStringValue(lastUser.access_token)) {
			mUserInfo = lastUser;
			// A name ending in @tmp marks a guest, e.g. 1234@tmp gets the temp welcome back.
			if (isGuest(lastUser)) {
				mWelBackView.showTempWelBackView();
			} else {
				mWelBackView.showNormalWelBackView();
			}
			showNextViewAnim(mWelBackView);
		} else {
			showLoginView();
		}
	}

	/**
	 * Shows the logout dialog; its confirm ends the session and tells aCallback.
	 */
	public void logout(Activity aActivity, final LoginCallback aCallback) {
		LogoutHelper.showLogoutView(aActivity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsLogin = false;
				// Only the third-party login used last is logged out; if none was used, mThirdType
				// is still null.
				ILogin thirdLogin = ThirdUIController.getInstance().getLogin(mThirdType);
				if (thirdLogin != null) {
					thirdLogin.logout();
				}
				if (aCallback != null) {
					aCallback.onCallback(0, "logout success", null);
				}
			}
		});
	}

	/**
	 * The host hands its activity results here, for the third-party login in progress.
	 */
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		// Results go to the last third-party login and are answered through mThirdCallback, which
		// completes the account login.
		ILogin thirdLogin = ThirdUIController.getInstance().getLogin(mThirdType);
		if (thirdLogin != null) {
			thirdLogin.onLoginResult(aRequestCode, aResultCode, aData, mThirdCallback);
		}
	}

	/**
	 * Shows aView in the login dialog over the host's activity, fading it in.
	 */
	public void showNextViewAnim(View aView) {
		// One dialog is reused for every view. setContentView swaps the view, and show runs only
		// once, so switching views does not stack dialogs. The dialog is not cancelable, and only
		// finishLogin dismisses it.
		if (mDialog == null) {
			mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			mDialog.setCancelable(false);
		}
		mDialog.setContentView(aView);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(200);
		aView.startAnimation(fadeIn);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void showForgotPwdView() {
		// Built once per activity, because login clears it when the activity changes. The
		// presenter is created with it, so send-mail clicks always have one.
		if (mViewforgotPwd == null) {
			mViewforgotPwd = new ViewForgetPwd(mContext);
			mForgetPwdPresenter = new ForgetPwdPresenter(mContext, mViewforgotPwd);
			mViewforgotPwd.setOnViewListener(mViewListener);
		}
		mViewforgotPwd.setType(7);
		showNextViewAnim(mViewforgotPwd.getViewForgetPwd());
	}

	/**
	 * Tells of a wrong password and offers the forgot-password view.
	 */
	protected void showDialogFindPsw(String title, String userName) {
		new AlertDialog.Builder(mContext).setTitle(title).setMessage(userName)
				.setPositiveButton(BaseLanguageUtils.getValue("找回密碼"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showForgotPwdView();
					}
				}).setNegativeButton(BaseLanguageUtils.getValue("取消"), null).show();
	}

	private void showLoginView() {
		mLoginView.showMainLoginView();
		showNextViewAnim(mLoginView);
	}

	/**
	 * All views share this listener and are told apart by aComponent; aView is not used.
	 */
	protected OnViewListener mViewListener = new OnViewListener() {
		@Override
		public void onClick(ViewEnum aView, ViewEnum aComponent, boolean aFlag, SsjjHaiWaiParams aParams) {
			switch (aComponent) {
			case COMPONENT_TV_USER_ARGEEMENT:
				new WebPageDialog(mContext, UrlConfig.sUserAgreementUrl, null)
						.show(BaseLanguageUtils.getValue("會員規章和隱私協議"));
				break;
			case COMPONENT_BTN_LOGIN:
				// When aFlag is set and the name is already saved, that user's token is used
				// instead of the typed password; otherwise the password request is sent.
				UserInfo saved = findSavedUser(aParams.get("userName"));
				if (aFlag && saved != null) {
					tokenLogin(saved);
				} else {
					send(createAccountLoginParams(aParams.get("userName"), aParams.get("password")),
							aParams.get("userName"), false);
				}
				break;
			case COMPONENT_BTN_REG:
				int type = (Integer) aParams.getObj("type");
				// Register type 6 sends the current user's name as originalInfo; other types send
				// an empty string.
				String originalInfo = type == 6 && mUserInfo != null ? mUserInfo.username : "";
				send(createAccountRegisterParams(type, aParams.get("userName"), aParams.get("password"),
						aParams.get("fbid"), aParams.get("token"), originalInfo), aParams.get("userName"), false);
				break;
			case COMPONENT_BTN_TEMP:
				// Guest login sends only the common fields. With aGuest true, it stops at the bind
				// view instead of finishing.
				send(commonRequest(UrlConfig.sGuestLoginUrl).build(), "", true);
				break;
			case COMPONENT_IV_DELETE:
				UserManager.remove(mContext, ((UserInfo) aParams.getObj("deleteUser")).username);
				break;
			case COMPONENT_BTN_FACEBOOK:
				thirdLogin("facebook");
				break;
			case COMPONENT_BTN_GOOGLE:
				thirdLogin("google");
				break;
			case COMPONENT_BTN_VK:
				thirdLogin("vk");
				break;
			case COMPONENT_BTN_APPLE:
				thirdLogin("apple");
				break;
			case COMPONENT_BTN_SWITCH:
			case COMPONENT_IV_BACK:
				showLoginView();
				break;
			case COMPONENT_BTN_CONFIRM:
				// After a guest login mIsLogin is already true, so confirm finishes. From a saved
				// user's welcome back, confirm first logs in with the token.
				if (mIsLogin) {
					finishLogin();
				} else {
					tokenLogin(mUserInfo);
				}
				break;
			case COMPONENT_BTN_EMAIL:
				mLoginView.showBindRegView();
				showNextViewAnim(mLoginView);
				break;
			case COMPONENT_BTN_SEND:
			case COMPONENT_BTN_SEND_REPEAT:
				mForgetPwdPresenter.sendMail(aParams.get("userName"));
				break;
			default:
				break;
			}
		}
	};

	private final LoginCallback mThirdCallback = new LoginCallback() {
		@Override
		public void onCallback(int code, String msg, ParamMap extras) {
			// A non-zero code only shows msg, and the dialog stays open.
			if (code != 0) {
				Ut.toastCenterRoundRectMsg(mContext, msg);
				return;
			}
			// The extras keys are the type followed by UserId and LoginToken, so each third-party
			// login must report under those names.
			send(commonRequest(UrlConfig.sThirdLoginUrl).param("type", mThirdType)
					.param("third_uid", String.valueOf(extras.get(mThirdType + "UserId")))
					.param("third_token", String.valueOf(extras.get(mThirdType + "LoginToken"))).build(), "", false);
		}
	};

	private void thirdLogin(String aType) {
		ILogin login = ThirdUIController.getInstance().getLogin(aType);
		if (login == null) {
			return;
		}
		// Set before the login starts, because the result may come back through onActivityResult,
		// which looks the login up by this type.
		mThirdType = aType;
		login.init(mContext, new ParamMap(), mThirdCallback);
		// The cast holds because login stores its Activity argument in mContext.
		login.login((Activity) mContext, new ParamMap(), mThirdCallback);
	}

	private void tokenLogin(UserInfo aUser) {
		send(commonRequest(UrlConfig.sTokenLoginUrl).param("user_name", aUser.username)
				.param("access_token", aUser.access_token).build(), aUser.username, false);
	}

	private HttpRequestParams.Builder commonRequest(String aUrl) {
		// Every account request is a POST that carries the client id and SDK version; callers add
		// their own fields.
		return new HttpRequestParams.Builder().method(HttpRequestParams.HttpMethod.POST).url(aUrl)
				.params(mAppInfo.getCommonHttpRequestInfo("", false, false).getParams());
	}

	/**
	 * Sends an account request. Success saves the user and ends the login, or, after a guest login,
	 * shows the temp-bind welcome back first.
	 */
	private void send(HttpRequestParams aParams, final String aUserName, final boolean aGuest) {
		HttpClient.send(aParams, new HttpClient.Callback() {
			@Override
			public void onResult(String aBody, String aError) {
				JSONObject answer = parseAnswer(aBody, aError);
				int code = answer.optInt("code", -1);
				JSONObject data = answer.optJSONObject("data");
				// Wrong password is checked before data, so its dialog appears even without data;
				// aUserName becomes the dialog's message.
				if (code == CODE_WRONG_PASSWORD) {
					showDialogFindPsw(answer.optString("msg"), aUserName);
					return;
				} else if (code != 0 || data == null) {
					Ut.toastCenterRoundRectMsg(mContext, answer.optString("msg"));
					return;
				}
				// Missing fields become empty strings.
				mUserInfo = new UserInfo(data.optString("user_name"), data.optString("access_token"),
						data.optString("uid"));
				sCurrentUserName = mUserInfo.username;
				mIsLogin = true;
				UserManager.save(mContext, mUserInfo);
				if (aGuest) {
					mWelBackView.showTempBindWelBackView();
					showNextViewAnim(mWelBackView);
				} else {
					finishLogin();
				}
			}
		});
	}

	private void finishLogin() {
		// Order: dismiss the dialog, run the post-login init, then call the host's callback with
		// the three user fields.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		BaseInitAdapter.getInstance().initAfterLoginFinished(mContext);
		if (mCallback != null) {
			ParamMap extras = new ParamMap();
			extras.put("user_name", mUserInfo.username);
			extras.put("uid", mUserInfo.uid);
			extras.put("access_token", mUserInfo.access_token);
			mCallback.onCallback(0, "login success", extras);
		}
	}

	private UserInfo findSavedUser(String aUserName) {
		for (UserInfo user : UserManager.load(mContext)) {
			// Exact, case-sensitive match; a null aUserName matches nothing.
			if (user.username.equals(aUserName)) {
				return user;
			}
		}
		return null;
	}

	private static boolean isGuest(UserInfo aUser) {
		return aUser.username.endsWith("@tmp");
	}

	/**
	 * The server's JSON answer, or an answer with code -1 and the failure as its message.
	 */
	public static JSONObject parseAnswer(String aBody, String aError) {
		// A null body skips parsing and keeps aError as the message. A body that is not JSON
		// replaces aError with the parser's message, e.g. body "oops" gives code -1 with that
		// parse error.
		try {
			if (aBody != null) {
				return new JSONObject(aBody);
			}
		} catch (JSONException e) {
			aError = e.getMessage();
		}
		try {
			// A null aError leaves msg out, because put with a null value removes the key, so
			// readers get an empty message from optString.
			return new JSONObject().put("code", -1).put("msg", aError);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
