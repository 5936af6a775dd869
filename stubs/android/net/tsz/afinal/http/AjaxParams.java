// Replacement for afinal's http.AjaxParams: request parameters as name/value pairs.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	/**
	 * Strings only; afinal's AjaxParams also takes files and streams.
	 */
	public void put(String key, String value) {
		mParams.put(key, value);
	}
}
