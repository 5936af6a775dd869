/*
 * Maps integer message codes to the request class, endpoint URL and Gson response type for each
 * HTTP call. One shared instance is created lazily and fills the table in its constructor. Callers
 * read the table through getMapUrl and look up a code to find what to serialize, where to send it
 * and what type to parse the reply into. The two login codes share a URL and request class but
 * parse replies into different response types.
 */
package com.dorrolia.http.util;

import com.google.gson.reflect.TypeToken;
import com.dorrolia.http.request.CalculatePriceRequest;
import com.dorrolia.http.request.LBSGetInstanceRequest;
import com.dorrolia.http.request.LoginRequest;
import com.dorrolia.http.request.ModifyPwdRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.response.CalculatePriceResponse;
import com.dorrolia.http.response.LBSGetInstanceResponse;
import com.dorrolia.http.response.LoginCourierResponse;
import com.dorrolia.http.response.LoginResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UrlMapInfo {
	
	public static UrlMapInfo urlMapinfo;
	
	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static UrlMapInfo getInstance(){
		if(urlMapinfo == null){
			urlMapinfo = new UrlMapInfo();
		}
		return urlMapinfo;
	}
	
	public UrlMapInfo(){
		setMapUrl("release");			
	}
	
	private boolean flag = false;
	
	Map<Integer, UrlParamter> map;
	//构造请求链接和数据
	public void setMapUrl(String flavor){
		// Builds a new map, so calling this again drops any entries added through setValues since.
		// Each anonymous TypeToken subclass captures a concrete type that Gson can deserialize
		// into.
		map = new HashMap<Integer, UrlParamter>();
		//登录
		setValues(HttpConstantUtil.MSG_LOGIN, LoginRequest.class, HttpConstantUtil.getApiUrl() + "users/login", new TypeToken<LoginResponse>(){}.getType());
		//快递登录
		setValues(HttpConstantUtil.MSG_COURIER_LOGIN, LoginRequest.class, HttpConstantUtil.getApiUrl() + "users/login", new TypeToken<LoginCourierResponse>(){}.getType());
		//修改密码
		setValues(HttpConstantUtil.MSG_MODIFYPWD, ModifyPwdRequest.class, HttpConstantUtil.getApiUrl() + "users/modifyPwd", new TypeToken<BaseResponse>(){}.getType());
		//获取终点
		setValues(HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE, LBSGetInstanceRequest.class, HttpConstantUtil.getwebSocket() + "/direction", new TypeToken<LBSGetInstanceResponse>(){}.getType());	
		//价钱计算
		setValues(HttpConstantUtil.MSG_CALCPRICE, CalculatePriceRequest.class, HttpConstantUtil.getApiUrl() + "order/calculatePrice", new TypeToken<CalculatePriceResponse>(){}.getType());

	}
	
	//获取映射map
	public Map<Integer, UrlParamter> getMapUrl(){
		return map;
	}
	
	/**
	 * A repeated code replaces the earlier entry, since the map keeps one value per key.
	 */
	public void setValues(Integer code,Class calssRq,String url,Type calssRs){
		try{
		map.put(code, new UrlParamter(calssRq,url,calssRs));
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

}
