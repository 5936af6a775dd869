// Replacement for afinal's http.AjaxParams: request parameters as name/value pairs.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		mParams.put(key, value);
	}

	/** The parameters as a URL-encoded query string. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(java.net.URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException ex) {
				throw new RuntimeException(ex);
			}
		}
		return sb.toString();
	}
}
