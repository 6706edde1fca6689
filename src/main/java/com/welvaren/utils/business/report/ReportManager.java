/*
 * Sends error and event reports in a fire-and-forget way through a single eagerly created
 * instance. Each public method builds a HttpRequestParams.Builder with a "type" field and its own
 * fields, then hands it to send. Send adds POST, the APM URL and client_id, then passes the
 * request to HttpClient. The answer body is ignored, and only a failure is logged.
 */
package com.welvaren.utils.business.report;

import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpClient;
import com.welvaren.utils.http.core.request.HttpRequestParams;

/**
 * Sends errors and events to the APM URL.
 */
public class ReportManager {
	/**
	 * Created when the class loads, so getInstance never needs locking.
	 */
	private static final ReportManager sInstance = new ReportManager();

	public static ReportManager getInstance() {
		return sInstance;
	}

	public void reportError(int aCode, String aMsg) {
		send(new HttpRequestParams.Builder().param("type", "error")
				.param("code", String.valueOf(aCode)).param("msg", aMsg));
	}

	public void reportEvent(String aEventName) {
		send(new HttpRequestParams.Builder().param("type", "event").param("event", aEventName));
	}

	private void send(HttpRequestParams.Builder aBuilder) {
		// Fields are added with param, not urlParam, so under POST they travel in the form body.
		// The URL is read from UrlConfig.sApmUrl at each send.
		HttpRequestParams params = aBuilder.method(HttpRequestParams.HttpMethod.POST)
				.url(UrlConfig.sApmUrl)
				.param("client_id", AppInfo.getInstance().getClientId())
				.build();
		HttpClient.send(params, new HttpClient.Callback() {
			@Override
			public void onResult(String aBody, String aError) {
				// Only failures are noticed. They are logged through Ut.logCommonE and the report
				// is not sent again.
				if (aError != null) {
					Ut.logCommonE("ReportManager", "report failed: " + aError);
				}
			}
		});
	}
}
