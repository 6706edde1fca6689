/*
 * Runs each send on a pooled background thread. The request is built from HttpRequestParams: URL
 * parameters are appended to the URL, and body parameters go in a UTF-8 form body under POST or
 * are joined into the query under GET. The outcome is posted to the main Looper, so callbacks run
 * on the main thread. Status codes of 400 and up count as failures. download is the exception: it
 * works synchronously on the calling thread.
 */
package com.welvaren.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.utils.http.core.request.HttpRequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HttpRequestParams off the main thread (URL params on the URL, params as the form body) and
 * answers on the main Looper.
 */
public class HttpClient {
	public interface Callback {
		/** aBody is the answer, or null when the request failed with aError. */
		void onResult(String aBody, String aError);
	}

	/**
	 * A cached pool starts threads as needed and reuses idle ones, so several sends run at once
	 * and may finish in any order.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	public static void send(final HttpRequestParams aParams, final Callback aCallback) {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				String error = null;
				try {
					// An IOException, including the "HTTP <code>" one thrown by execute, becomes
					// the error text, and body then stays null.
					body = execute(aParams);
				} catch (IOException e) {
					// Some IOExceptions carry no message; toString still gives at least the
					// exception class.
					error = e.getMessage() == null ? e.toString() : e.getMessage();
				}
				final String result = body;
				final String failure = error;
				// With a null callback the request is still sent and its result is dropped.
				if (aCallback != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							aCallback.onResult(result, failure);
						}
					});
				}
			}
		});
	}

	/**
	 * Downloads aUrl into bytes, on the calling thread.
	 */
	public static byte[] download(String aUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(aUrl).openConnection();
		try {
			// HttpURLConnection's getInputStream throws for an error status, so a failed download
			// surfaces as an IOException.
			return readAll(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private static String execute(HttpRequestParams aParams) throws IOException {
		String url = aParams.getUrl();
		String query = encode(aParams.getUrlParams());
		String form = encode(aParams.getParams());
		boolean post = aParams.getMethod() == HttpRequestParams.HttpMethod.POST;
		// Under GET the body parameters join the query after the URL parameters. For example,
		// urlParams a=1 and params b=2 give "a=1&b=2" under GET, but query "a=1" and body "b=2"
		// under POST.
		if (!post && form.length() > 0) {
			query = query.length() > 0 ? query + "&" + form : form;
		}
		if (query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The connect and read steps each get 15 seconds before timing out.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (post) {
				connection.setRequestMethod("POST");
				// setDoOutput must come before getOutputStream. A POST with no body parameters
				// still writes an empty body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			// A 4xx or 5xx status throws before the body is read, for example IOException("HTTP
			// 404"). Statuses below 400 go on to reading.
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			// The response is always decoded as UTF-8, whatever charset the server declares.
			return new String(readAll(connection.getInputStream()), "UTF-8");
		} finally {
			// The finally block disconnects on both success and failure.
			connection.disconnect();
		}
	}

	private static String encode(Map<String, String> aParams) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : aParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder applies form encoding and a null value is sent as empty. For example, key
			// "n" with value "a b" becomes "n=a+b".
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream aIn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// Reads in 4096-byte chunks until read returns -1 at end of stream.
		while ((read = aIn.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		aIn.close();
		return out.toByteArray();
	}
}
