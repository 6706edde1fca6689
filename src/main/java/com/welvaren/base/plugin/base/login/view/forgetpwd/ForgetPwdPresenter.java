/*
 * Posts the user name, with the app's common request parameters, to the reset-mail URL. The
 * server's msg is toasted in every case. A code of 0 calls setType(8) on the view, which
 * BaseViewForgetPwd shows as the confirmation because 8 is not 7.
 */
package com.welvaren.base.plugin.base.login.view.forgetpwd;

import android.content.Context;

import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpClient;
import com.welvaren.utils.http.core.request.HttpRequestParams;

import org.json.JSONObject;

/**
 * Sends the password reset mail; a sent mail switches the view to its confirmation state.
 */
public class ForgetPwdPresenter {
	private final Context mContext;
	private final ViewForgetPwd mView;

	public ForgetPwdPresenter(Context aContext, ViewForgetPwd aView) {
		mContext = aContext;
		mView = aView;
	}

	public void sendMail(String aUserName) {
		HttpRequestParams params = new HttpRequestParams.Builder()
				.method(HttpRequestParams.HttpMethod.POST)
				.url(UrlConfig.sSendPwdMailUrl)
				.params(AppInfo.getInstance().getCommonHttpRequestInfo("", false, false).getParams())
				.param("user_name", aUserName)
				.build();
		HttpClient.send(params, new HttpClient.Callback() {
			@Override
			public void onResult(String aBody, String aError) {
				JSONObject answer = BaseLoginAdapterImpl.parseAnswer(aBody, aError);
				Ut.toastCenterRoundRectMsg(mContext, answer.optString("msg"));
				// A missing code defaults to -1, so it counts as a failure and the form stays.
				if (answer.optInt("code", -1) == 0) {
					mView.setType(8);
				}
			}
		});
	}
}
