/*
 * Prepares process-wide state before any activity runs: onCreate hands the application context to
 * SDContext, reloads constants through Const, initializes the ActiveAndroid database and fills the
 * UrlMapInfo singleton with one route per message id. Each route pairs a request class, an
 * endpoint URL and a Gson response type, so request code elsewhere (such as
 * SelectPayMethodActivity sending MSG_PAYORDER through HttpMessage) needs only the id. Most routes
 * are built on HttpConstantUtil.getApiUrl(), and the location routes on LBS_HOST. The database has
 * to be initialized before any SDOrder query or save, which running it in onCreate ensures.
 */
package com.dorrolia.client.main;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.google.gson.reflect.TypeToken;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.Const;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.http.entity.OrderInfoEntity;
import com.dorrolia.http.request.AddEvaluateRequest;
import com.dorrolia.http.request.AddSuggsFeedbackRequest;
import com.dorrolia.http.request.AddUserRequest;
import com.dorrolia.http.request.BaseRequest;
import com.dorrolia.http.request.CalculatePriceRequest;
import com.dorrolia.http.request.CompleteSignForRequest;
import com.dorrolia.http.request.ConfirmForFindPwdRequest;
import com.dorrolia.http.request.CreateOrderRequest;
import com.dorrolia.http.request.CreateVerifyCodeRequest;
import com.dorrolia.http.request.GetAddrByLocationRequest;
import com.dorrolia.http.request.GetCommiCountNumRequest;
import com.dorrolia.http.request.LBSGetInstanceRequest;
import com.dorrolia.http.request.LBSGetLongLatRequest;
import com.dorrolia.http.request.LBSNearbypoiRequest;
import com.dorrolia.http.request.LoginRequest;
import com.dorrolia.http.request.ModifyMemNameRequest;
import com.dorrolia.http.request.ModifyOrderRequest;
import com.dorrolia.http.request.ModifyPwdForFindPwdRequest;
import com.dorrolia.http.request.ModifyPwdRequest;
import com.dorrolia.http.request.PayOrderRequest;
import com.dorrolia.http.request.QueryAllOrderRequest;
import com.dorrolia.http.request.QueryOrderInfoRequest;
import com.dorrolia.http.request.QueryTrackRequest;
import com.dorrolia.http.request.ScanBarCodeRequest;
import com.dorrolia.http.response.BaseResponse;
import com.dorrolia.http.response.CalculatePriceResponse;
import com.dorrolia.http.response.CreateOrderResponse;
import com.dorrolia.http.response.GetAddrByLocationResponse;
import com.dorrolia.http.response.GetCommiCountNumResponse;
import com.dorrolia.http.response.LBSGetInstanceResponse;
import com.dorrolia.http.response.LBSGetLongLatResponse;
import com.dorrolia.http.response.LBSNearbyResponse;
import com.dorrolia.http.response.LoginResponse;
import com.dorrolia.http.response.PayOrderResponse;
import com.dorrolia.http.response.QueryAllOrderResponse;
import com.dorrolia.http.response.QueryOrderInfoResponse;
import com.dorrolia.http.response.QueryTrackResponse;
import com.dorrolia.http.response.ScanBarCodeResponse;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.UrlMapInfo;

public class DorroLiaClientApplication extends ApplicationBase {
	/**
	 * Base address for the location endpoints, kept apart from the main API base. It is read only
	 * when setUrlMap concatenates it, so assigning a new value after onCreate leaves the already
	 * registered location URLs unchanged.
	 */
	public static String LBS_HOST = "http://203.0.113.1:3003";
	@Override
	public void onCreate() {
		// Runs first so the base application setup completes before the client-specific
		// initialization that follows.
		super.onCreate();
		// SDContext keeps this context in a static field and passes it to ServiceBase when
		// starting or stopping the socket service, so it has to be set here before anything calls
		// startAndBindService or endService.
		SDContext.init(this);
		Const.reloadConst(this);  // 重新加载常量
		// Must run before any ActiveAndroid model is read or written; the SDOrder lookups in
		// SelectPayMethodActivity and saveOrder below depend on it.
		ActiveAndroid.initialize(this);   // 初始化数据库
		
		// Routes are registered once per process start, after the constants reload above.
		setUrlMap();
	}
	
	@Override
	public String getUserType() {
		return "1";   //用户是客户
	}
	
	// ================== 以下是一个便捷的获取当前Application的静态方法 ================== //
	public static DorroLiaClientApplication getApplication(Context context) {
		// The cast only succeeds when the manifest declares this class as the application; any
		// other application class makes it throw ClassCastException.
		return (DorroLiaClientApplication) context.getApplicationContext();
	}
	
	/**
	 * Each setValues call maps a message id to the request class to serialize, the full URL and
	 * the response Type; the anonymous TypeToken subclass keeps the generic type available at
	 * runtime for Gson. Several ids share types: both order-list ids use QueryAllOrderRequest and
	 * QueryAllOrderResponse, modify and cancel share ModifyOrderRequest with different URLs, user
	 * registration parses into LoginResponse like login, and calls that only report status parse
	 * into BaseResponse. The two public-data queries send a plain BaseRequest.
	 */
	public void setUrlMap(){
		//100011			登录			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_LOGIN, LoginRequest.class, HttpConstantUtil.getApiUrl()+"users/login", new TypeToken<LoginResponse>() {}.getType());
		
		//后台lbs
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_1, LBSGetLongLatRequest.class, DorroLiaClientApplication.LBS_HOST+"/geocoder", new TypeToken<LBSGetLongLatResponse>() {}.getType());
		// Same endpoint and types as the line above under a second id, so a caller with two
		// lookups in flight can tell the replies apart by id.
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_BAIDU_LBS_GETCOORDINATE_2, LBSGetLongLatRequest.class, DorroLiaClientApplication.LBS_HOST+"/geocoder", new TypeToken<LBSGetLongLatResponse>() {}.getType());
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_BAIDU_LBS_NEARBY, LBSNearbypoiRequest.class, DorroLiaClientApplication.LBS_HOST+"/nearbylbspoi", new TypeToken<LBSNearbyResponse>() {}.getType());
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_BAIDU_LBS_GETADDRBYLOCATION, GetAddrByLocationRequest.class, DorroLiaClientApplication.LBS_HOST+"/geocoderadd", new TypeToken<GetAddrByLocationResponse>() {}.getType());
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_BAIDU_LBS_GETINSTANCE, LBSGetInstanceRequest.class, DorroLiaClientApplication.LBS_HOST+"/direction", new TypeToken<LBSGetInstanceResponse>() {}.getType());
		
		//100020			计算价格
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_CALCPRICE, CalculatePriceRequest.class, HttpConstantUtil.getApiUrl()+"order/calculatePrice", new TypeToken<CalculatePriceResponse>() {}.getType());
		//100021			发送订单			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_CREATEORDER, CreateOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/createOrder", new TypeToken<CreateOrderResponse>() {}.getType());
		//100022			订单支付			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_PAYORDER, PayOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/payOrder", new TypeToken<PayOrderResponse>() {}.getType());
		//100023			扫描条形码			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_SCANBARCODE, ScanBarCodeRequest.class, HttpConstantUtil.getApiUrl()+"order/scanBarCode", new TypeToken<ScanBarCodeResponse>() {}.getType());
		//100024			揽件完成			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_COMPLETESIGNFOR, CompleteSignForRequest.class, HttpConstantUtil.getApiUrl()+"order/completeSignFor", new TypeToken<BaseResponse>() {}.getType());
		//100025			生成验证码			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_CREATEVERIFYCODE, CreateVerifyCodeRequest.class, HttpConstantUtil.getApiUrl()+"users/createVerifyCode", new TypeToken<BaseResponse>() {}.getType());	
		//100026			闪递用户注册			
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_ADDUSER, AddUserRequest.class, HttpConstantUtil.getApiUrl()+"users/addUser", new TypeToken<LoginResponse>() {}.getType());	
		//100027		修改后台用户密码				
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_MODIFYPWD, ModifyPwdRequest.class, HttpConstantUtil.getApiUrl()+"users/modifyPwd", new TypeToken<BaseResponse>() {}.getType());
		//100028	修改用户名称
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_MODIFYNAME, ModifyMemNameRequest.class, HttpConstantUtil.getApiUrl()+"users/modifyMemberName", new TypeToken<BaseResponse>() {}.getType());
		//100029	确认找回密码
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_CONFIRMFORFINDPWD, ConfirmForFindPwdRequest.class, HttpConstantUtil.getApiUrl()+"users/confirmForFindPwd", new TypeToken<BaseResponse>() {}.getType());
		//100030	找回密码时修改密码
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_MODIFYPWDFORFINDPWD, ModifyPwdForFindPwdRequest.class, HttpConstantUtil.getApiUrl()+"users/modifyPwdForFindPwd", new TypeToken<BaseResponse>() {}.getType());
		//100034	意见反馈
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_ADDSUGGSFEED, AddSuggsFeedbackRequest.class, HttpConstantUtil.getApiUrl()+"suggestion/addSuggsFeedback", new TypeToken<BaseResponse>() {}.getType());
		//100035	查询公共数据
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_QUERYPUBDATA, BaseRequest.class, HttpConstantUtil.getApiUrl()+"pub/queryPubData", new TypeToken<BaseResponse>() {}.getType());
		//100036	获取地区数据
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_QUERYREGION, BaseRequest.class, HttpConstantUtil.getApiUrl()+"pub/queryAllRegion", new TypeToken<BaseResponse>() {}.getType());
		//100039	获取佣金统计
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_QUERYCOMMICOUNTNUM, GetCommiCountNumRequest.class, HttpConstantUtil.getApiUrl()+"commission/getCommiCountNum", new TypeToken<GetCommiCountNumResponse>() {}.getType());
		//100032	添加评价信息
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_ADDEVALUATE, AddEvaluateRequest.class, HttpConstantUtil.getApiUrl()+"evaluate/addEvaluate", new TypeToken<BaseResponse>() {}.getType());
		//100042		修改订单
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_MODIFYORDER, ModifyOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/modifyOrder", new TypeToken<BaseResponse>() {}.getType());
		//100043		取消订单
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_CANCELORDER, ModifyOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/cancelOrder", new TypeToken<BaseResponse>() {}.getType());
		//100044		查询所有订单
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_GETORDERS, QueryAllOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/queryOrderList", new TypeToken<QueryAllOrderResponse>() {}.getType());
		//100045		查询我的所有订单
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_GETMYORDERS, QueryAllOrderRequest.class, HttpConstantUtil.getApiUrl()+"order/queryMyOrderList", new TypeToken<QueryAllOrderResponse>() {}.getType());
		//400007		查询订单物流信息
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_ORDER_TRACK, QueryTrackRequest.class, HttpConstantUtil.getApiUrl()+"order/queryOrderTrack", new TypeToken<QueryTrackResponse>() {}.getType());
		//100040	查询订单信息
		UrlMapInfo.getInstance().setValues(HttpConstantUtil.MSG_QUERYORDERINFO, QueryOrderInfoRequest.class, HttpConstantUtil.getApiUrl()+"order/queryOrderInfo", new TypeToken<QueryOrderInfoResponse>() {}.getType());
	}


	// 保存一条测试订单
	private void saveOrder() {
		// Builds an OrderInfoEntity with fixed field values, copies it into the SDOrder database
		// model and saves it, giving the local order table a row without any server call.
		OrderInfoEntity o = new OrderInfoEntity();
		o.orderCode = "1111111";
		o.orderBarcode = "12233334354";
		o.payOrderCode = "34355464";
		o.remark = "aaaaa";
		o.orderName = "鲜花";
		// Amounts, distance and weight are stored as strings, as is every field assigned here.
		o.paidAmount = "100";
		o.distance = "50";
		o.orderWeight = "200";
		o.sender = "sender_test";
		o.senderPhone = "13800000000";
		o.senderAddr = "shunyi";
		o.senderCityCode = "0ij";
		o.senderCountyCode = "222";
		o.receiver = "receiver_test";
		o.receiverPhone = "13900000000";
		o.receiverAddr = "shunyishunyi";
		o.receiverCityCode = "2222";
		o.receiverCountyCode = "333";
		o.createDate = "2012219";
		// payMethod "1" is the same value the cash-payment request sends in
		// SelectPayMethodActivity.
		o.payMethod = "1";
		o.orderStatus = "11";
		o.payState = "21";
		o.orderCoupon = "1";
		o.realAmount = "1000";
		o.discAmount = "3";
		o.payType = "1";
		o.isModify = "";
		o.goodsSpecId = "123";
		o.goodsKindId = "321";
		o.createrXy = "";
		o.trackInfoJson = "";

		SDOrder sdOrder = new SDOrder();
		// copyFrom transfers the entity's fields into the ActiveAndroid model; save() then writes
		// the row, which needs the database initialized in onCreate.
		sdOrder.copyFrom(o);
		sdOrder.save();
	}
}
