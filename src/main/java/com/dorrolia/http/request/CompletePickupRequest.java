/*
 * Builds the parameters for marking an order picked up: the courier's ID, name and coordinates,
 * plus login, token and client type.
 */
package com.dorrolia.http.request;

import java.util.HashMap;

public class CompletePickupRequest extends BaseRequest {

	public String orderCode;
	public String loginName;
	public String tokenId;
	public String courierId;
	public String courierName;
	public String courierXy;

	@Override
	public HashMap<String, String> getMap() {
		// The map is stored in the inherited map field and holds seven keys, one per field plus
		// clientType.
		map = new HashMap<String, String>();
		map.put("clientType", clientType);
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("orderCode", orderCode);
		map.put("courierId", courierId);
		map.put("courierName", courierName);
		map.put("courierXy", courierXy);
		return (HashMap<String, String>) map;
	}

}
