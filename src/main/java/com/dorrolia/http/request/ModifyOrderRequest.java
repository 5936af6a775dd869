/*
 * Builds the order-modification parameter map: order code, receiver details, goods, payment type,
 * weight and distance, plus login, token and client type, sixteen keys in all.
 */
package com.dorrolia.http.request;

import java.util.HashMap;
import java.util.Map;

public class ModifyOrderRequest extends BaseRequest {

	public String loginName;
	public String tokenId;
	public String distance;
	public String orderWeight;
	public String goodsSpecId;
	public String orderCode;
	public String receiver;
	public String receiverPhone;
	public String receiverAddr;
	public String receiverCityCode;
	public String receiverCountyCode;
	public String orderName;
	public String payType;
	public String goodsKindId;
	public String remark;

	@Override
	public HashMap<String, String> getMap() {
		// A local map shadows the inherited field. No sender fields or creator coordinates are
		// put, so unlike order creation this map carries only the receiver side of the addresses.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("tokenId", tokenId);
		map.put("distance", distance);
		map.put("receiver", receiver);
		map.put("receiverPhone", receiverPhone);
		map.put("receiverAddr", receiverAddr);
		map.put("receiverCityCode", receiverCityCode);
		map.put("receiverCountyCode", receiverCountyCode);
		map.put("orderName", orderName);
		map.put("goodsSpecId", goodsSpecId);
		map.put("payType", payType);
		map.put("orderWeight", orderWeight);
		map.put("goodsKindId", goodsKindId);
		map.put("remark", remark);
		map.put("orderCode", orderCode);
		map.put("clientType", clientType);
		return (HashMap<String, String>) map;
	}
}
