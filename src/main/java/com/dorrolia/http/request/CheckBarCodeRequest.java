/*
 * Builds the parameters for checking a barcode against an order, with login, token and client
 * type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class CheckBarCodeRequest extends BaseRequest {

	public String orderCode;
	public String barCode;
	public String loginName;
	public String tokenId;

	@Override
	public HashMap<String, String> getMap() {
		// The built map is also stored in the inherited map field.
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("orderCode", orderCode);
		map.put("barCode", barCode);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		return (HashMap<String, String>) map;
	}

}
