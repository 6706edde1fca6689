/*
 * Describes one request for HttpClient, collected through the nested Builder. build hands over the
 * builder's own maps rather than copies, so a request and its builder keep sharing them. The
 * method defaults to GET. Both parameter maps keep insertion order, and that order carries through
 * to the encoded query and form body.
 */
package com.welvaren.utils.http.core.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: method, URL, parameters for the URL and parameters for the form body. The
 * encrypt flag is recorded as asked; no cipher is applied.
 */
public class HttpRequestParams {
	public enum HttpMethod {
		GET, POST
	}

	private final HttpMethod mMethod;
	private final String mUrl;
	private final boolean mEncrypt;
	private final Map<String, String> mUrlParams;
	private final Map<String, String> mParams;

	/**
	 * Because the maps are the builder's instances, building twice from one builder gives two
	 * requests with the same maps.
	 */
	private HttpRequestParams(Builder aBuilder) {
		mMethod = aBuilder.mMethod;
		mUrl = aBuilder.mUrl;
		mEncrypt = aBuilder.mEncrypt;
		mUrlParams = aBuilder.mUrlParams;
		mParams = aBuilder.mParams;
	}

	public HttpMethod getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean isEncrypt() {
		return mEncrypt;
	}

	public Map<String, String> getUrlParams() {
		return mUrlParams;
	}

	/**
	 * The body parameters; the map may still be changed after build().
	 */
	public Map<String, String> getParams() {
		return mParams;
	}

	public static class Builder {
		/**
		 * GET applies unless method() is called, and the URL stays null until url() sets it.
		 */
		private HttpMethod mMethod = HttpMethod.GET;
		private String mUrl;
		private boolean mEncrypt;
		/**
		 * LinkedHashMap keeps the first insertion position of a key. Putting the same key again
		 * replaces its value without moving it, so param("b"), param("a"), param("b") still
		 * encodes b first.
		 */
		private final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();
		private final Map<String, String> mParams = new LinkedHashMap<String, String>();

		public Builder method(HttpMethod aMethod) {
			mMethod = aMethod;
			return this;
		}

		public Builder url(String aUrl) {
			mUrl = aUrl;
			return this;
		}

		public Builder encrypt(boolean aEncrypt) {
			mEncrypt = aEncrypt;
			return this;
		}

		public Builder urlParam(String aKey, String aValue) {
			mUrlParams.put(aKey, aValue);
			return this;
		}

		public Builder urlParams(Map<String, String> aParams) {
			// putAll overwrites any key already present with the incoming value.
			mUrlParams.putAll(aParams);
			return this;
		}

		public Builder param(String aKey, String aValue) {
			mParams.put(aKey, aValue);
			return this;
		}

		public Builder params(Map<String, String> aParams) {
			mParams.putAll(aParams);
			return this;
		}

		public HttpRequestParams build() {
			return new HttpRequestParams(this);
		}
	}
}
