/*
 * ActiveAndroid-persisted order record that is filled from several network payload shapes and then
 * queried by status and phone. fromJo turns a raw JSONObject into an SDOrder through Gson and
 * merges it onto any stored row with the same orderCode. The copyFrom overloads and copyFromJson
 * map typed response entities field by field, and each one covers a different subset of columns.
 * Static helpers read, bulk-update and delete rows by the integer status codes 11–17, and the
 * display helpers turn status, pay method, pay type, pay state and createDate into labels or
 * formatted text.
 */
package com.dorrolia.base.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrolia.base.Const;
import com.dorrolia.http.entity.Order;
import com.dorrolia.http.entity.OrderInfoEntity;
import com.dorrolia.http.entity.OrdersEntity;
import com.dorrolia.util.StringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@Table(name = "SDOrder")
public class SDOrder extends Model implements Serializable {
	
	///
	/// 到付订单
	///
	public final static int OrderStatus_YiQianShou		= 15;// 已签收
	/**
	 * clearAllPendingStatus moves orders in 12, 13 or 14 into this state, and orderStatus2Text
	 * shows it as 已取消.
	 */
	public final static int OrderStatus_Invalid			= 16;// 已过期（已取消）
	
	///
	/// 寄件订单
	///
	public final static int OrderStatus_DaiQiangDan		= 11;// 待抢单
	public final static int OrderStatus_DaiQuJian		= 12;// 待取件
	public final static int OrderStatus_ZhongZhuan		= 13;// 中转
	public final static int OrderStatus_OnRoad			= 14;// 送件中
	/**
	 * queryAll_DaiQiangDan treats this code the same as 11, as an order still waiting for a
	 * courier.
	 */
	public final static int OrderStatus_KeFuZhongZhuan	= 17;//  系统派单
	
	///
	/// 付款状态
	///
	public final static String PayState_QuFu = "21";	// 取付
	public final static String PayState_DaoFu = "22";	// 到付
	public final static String PayState_YiFu = "23";	// 已付
	public final static String PayState_FaPiaoYiKai = "24";	// 发票已开
	
	public final static int OrderEvaluate_undo = 0;// 评价状态  未评价
	public final static int OrderEvaluate_done = 1;// 评价状态 已评价
	
	/**
	 * 支付方式
	 */
	public static final int PayMethod_Online	= 1;// 支付方式 1:在线
	public static final int PayMethod_Cash		= 2;// 支付方式 2:现金
	
	/**
	 * 支付类型
	 */
	public static final int PayType_QuFu		= 1;// 支付类型 1:取付
	public static final int PayType_DaoFu		= 2;// 支付类型 2:到付
	
	private static final long serialVersionUID = 7749512578063795364L;
	
	@Column
	public int payMethod;
	@Column
    public double discAmount;
	@Column
    public double realAmount;
	@Column
    public String remark;//	备注
	@Column
    public String orderName;//	物品名称
	@Column
    public int goodsSpecId;//	尺寸ID
	@Column
    public int goodsKindId;//	类型 ID
	@Column
    public double orderWeight;
	@Column
    public String senderPhone,receiverPhone;//	收件人手机号
	@Column
    public String sender,receiver;//	收件人姓名
	@Column
    public String senderAddr,receiverAddr;//	收件人详细地址
	/**
	 * Epoch milliseconds, as read by getDisplayPayTime; 0 means unknown and shows as an empty
	 * string.
	 */
	@Column
	public long createDate;//	发单时间
	/**
	 * Lookup key for fromJo, query_ByOrderCode and queryOrInsert_ByOrderCode.
	 */
	@Column(index=true,name="orderCode")
	public String orderCode;//	订单编码
	@Column(index=true,name="orderBarcode")
	public String orderBarcode;//	订单条码
	/**
	 * Holds one of the OrderStatus_ codes 11–17. Several queries embed these codes as literal
	 * numbers such as IN(13,14,15,16) or = 15, so changing a constant means updating those strings
	 * as well.
	 */
	@Column
	public int orderStatus;//	数据状态  取消  抢单 取件 中转 送件中 已签收
	@Column
	public double paidAmount;//	支付金额
	/**
	 * One of the PayState_ strings "21"–"24", compared as text, not the int codes used by payType.
	 */
	@Column
	public String payState;//	付款状态
	@Column(name="payOrderCode")
	public String payOrderCode;//	网上支付订单编码
	@Column
	public String courierid;//	快递员ID
	/**
	 * 1 or 2 as in the PayType_ constants; payMethod reuses the numbers 1 and 2 with a different
	 * meaning.
	 */
	@Column
	public int payType;//	付款类型 取付 到付
	@Column
	public double distance;//	距离(Km)
	@Column
	public double price;//	分成价格
	@Column
	public String couriername;//	快递员姓名
	@Column
	public String isModify;//	是否改单
	@Column
	public String orderCoupon;//	订单优惠卷码
	@Column
	public String senderCityCode;//	发件人所在市
	@Column
	public String senderCountyCode;//	发件人所在区
	@Column
	public String receiverCityCode;//	收件人所在市
	@Column
	public String receiverCountyCode;//	收件人所在区
	/**
	 * Raw JSON of an SDTrackInfo, written by setTrackInfo, fromJo or the entity copies; an empty
	 * string means there is no track data.
	 */
	@Column
	public String trackInfoJson;//	运单轨迹
	/**
	 * 0 or 1 per the OrderEvaluate_ constants; of the copy methods, only copyFrom(SDOrder) carries
	 * it over.
	 */
	@Column
	public int isEvaluate;
	@Column
	public String createrXy;// 运单发布人坐标
	
	private String goodsOrderCode;//	物流订单编码
	private String sourceType;//	订单来源
	/**
	 * Being transient, it is skipped by Java serialization and by Gson's default rules, so fromJo
	 * never fills it; only copyFromJson sets it.
	 */
	private transient JsonObject trackInf;
	
	/**
	 * Stores the track as Gson text; a null argument clears the stored text to an empty string
	 * instead of null.
	 */
	public void setTrackInfo(SDTrackInfo ti) {
		if (ti != null) {
			Gson gson = new Gson();
			trackInfoJson = gson.toJson(ti,SDTrackInfo.class);
		}
		else trackInfoJson = "";
	}
	
	public SDTrackInfo getTrackInfo() {
		// Empty text gives a default instance with empty strings and eventState 0, whereas
		// SDTrackInfo.fromJson alone would return null.
		return StringUtil.isEmpty(trackInfoJson) ? new SDTrackInfo() : SDTrackInfo.fromJson(trackInfoJson);
	}
	
	/**
	 * Returns null for a null input. Otherwise it returns either a new, unsaved SDOrder or the
	 * stored row with that orderCode, with every column overwritten, so calling save() on the
	 * result writes to that row instead of adding a second one.
	 */
	public static SDOrder fromJo(JSONObject jo) {
		SDOrder order = null;  
		if (jo != null) {
			Gson gson = new Gson();
			// JSON keys fill the fields of the same name. SDOrder has no field called trackInfo,
			// so the nested object is captured separately below, and a missing key leaves an empty
			// string.
			order = gson.fromJson(jo.toString(), SDOrder.class);
			JSONObject joTrackInfo = jo.optJSONObject("trackInfo");
			if (joTrackInfo != null) {
				order.trackInfoJson = joTrackInfo.toString();
			}
			else order.trackInfoJson = "";
			
			// copyFrom(SDOrder) copies every column from the parsed order. Any field absent from
			// the JSON therefore overwrites the stored value with null or 0.
			SDOrder o = query_ByOrderCode(order.orderCode);
			if (o != null) {
				o.copyFrom(order);
				order = o;
			}
		}
		
		return order;
	}
	
	/**
	 * @Title: copyFrom 
	 * @Description: 快速拷贝构造实例对象属性
	 * @return void
	 */
	public void copyFrom(OrderInfoEntity entity) {
		// Unlike the OrdersEntity overload, this one sets orderCoupon and payOrderCode but not
		// courierid or couriername; neither overload touches isEvaluate.
		orderCode		= entity.orderCode;
		orderBarcode	= entity.orderBarcode;
		remark 			= entity.remark;
		orderName 		= entity.orderName;
		paidAmount 		= Double.valueOf(entity.paidAmount);
		distance 		= Double.valueOf(entity.distance);
		orderWeight		= Double.valueOf(entity.orderWeight);
		sender 			= entity.sender;
		senderPhone 	= entity.senderPhone;
		senderAddr 		= entity.senderAddr;
		receiver 		= entity.receiver;
		receiverPhone 	= entity.receiverPhone;
		receiverAddr 	= entity.receiverAddr;

		orderBarcode 	= entity.orderBarcode;
		createDate 		= Long.valueOf(entity.createDate);
		payMethod 		= Integer.valueOf(entity.payMethod);
		orderStatus 	= Integer.valueOf(entity.orderStatus);
		payState 		= entity.payState;
		orderCoupon 	= entity.orderCoupon;
		// price never comes from the entity; each copy from OrderInfoEntity zeroes it.
		price 			= 0.0;
		realAmount 		= Double.valueOf(entity.realAmount);
		discAmount 		= Double.valueOf(entity.discAmount);
		payType 		= Integer.valueOf(entity.payType);
		isModify 		= entity.isModify;
		goodsSpecId 	= Integer.valueOf(entity.goodsSpecId);
		goodsKindId 	= Integer.valueOf(entity.goodsKindId);

		senderCityCode 		= entity.senderCityCode;
		senderCountyCode	= entity.senderCountyCode;
		receiverCityCode 	= entity.receiverCityCode;
		receiverCountyCode 	= entity.receiverCountyCode;
		createrXy 			= entity.createrXy;
		trackInfoJson 	= entity.trackInfoJson;
		payOrderCode 	= entity.payOrderCode;
		
	}
	
	/**
	 * @Title: copyFromJson 
	 * @Description: 快速拷贝构造实例对象属性
	 * @return void
	 */
	public void copyFromJson(Order order) {
		// Null input changes nothing. Fields this mapping omits, such as price, trackInfoJson,
		// payOrderCode and isEvaluate, keep their previous values.
		if (order != null) {
		// A missing createDate becomes 0, which getDisplayPayTime shows as an empty string.
		if(order.createDate == null){
			createDate = 0;
		}else{
			createDate = Long.valueOf(order.createDate.time);
		}
				createrXy = order.createrXy;//				运单发布人坐标
				couriername = order.courierName;//				快递员姓名
				courierid = order.courierId;//				快递员ID
				discAmount = order.discAmount;//				优惠卷金额
				distance = Double.valueOf(order.distance);//				距离(Km)
				goodsKindId = Integer.valueOf(order.goodsKindId);//				类型 ID
				// goodsOrderCode, sourceType and trackInf are set only here and are not columns,
				// so save() does not keep them.
				goodsOrderCode = order.goodsOrderCode;//				物流订单编码
				goodsSpecId = Integer.valueOf(order.goodsSpecId);//				尺寸ID
				isModify = order.isModify;//				是否改单
				orderBarcode = order.orderBarcode;//				订单条码
				orderCode = order.orderCode;//				订单编码
				orderCoupon = order.orderCoupon;//				订单优惠卷码
				orderName = order.orderName;//				物品名称
				orderStatus = Integer.valueOf(order.orderStatus);//				数据状态  取消  抢单 取件 中转 送件中 已签收
				orderWeight = order.orderWeight;//				重量
				paidAmount = order.paidAmount;//				支付金额
				payMethod = Integer.valueOf(order.payMethod);//				支付方式1:online;2:cash
				payState = order.payState;//				付款状态
				payType = Integer.valueOf(order.payType);//				支付类型(1:取付;2:到付)
				realAmount = order.realAmount;//				总费用
				receiver = order.receiver;//				收件人姓名
				receiverAddr = order.receiverAddr;//				收件地址
				receiverCityCode = order.receiverCityCode;//				收件人所在市
				receiverCountyCode = order.receiverCountyCode;//				收件人所在区
				receiverPhone = order.receiverPhone;//				收件人电话
				remark = order.remark;//				备注
				sender = order.sender;//				交件人姓名
				senderAddr = order.senderAddr;//				交件人地址
				senderPhone = order.senderPhone;//				交件人电话
				senderCityCode = order.senderCityCode;//				交件人所在市
				senderCountyCode = order.senderCountyCode;//				交件人所在区
				sourceType = order.sourceType;//				订单来源
				trackInf = order.trackInf;
		}
	}
	
	/**
	 * @Title: copyFrom 
	 * @Description: 快速拷贝构造实例对象属性
	 * @return void
	 */
	public void copyFrom(OrdersEntity entity) {
		// Sets courierid and couriername from the entity but leaves orderCoupon, payOrderCode and
		// isEvaluate as they were; price is zeroed as in the OrderInfoEntity overload.
		orderCode		= entity.orderCode;
		orderBarcode	= entity.orderBarcode;
		remark 			= entity.remark;
		orderName 		= entity.orderName;
		paidAmount 		= Double.valueOf(entity.paidAmount);
		distance 		= Double.valueOf(entity.distance);
		orderWeight		= Double.valueOf(entity.orderWeight);
		sender 			= entity.sender;
		senderPhone 	= entity.senderPhone;
		senderAddr 		= entity.senderAddr;
		receiver 		= entity.receiver;
		receiverPhone 	= entity.receiverPhone;
		receiverAddr 	= entity.receiverAddr;

		orderBarcode 	= entity.orderBarcode;
		createDate 		= Long.valueOf(entity.createDate);
		payMethod 		= Integer.valueOf(entity.payMethod);
		orderStatus 	= Integer.valueOf(entity.orderStatus);
		payState 		= entity.payState;
		price 			= 0.0;
		realAmount 		= Double.valueOf(entity.realAmount);
		discAmount 		= Double.valueOf(entity.discAmount);
		payType 		= Integer.valueOf(entity.payType);
		isModify 		= entity.isModify;
		goodsSpecId 	= Integer.valueOf(entity.goodsSpecId);
		goodsKindId 	= Integer.valueOf(entity.goodsKindId);

		senderCityCode 		= entity.senderCityCode;
		senderCountyCode	= entity.senderCountyCode;
		receiverCityCode 	= entity.receiverCityCode;
		receiverCountyCode 	= entity.receiverCountyCode;
		createrXy 			= entity.createrXy;
		// The entity's trackInfo text becomes the stored track JSON as it is.
		trackInfoJson 		= entity.trackInfo;
		courierid 			= entity.courierId;
		couriername 		= entity.courierName;
		
	}
	
	/**
	 * Copies only persisted columns. The row id is not copied; fromJo relies on it staying put.
	 */
	public void copyFrom(SDOrder other) {
		orderCode		= other.orderCode;
		orderBarcode	= other.orderBarcode;
		remark 			= other.remark;
		orderName 		= other.orderName;
		paidAmount 		= other.paidAmount;
		distance 		= other.distance;
		orderWeight		= other.orderWeight;
		sender 			= other.sender;
		senderPhone 	= other.senderPhone;
		senderAddr 		= other.senderAddr;
		receiver 		= other.receiver;
		receiverPhone 	= other.receiverPhone;
		receiverAddr 	= other.receiverAddr;

		orderBarcode 	= other.orderBarcode;
		createDate 		= other.createDate;
		payMethod 		= other.payMethod;
		orderStatus 	= other.orderStatus;
		payState 		= other.payState;
		orderCoupon 	= other.orderCoupon;
		price 			= other.price;
		realAmount 		= other.realAmount;
		discAmount 		= other.discAmount;
		payType 		= other.payType;
		isModify 		= other.isModify;
		goodsSpecId 	= other.goodsSpecId;
		goodsKindId 	= other.goodsKindId;

		senderCityCode 		= other.senderCityCode;
		senderCountyCode	= other.senderCountyCode;
		receiverCityCode 	= other.receiverCityCode;
		receiverCountyCode 	= other.receiverCountyCode;
		createrXy 			= other.createrXy;
		trackInfoJson 		= other.trackInfoJson;
		courierid 			= other.courierid;
		couriername 		= other.couriername;
		payOrderCode 		= other.payOrderCode;
		isEvaluate 			= other.isEvaluate;
	}
	
	/**
	 * Returns the first matching row, or null when none exists.
	 */
	public static SDOrder query_ByOrderCode(String orderCode) {
		SDOrder o = new Select()
			.from(SDOrder.class)
			.where("orderCode = ?", orderCode)
			.executeSingle();
		
		return o;
	}
	
	/**
	 * Saves immediately, so the table gains a row with only orderCode set and every other column
	 * at its default.
	 */
	public static SDOrder insert_ByOrderCode(String orderCode) {
		SDOrder o = new SDOrder();
		o.orderCode = orderCode;
		o.save();
		
		return o;
	}
	
	/**
	 * Returns the stored row when one is found. Otherwise it returns a new instance that carries
	 * only orderCode and has not been saved, so the caller must call save() to persist it.
	 */
	public static SDOrder queryOrInsert_ByOrderCode(String orderCode) {
		SDOrder o = new Select()
			.from(SDOrder.class)
			.where("orderCode = ?", orderCode)
			.executeSingle();
		
		if (o == null) {
			o = new SDOrder();
			o.orderCode = orderCode;
		}
		
		return o;
	}
	
	/**
	 * Every row, ordered by createDate descending, with no limit, unlike the filtered queries
	 * below.
	 */
	public static List<SDOrder> queryAll() {
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.orderBy("createDate DESC")
			.execute();
		return list;
	}

	/**
	 * @Title: queryAll_DaiQiangDan 
	 * 寄件 待抢单
	 * @param phone
	 * @return
	 * @return List<SDOrder>
	 */
	public static List<SDOrder> queryAll_DaiQiangDan(String phone) {
		 // Codes 11 and 17 both count as waiting for a courier; only orders where the given phone
		 // is the sender match.
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("(orderStatus = ? OR orderStatus = ?)", OrderStatus_DaiQiangDan, OrderStatus_KeFuZhongZhuan)
			.and("senderPhone = ?", phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
	}

	/**
	 * @Title: queryAll_DaiQuJian 
	 * 寄件 待取件
	 * @param phone
	 * @return
	 * @return List<SDOrder>
	 */
	public static List<SDOrder> queryAll_DaiQuJian(String phone) {
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("orderStatus = ?", OrderStatus_DaiQuJian)
			.and("senderPhone = ?", phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
	}
	
	
	// 寄件
	public static List<SDOrder> queryAll_BySender(String phone) {
		 // IN(13,14,15,16) covers ZhongZhuan, OnRoad, YiQianShou and Invalid, so a sender's orders
		 // still at 11, 12 or 17 are left out.
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("orderStatus IN(13,14,15,16)")
			.and("senderPhone = ?", phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
	}

	// 到付
	public static List<SDOrder> queryAll_ByReceiver(String phone) {
		 // Same status set as queryAll_BySender, but matched on receiverPhone.
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("orderStatus IN(13,14,15,16)")
			.and("receiverPhone = ?", phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
	}
	
	// 已签收
	public static List<SDOrder> queryDoneGoods(String phone) {
		 // 15 is OrderStatus_YiQianShou; the phone may match either the sender or the receiver.
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("orderStatus = 15")
			.and("(senderPhone = ? OR receiverPhone = ?)", phone, phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
		
	}

	// 未签收
	public static List<SDOrder> queryDoingGoods(String phone) {
		 // Everything except 15, so cancelled orders (16) and those at 11 or 17 also appear here.
		 List <SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("orderStatus != 15")
			.and("(senderPhone = ? OR receiverPhone = ?)", phone, phone)
			.limit(100)
			.orderBy("createDate DESC")
			.execute();
		return list;
		
	}
	
	/**
	 * Applies to every stored row regardless of phone: 12, 13 and 14 become 16, while rows at 11
	 * or 17 keep their status.
	 */
	public static void clearAllPendingStatus() {
		new Update(SDOrder.class)
			.set("orderStatus = ?", OrderStatus_Invalid)
			.where("orderStatus IN("+OrderStatus_DaiQuJian+","+OrderStatus_ZhongZhuan+","+OrderStatus_OnRoad+")")
			.execute();
	}
	
	// 寄件
	public static void deleteBySender(String loginName) {
		new Delete().from(SDOrder.class).where("senderPhone = ?", loginName).execute();
	}
	
	// 到付
	public static void delete_byReceiver(String loginName) {
		new Delete().from(SDOrder.class).where("receiverPhone = ?", loginName).execute();
		
	}
	public static void deleteByState(String state) {
		new Delete().from(SDOrder.class).where("orderStatus = ?", state).execute();
	}
	
	/**
	 * Newest order still at 12, 13 or 14, which are the same three codes clearAllPendingStatus
	 * cancels; returns null when there is none.
	 */
	public static SDOrder getActiveOrder() {
		List<SDOrder> list = new Select()
			.from(SDOrder.class)
			.where("(orderStatus = "+OrderStatus_DaiQuJian+" or orderStatus = "+OrderStatus_ZhongZhuan+" or orderStatus = "+OrderStatus_OnRoad+")")
			.limit(1)
			.orderBy("createDate DESC")
			.execute();
		
		return list.size() > 0 ? list.get(0) : null;
	}
	
	public String getDisplayOrderStatus() {
		return orderStatus2Text(orderStatus);
	}
	
	/**
	 * Any code not listed, including the 0 of an order whose status was never set, gives an empty
	 * string.
	 */
	public static String orderStatus2Text(int status) {
		String text;
		switch (status) {
		case OrderStatus_DaiQiangDan:
			text = "未抢单";
			break;
		case OrderStatus_DaiQuJian:
			text = "待取件";
			break;
		case OrderStatus_ZhongZhuan:
			text = "中转";
			break;
		case OrderStatus_OnRoad:
			text = "送件";
			break;
		case OrderStatus_YiQianShou:
			text = "已签收";
			break;
		case OrderStatus_Invalid:
			text = "已取消";
			break;
		case OrderStatus_KeFuZhongZhuan:
			text = "系统派单";
			break;
		default:
			text = "";
			break;
		}
		
		return text;
	}
	
	public String getDisplayPayMethod() {
		return payMethod2Text(payMethod);
	}
	
	/**
	 * Only 1 and 2 have labels; any other value, such as an unset 0, yields an empty string.
	 */
	public static String payMethod2Text(int type) {
		String text;
		switch (type) {
		case PayMethod_Online:
			text = "在线";
			break;
		case PayMethod_Cash:
			text = "现金";
			break;
		default:
			text = "";
			break;
		}
		
		return text;
	}
	
	public String getDisplayPayType() {
		return payType2Text(payType);
	}
	
	/**
	 * Same 1/2 numbering as payMethod but with different labels; other values give an empty
	 * string.
	 */
	public static String payType2Text(int type) {
		String text;
		switch (type) {
		case PayType_QuFu:
			text = "取付";
			break;
		case PayType_DaoFu:
			text = "到付";
			break;
		default:
			text = "";
			break;
		}
		
		return text;
	}
	
	public String getDisplayPayTime() {
		String text;
		// createDate is read as epoch milliseconds and formatted in the device's default time
		// zone. For example, 0 gives an empty string instead of a 1970 date.
		if (createDate != 0) {
			java.util.Date date=new Date(createDate);
			// A new formatter is created on each call; SimpleDateFormat instances are not
			// thread-safe, so sharing one would need care.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			text = formatter.format(date);
		} else {
			text = "";
		}
		
		return text;
	}
	
	public String getDisplayPayState() {
		return payState2Text(payState);
	}
	
	public static String payState2Text(String state) {
		String text;
		// Empty state, and any code outside "21"–"24", maps to an empty string; for example, "23"
		// gives 已付.
		if (StringUtil.isEmpty(state)) {
			text = "";
		}
		else if (state.equals(PayState_QuFu)) {
			text = "取付";
		}
		else if (state.equals(PayState_DaoFu)) {
			text = "到付";
		}
		else if (state.equals(PayState_YiFu)) {
			text = "已付";
		}
		else if (state.equals(PayState_FaPiaoYiKai)) {
			text = "发票已开";
		}
		else {
			text = "";
		}
		
		return text;
	}
	
	public String getSpecText() {
		return Const.getSpecById(goodsSpecId);
	}
	
	public String getKindText() {
		return Const.getKindById(goodsKindId);
	}
}
