/*
 * Gson-mapped record of one tracking event for an order: courier position and id, an event code, a
 * time, the order code and user, plus a derived label for the code. fromJson parses text and fills
 * that label, and toJson writes every non-transient field back out, including the label.
 */
package com.dorrolia.base.bean;

import com.google.gson.Gson;
import com.dorrolia.util.StringUtil;

public class SDTrackInfo {
	
	// "eventState":"31",     //运单操作标识：
	//					31:快递员抢单
	//					32:快递员从委托人取件
	//					33:快递员把到达运单收件人且委托人运单交给同区域其他快递员
	//					34:快递员把运单递交给收件人
	//					35:收件人确认签收
	//					36:定时追踪
	public final static int EventState_SNAPUP = 31; 
	public final static int EventState_PICKUP = 32; 
	public final static int EventState_TRANSIT = 33; 
	public final static int EventState_DELIVERY = 34; 
	public final static int EventState_SIGNFOR = 35; 
	public final static int EventState_TIMING = 36; 
	public String courierXy;       //快递员坐标
	public String courierId;
	public int eventState = 0;
	public long trackTime = 0;
	public String orderCode;
	public String userId;
	public String courierName;
	
	/**
	 * Derived from eventState by fromJson; it stays null for codes outside 31–36 and for instances
	 * built by the constructor.
	 */
	public String eventStateByString;
	
	/**
	 * Gson uses this no-argument constructor, so string fields absent from the JSON stay empty
	 * strings instead of null.
	 */
	public SDTrackInfo() {
		courierXy = "";
		courierId = "";
		orderCode = "";
		userId = "";
		eventState = 0;
		courierName = "";
	}
	
	/**
	 * Returns null for empty text; SDOrder.getTrackInfo substitutes a default instance in that
	 * case.
	 */
	public static SDTrackInfo fromJson(String json) {
		SDTrackInfo info = null;
		
		if (!StringUtil.isEmpty(json)) {
			Gson gson = new Gson();
			info = gson.fromJson(json, SDTrackInfo.class);
			info = analysisState(info);
		}
		
		return info;
	}
	
	private static SDTrackInfo analysisState(SDTrackInfo info){
	
		// Unknown codes, including the default 0, leave eventStateByString untouched.
		switch (info.eventState) {
		case EventState_SNAPUP:
			info.eventStateByString = "抢单";
			break;
		case EventState_PICKUP:
			info.eventStateByString = "取件";
			break;
		case EventState_TRANSIT:
			info.eventStateByString = "中转";
			break;
		case EventState_DELIVERY:
			info.eventStateByString = "送件";
			break;
		case EventState_SIGNFOR:
			info.eventStateByString = "签收";
			break;
		case EventState_TIMING:
			info.eventStateByString = "定时追踪";
			break;

		default:
			break;
		}
		return info;
		
	}
	
	/**
	 * The output includes eventStateByString, which fromJson recomputes from eventState when the
	 * text is read back.
	 */
	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
}
