/*
 * Collects endpoint path constants for remote calls, grouped by resource: user accounts, public
 * region and reference data, orders, evaluations and suggestions, and commission. Every value is a
 * path under /support/resource/ with no scheme or host, ending in an operation segment.
 */
package com.dorrolia.base;

public class RpcId
{
	// user resource
	public static final String createVerifyCode = "/support/resource/users/createVerifyCode";
	public static final String addUser = "/support/resource/users/addUser";
	public static final String login = "/support/resource/users/login";
	public static final String confirmForFindPwd = "/support/resource/users/confirmForFindPwd";
	public static final String modifyPwdForFindPwd = "/support/resource/users/modifyPwdForFindPwd";
	public static final String modifyPwd = "/support/resource/users/modifyPwd";
	public static final String modifyMemberName = "/support/resource/users/modifyMemberName";
	
	// pub resource
	public static final String queryAllRegion = "/support/resource/pub/queryAllRegion";
	public static final String queryPubData = "/support/resource/pub/queryPubData";
	
	// order resource
	public static final String queryOrderList = "/support/resource/order/queryOrderList";
	/**
	 * Each constant's name matches the final segment of its path. A new operation follows the same
	 * pattern under its resource segment.
	 */
	public static final String queryOrderInfo = "/support/resource/order/queryOrderInfo";
	public static final String calculatePrice = "/support/resource/order/calculatePrice";
	public static final String completePickup = "/support/resource/order/completePickup";
	public static final String trackOrder = "/support/resource/order/trackOrder";
	public static final String modifyOrder = "/support/resource/order/modifyOrder";
	public static final String createOrder = "/support/resource/order/createOrder";
	public static final String cancelOrder = "/support/resource/order/cancelOrder";
	public static final String payOrder = "/support/resource/order/payOrder";
	public static final String scanBarCode = "/support/resource/order/scanBarCode";
	public static final String checkBarCode = "/support/resource/order/checkBarCode";
	public static final String completeSignFor = "/support/resource/order/completeSignFor";
	/**
	 * The casing of the last segment differs from completeSignFor ("Signfor" vs "SignFor"). Keep
	 * each string exactly as written.
	 */
	public static final String insteadSignfor = "/support/resource/order/insteadSignfor";


	// evaluate and suggestion resource
	public static final String queryEvaluate = "/support/resource/evaluate/queryEvaluate";
	public static final String addEvaluate = "/support/resource/evaluate/addEvaluate";
	/**
	 * This path sits under /suggestion/ rather than /evaluate/, although it is grouped with the
	 * evaluation calls.
	 */
	public static final String addSuggsFeedback = "/support/resource/suggestion/addSuggsFeedback";

	// commission resource
	public static final String getCommiCountNum = "/support/resource/commission/getCommiCountNum";
	public static final String getCommiDrawRec = "/support/resource/commission/getCommiDrawRec";
	public static final String applyCommi = "/support/resource/commission/applyCommi";


}
