/*
 * Gathers the user, token, order, courier and event-state fields plus the inherited clientType
 * into a HashMap keyed by the field names.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class QueryTrackRequest extends BaseRequest {
	public String loginName;// 用户名
	public String tokenId;

	public String orderCode;

	public String courierId;

	public String courierName;

	public String courierXy;

	public String eventState;// 事件类型

	public HashMap<String, String> getMap() {
		// A local map is used, so the inherited map field is not changed. Fields never set are
		// still added as keys with null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("orderCode", orderCode);
		map.put("clientType", clientType);
		map.put("eventState", eventState);
		map.put("courierId", courierId);
		map.put("courierXy", courierXy);
		map.put("courierName", courierName);
		return (HashMap<String, String>) map;
	}
}
