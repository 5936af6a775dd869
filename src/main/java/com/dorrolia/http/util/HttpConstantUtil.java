/*
 * Holds the shared constants of the HTTP and socket layer: string sub-command names exchanged over
 * the socket, integer codes for socket events and API requests, and the hosts and ports used to
 * build request URLs. The URL getters read the static host and port fields on every call.
 * Assigning new values to those fields before a request changes the addresses used from then on.
 * The integer codes are grouped by their leading digits, and no two of them share a value, so a
 * new code should take a number not already present.
 */
package com.dorrolia.http.util;

public class HttpConstantUtil {
	/**
	 * Top-level command string for socket messages; the SUBCMD strings below name the individual
	 * messages carried under it.
	 */
	public static final String MOUDLE_SOCKET_CMD = "SOCKET";
	
	
	/**
	 * Constants in this group have SC in their names, and their string values mostly end in C; the
	 * string value, not the constant name, is the text that is exchanged.
	 */
	public static final String MOUDLE_SOCKET_SUBCMD_SC_LS = "loginSuccessC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_LF = "loginfailC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_NE = "nickExistedC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_NO="NewOrderC";//发货客户端有新的订单信息
	public static final String MOUDLE_SOCKET_SUBCMD_SC_RO="RobOrdC";//送货客户端有新的抢单信息
	public static final String MOUDLE_SOCKET_SUBCMD_SC_SO="StateOrdC";//发货客户端订单状态发生改变
	public static final String MOUDLE_SOCKET_SUBCMD_SC_ROC="RobOrdCC";//发货客户端订单状态发生改变
	public static final String MOUDLE_SOCKET_SUBCMD_SC_HM="HistoryMessageC";//历史消息
	public static final String MOUDLE_SOCKET_SUBCMD_SC_OC="OrdCC";//抢单成功 通知被抢方来取货

	/**
	 * Constants in this group have CS in their names, and their values mostly end in S, with
	 * MOUDLE_SOCKET_SUBCMD_CS_CCS as the exception.
	 */
	public static final String MOUDLE_SOCKET_SUBCMD_CS_LOGIN = "LoginS";
	public static final String MOUDLE_SOCKET_SUBCMD_CS_CC = "CCOrderS";//客户订单号 生成
	public static final String MOUDLE_SOCKET_SUBCMD_CS_CCS = "CCOrderSuccessC";//订单包裹已经准备 通知发货 生成快递单
	public static final String MOUDLE_SOCKET_SUBCMD_CS_SS = "StorOrdS";//发货客户端订单状态
	public static final String MOUDLE_SOCKET_SUBCMD_CS_RO = "RobOrdS";//发货客户抢单成功	
	public static final String MOUDLE_SOCKET_SUBCMD_CS_SO = "SendOrdS";//发货客户提交订单
	public static final String MOUDLE_SOCKET_SUBCMD_CS_MP = "MoneyPayS";//快递金额支付
	public static final String MOUDLE_SOCKET_SUBCMD_CS_SOP = "SenderOrderPayS";//寄件者支付 提交 把物品放进一个包 通知发货 给包裹发送带id的二维码 通知同城时把该包裹id填写到待派件的营业点 快递员交货 扫描 确认
	
	public static final String MOUDLE_SOCKET_SUBCMD_SC_NC="NewCouponsC";//优惠券
	
	
	
	public static final String MOUDLE_SOCKET_SUBCMD_SC_ROS="RobOrdSucessC";//抢单成功，支付
	public static final String MOUDLE_SOCKET_SUBCMD_SC_ROF="RobOrdFailC";//抢单失败卖家已被抢
	public static final String MOUDLE_SOCKET_SUBCMD_SC_OP="OrderPayC";//订单支付交货成功
	public static final String MOUDLE_SOCKET_SUBCMD_SC_NOS="NewOrderSucessC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_NOF="NewOrderFailC";//接单失败订单已被抢
	public static final String MOUDLE_SOCKET_SUBCMD_SC_OPS="OrderPaySucessC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_OPF="OrderPayFailC";	
	
	
	public static final String MOUDLE_SOCKET_SUBCMD_SC_PAYED="PayedC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_PS="PayedSucessC";
	public static final String MOUDLE_SOCKET_SUBCMD_SC_PF="PayedFailC";
	
	
	/**
	 * Integer code for the socket module. The sub-event codes below run from 210002 to 210013,
	 * with two others at 310005 and 310006 outside that run.
	 */
	public static final int MOUDLE_SOCKET = 200001;//socket

	/* 连接成功 */
	public static final int MOUDLE_SOCKET_SUB_CONNECT = 210002;
	public static final int MOUDLE_SOCKET_SUB_ERROR = 210003;
	public static final int MOUDLE_SOCKET_SUB_OTHER = 210004;
	public static final int MOUDLE_SOCKET_SUB_CONNECTS = 210005;
	/*有新的订单*/
	public static final int MOUDLE_SOCKET_SUB_NEWORDERC = 210006;
	/*抢单成功*/
	public static final int MOUDLE_SOCKET_SUB_SC_ROS = 210007;
	/*抢单失败*/
	public static final int MOUDLE_SOCKET_SUB_SC_ROF = 210008;
	
	/*接单成功*/
	public static final int MOUDLE_SOCKET_SUB_SC_OPS = 210009;
	/*接单失败*/
	public static final int MOUDLE_SOCKET_SUB_SC_OPF = 210010;
	/*有人被抢了 他的取货 只能是他取货*/
	public static final int MOUDLE_SOCKET_SUB_SC_ROBORDC = 310005;
	
	/*将快递送到地点 请联系快递对象取货  待付款状态 通知 寄件者支付 */
	public static final int MOUDLE_SOCKET_SUB_SC_PAYED = 210011;
	/*支付成功 物品准备完成 */
	public static final int MOUDLE_SOCKET_SUB_SC_SO = 210012;
	
	/**
	 * Follows 210012 in the 2100xx run, so the next unused number in that run is 210014.
	 */
	public static final int	MOUDLE_SOCKET_SUB_CS_CCS=210013;
	
	/*快递员提交的寄件者支付提示*/
	public static final int MOUDLE_SOCKET_SUB_SC_OrderPayC=310006;
		
	

	/**
	 * These four fields are not final, so they can be reassigned at run time; getApiUrl,
	 * getMallApiUrl, getMALLApiUrl and getwebSocket pick up the new values on their next call.
	 */
	public static  String SOCKET_HOST = "push.courier.example";
	public static  String API_HOST = "api.courier.example";
	public static  int API_PORT = 8088;
	public static  int SOCKET_PORT = 80;

	public static String getApiUrl() {
		return "http://" + API_HOST + ":" + API_PORT + "/" + "support" + "/"
				+ "resource" + "/";
	}
	public static String getMallApiUrl()
	{
		return "http://" + API_HOST + ":" + API_PORT + "/" + "mallsupport" + "/"
				   + "resource" + "/";
	}
	
	/**
	 * Builds exactly the same string as getMallApiUrl; the two differ only in name.
	 */
	public static String getMALLApiUrl() {
		return "http://"  + API_HOST + ":" + API_PORT + "/" + "mallsupport" + "/"
				   + "resource" + "/";
	}
	
	public static String getwebSocket() {
		return "http://" + SOCKET_HOST + ":" + SOCKET_PORT;
	}

//登录
	public static final String MSG_LOGIN_PROCESS_DES = "连接成功";
	/**
	 * Request codes from here on use 1000xx for user and order calls, 1100xx for courier calls,
	 * 3000xx for the LBS calls, 4000xx for order and mall queries and 6000xx for track upload.
	 */
	public static final int MSG_LOGIN = 100011;
	//获取Token值 Token用来后面使用
	public static final int MSG_TOKEN_LOGIN = 100012;
	//快递员登录
	public static final int MSG_COURIER_LOGIN = 110011;
	public static final int MSG_COURIER_SCANBARCODE= 110012;
	public static final int MSG_COURIER_COMPLETE= 110013;
	//百度LBS
	public static final int MSG_BAIDU_LBS_CREATE= 300001;
	public static final int MSG_BAIDU_LBS_UPDATE= 300002;
	public static final int MSG_BAIDU_LBS_DELETE= 300003;
	public static final int MSG_BAIDU_LBS_NEARBY= 300004;
	public static final int MSG_BAIDU_LBS_GETINSTANCE= 300005;
	public static final int MSG_BAIDU_LBS_GETCOORDINATE_1= 300006;
	public static final int MSG_BAIDU_LBS_GETCOORDINATE_2= 300007;
	public static final int MSG_BAIDU_LBS_GETADDRBYLOCATION= 300008;
	//上传和查询物流轨迹
	public static final int MSG_UPLOAD_TRACK_INFO= 600002;
	// 订单相关
	public static final int MSG_ORDER_TRACK= 400007;
	//根据物品id查询
	public static final int MSG_ORDER_QUERY_GOODS_BY_ID= 400008;
	public static final int MSG_ORDER_UPDATE_GOOD_STATE= 400009;

	//获取商城信息 包括商城 类别  广告图  
	public static final int MSG_MALL_GET_INFO= 400010;
	//获取 商店信息 包括商城 类别  广告图  
	public static final int MSG_SHOP_GETINFO= 400011;
	public static final String spileLevel1 = "\u32a3";

	

	//新增用户
	public static final int MSG_ADDUSER = 100026;
	//修改用户密码
	public static final int MSG_MODIFYPWD = 100027;
	//修改用户名
	public static final int MSG_MODIFYNAME = 100028;
	//为找回密码，验证用户操作
	public static final int MSG_CONFIRMFORFINDPWD = 100029;
	//为找回密码，修改用户密码
	public static final int MSG_MODIFYPWDFORFINDPWD = 100030;
	//创建验证码
	public static final int MSG_CREATEVERIFYCODE = 100025;
	//代签收订单
	public static final int MSG_INSTEADSINGNFOR = 100041;
	//计算物流费用
	public static final int MSG_CALCPRICE = 100020;

	//创建订单
	public static final int MSG_CREATEORDER = 100021;
	//支付费用
	public static final int MSG_PAYORDER = 100022;
	//扫描条码
	public static final int MSG_SCANBARCODE = 100023;
	//确认签收
	public static final int MSG_COMPLETESIGNFOR = 100024;
	//修改订单
	public static final int MSG_MODIFYORDER = 100042;
	//撤消订单
	public static final int MSG_CANCELORDER = 100043;
	//查询订单（给我的）
	public static final int MSG_GETORDERS = 100044;
	//查询订单（我的）
	public static final int MSG_GETMYORDERS = 100045;


	//客户评价
	public static final int MSG_ADDEVALUATE = 100032;
	//查询客户评价
	public static final int MSG_QUERYEVALUATE = 100033;
	//新增意见
	public static final int MSG_ADDSUGGSFEED = 100034;
	//查询公共数据
	public static final int MSG_QUERYPUBDATA = 100035;
	//查询地区数据
	public static final int MSG_QUERYREGION = 100036;



	//营业点操作
	public static final int MSG_QUERYCOMMIREC = 100038;
	//查询所有营业点信息总数
	public static final int MSG_QUERYCOMMICOUNTNUM = 100039;
	//查询订单
	public static final int MSG_QUERYORDERINFO = 100040;



}
