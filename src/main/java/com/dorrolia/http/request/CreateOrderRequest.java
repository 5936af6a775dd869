/*
 * Builds the order-creation parameter map with one key per declared field plus clientType,
 * twenty-one keys in all.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String distance;
	public String sender;
	public String senderPhone;
	public String senderAddr;
	public String senderCityCode;
	public String senderCountyCode;
	public String receiver;
	public String receiverPhone;
	public String receiverAddr;
	public String receiverCityCode;
	public String receiverCountyCode;
	public String orderName;
	public String goodsSpecId;
	public String payType;
	public String orderWeight;
	public String createrXy;
	public String goodsKindId;
	public String remark;

	@Override
	public HashMap<String, String> getMap() {
		// A local map shadows the inherited map field. HashMap iteration order is unspecified, so
		// the put order below does not fix the order of pairs when something like
		// HttpMessage.getparam iterates the map. A field left null goes in as a null value, and
		// getparam's encode of it fails inside its try, which drops that pair.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("distance", distance);
		map.put("sender", sender);
		map.put("senderPhone", senderPhone);
		map.put("senderAddr", senderAddr);
		map.put("senderCityCode", senderCityCode);
		map.put("senderCountyCode", senderCountyCode);
		map.put("receiver", receiver);
		map.put("receiverPhone", receiverPhone);
		map.put("receiverAddr", receiverAddr);
		map.put("receiverCityCode", receiverCityCode);
		map.put("receiverCountyCode", receiverCountyCode);
		map.put("orderName", orderName);
		map.put("goodsSpecId", goodsSpecId);
		map.put("payType", payType);
		map.put("orderWeight", orderWeight);
		map.put("createrXy", createrXy);
		map.put("goodsKindId", goodsKindId);
		map.put("clientType", clientType);
		map.put("remark", remark);
		return (HashMap<String, String>) map;
	}
}
