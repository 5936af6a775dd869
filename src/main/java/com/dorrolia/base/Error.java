/*
 * Maps string error codes to Chinese message texts. The codes are public static strings grouped by
 * module: account, order, commission, comment, feedback and common. A HashMap from code to text is
 * built once when the class initialises. errorCode2ErrorString looks a code up in that map. When
 * the code is absent it returns the code itself, or a generic unknown-error text for null.
 */
package com.dorrolia.base;

import java.util.HashMap;

public class Error
{
	
	//注册模块
	public static String Account_L1001 = "L1001";
	public static String Account_L1002 = "L1002";
	public static String Account_L1003 = "L1003";
	public static String Account_L1004 = "L1004";
	public static String Account_L1005 = "L1005";
	public static String Account_L1006 = "L1006";
	public static String Account_L1007 = "L1007";
	public static String Account_L1008 = "L1008";
	public static String Account_L1009 = "L1009";
	
	//订单模块
	public static String Order_O1000 = "O1000";
	public static String Order_O1010 = "O1010";
	public static String Order_O1011 = "O1011";
	public static String Order_O1012 = "O1012";
	public static String Order_O1013 = "O1013";
	public static String Order_O1014 = "O1014";
	public static String Order_O1015 = "O1015";
	public static String Order_O1016 = "O1016";
	public static String Order_O1020 = "O1020";
	public static String Order_O1030 = "O1030";
	public static String Order_O1031 = "O1031";
	public static String Order_O1040 = "O1040";
	public static String Order_O1041 = "O1041";
	public static String Order_O1042 = "O1042";
	public static String Order_O1050 = "O1050";
	public static String Order_O1051 = "O1051";
	public static String Order_O1052 = "O1052";
	public static String Order_O1053 = "O1053";
	public static String Order_O1054 = "O1054";
	public static String Order_O1055 = "O1055";
	public static String Order_O1056= "O1056";
	public static String Order_O1057 = "O1057";
	public static String Order_O1058 = "O1058";
	public static String Order_O1059 = "O1059";
	public static String Order_O1060 = "O1060";
	
	//佣金模块
	public static String Money_C1001 = "C1001";
	/**
	 * Money_C1001 to Money_C1003 hold the same strings as Common_C1001 to Common_C1003, and
	 * Money_C1010 the same as Common_C1010. A lookup cannot tell the two modules apart, and each
	 * of those codes resolves to whichever text getErrorMap puts last.
	 */
	public static String Money_C1002 = "C1002";
	public static String Money_C1003 = "C1003";
	public static String Money_C1004 = "C1004";
	public static String Money_C1005 = "C1005";
	public static String Money_C1006 = "C1006";
	public static String Money_C1007 = "C1007";
	public static String Money_C1008 = "C1008";
	public static String Money_C1009 = "C1009";
	public static String Money_C1010 = "C1010";


	//评论模块
	public static String Comment_E1001 = "E1001";
	public static String Comment_E1002 = "E1002";
	public static String Comment_E1003 = "E1003";
	public static String Comment_E1004 = "E1004";
	public static String Comment_E1005 = "E1005";
	public static String Comment_E1006 = "E1006";
	public static String Comment_E1007 = "E1007";
	public static String Comment_E1008 = "E1008";
	
	//意见模块
	public static String Feedback_G1001 = "G1001";
	public static String Feedback_G1002 = "G1002";
	public static String Feedback_G1003 = "G1003";
	
	//通用
	public static String Common_C1010 = "C1010";
	public static String Common_C1000 = "C1000";//没有数据
	public static String Common_C1001 = "C1001";//内部处理异常
	public static String Common_C1002 = "C1002";//客户请求数据异常
	public static String Common_C1003 = "C1003";//客户端类型获取异常
	public static String Common_S1001 = "S1001";//客户端类型获取异常
	


	
	/**
	 * Filled by getErrorMap during static initialisation, before any call to errorCode2ErrorString
	 * can read it. Nothing in this class changes the map afterwards.
	 */
	static HashMap<String, String> errmap = getErrorMap();
	
	/**
	 * A known code such as "O1012" yields "未找到订单信息". An unknown code such as "X9999" comes back
	 * unchanged. Null yields "未知错误".
	 */
	static String errorCode2ErrorString(String errorcode)
	{
		String result = null;
		
		// HashMap accepts null in containsKey, and no null key is ever put. A null code therefore
		// reaches the else branch instead of throwing.
		if (errmap.containsKey(errorcode) == true)
		{
			result = errmap.get(errorcode);
		}
		else
		{
			result = errorcode != null ?  errorcode : "未知错误";
		}
		
		return result;
	}
	
	/**
	 * Builds a new map on each call. Entries are keyed by literal code strings rather than by the
	 * constants above, so a new code needs both a constant and a matching put here, with identical
	 * spelling.
	 */
	static HashMap<String, String> getErrorMap()
	{
		HashMap<String, String> errmap = new HashMap<String, String>();
		//注册模块
		errmap.put("L1001","无用户名");
		errmap.put("L1002","无密码");
		errmap.put("L1003","验证码无效");
		errmap.put("L1004","生成验证码失败");
		errmap.put("L1005","发送验证码失败");
		errmap.put("L1006","发送验证码成功");
		errmap.put("L1007","手机号不正确");
		errmap.put("L1008","用户已经存在");
		errmap.put("L1009","token校验失败");	
		//订单模块
		errmap.put("O1000","缺少入参，客户端请求时验证");
		errmap.put("O1010","内部异常，无需返回客户端的内部问题");
		errmap.put("O1011","订单状态不合法");
		errmap.put("O1012","未找到订单信息");
		errmap.put("O1013","未找到订单费用信息");
		errmap.put("O1014","向Gearman发送消息失败");
		errmap.put("O1015","向Gearman发送消息超时");
		errmap.put("O1016","Gearman服务端返回执行失败");
		errmap.put("O1020","取消订单时，订单已签收了");
		errmap.put("O1030","订单不允许再修改，只允许修改一次");
		errmap.put("O1031","订单已取件，只能修改收件人信息");
		errmap.put("O1040","条形码已绑定了其他订单");
		errmap.put("O1041","条形码状态信息不合法");
		errmap.put("O1042","订单已绑定了其他条形码");
		errmap.put("O1050","支付时，订单编号为空");
		errmap.put("O1051","支付确认时，支付类型不合法");
		errmap.put("O1052","支付确认时，应收和实收不相等");
		errmap.put("O1053","不需要支付");
		errmap.put("O1054","需要支付");
		errmap.put("O1055","服务端缺少条形码");
		errmap.put("O1056","用户没有可用优惠券");
		errmap.put("O1057","没有差额，无须支付");
		errmap.put("O1058","订单已经支付完成了");
		errmap.put("O1059","没有未激活的优惠券了");
		errmap.put("O1060","代签验证码无法匹配");
		
		//佣金模块
		errmap.put("C1001","闪递员ID非法");
		errmap.put("C1002","预计提取金额非法");
		errmap.put("C1003","预计提取金额超出剩余可提取金额");
		errmap.put("C1004","提成提取记录信息为空");
		errmap.put("C1005","提成提取申请在申请阶段只能有一条，如果闪递员申请未批准之前不能申请第二条");
		errmap.put("C1006","提成提取申请，两次申请之间有时间间隔，该参数做可配置");
		errmap.put("C1007","预计提取金额必须为基数（配置值）的整数倍");
		errmap.put("C1008","闪递员提成统计异常");
		errmap.put("C1009","闪递员押金未配置");
		errmap.put("C1010","闪递员无提成数据");
		//评论模块
		errmap.put("E1001","评价成功");
		errmap.put("E1002","评价失败");
		errmap.put("E1003","闪递员ID非法");
		errmap.put("E1004","订单ID非法");
		errmap.put("E1005","礼貌程度评价等级非法");
		errmap.put("E1006","速度满意度评价等级非法");
		errmap.put("E1007","评价人非法");
		errmap.put("E1008","评价信息为空");		
		//意见模块
		errmap.put("G1001","意见标题非法");
		errmap.put("G1002","意见内容非法");
		errmap.put("G1003","闪递员非法");
		
		//通用模块
		errmap.put("C1000","没有数据");
		errmap.put("C1010","没有数据");
		// put replaces the value of an existing key. The C1001, C1002, C1003 and C1010 puts in
		// this block therefore overwrite the commission texts put earlier. For example,
		// errorCode2ErrorString("C1001") returns "内部处理异常", not "闪递员ID非法".
		errmap.put("C1001","内部处理异常");	
		errmap.put("C1002","客户请求数据异常");	
		errmap.put("C1003","客户端类型获取异常");	
		errmap.put("S1001","客户端类型获取异常");
		

		return errmap;
	}


}
