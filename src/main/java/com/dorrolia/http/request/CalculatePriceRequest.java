/*
 * Builds the price parameters (distance, weight and goods spec) plus login, token and client type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class CalculatePriceRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String distance;
	public String orderWeight;
	public String goodsSpecId;

	@Override
	public HashMap<String, String> getMap() {
		// Unset fields go in as null values, which HashMap accepts; the map is rebuilt on each
		// call.
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("distance", distance);
		map.put("orderWeight", orderWeight);
		map.put("goodsSpecId", goodsSpecId);
		return (HashMap<String, String>) map;
	}

}
