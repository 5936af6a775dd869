/*
 * Holds one delivery order as public string fields, covering sender, receiver, goods, payment,
 * status and courier data, and can be rebuilt from an Android Parcel through CREATOR.
 * createFromParcel reads thirty-six strings by position into a fresh instance, one per declared
 * field and in declaration order. Through BaseRequest it also carries clientType and a map field,
 * which the parcel path leaves at their defaults.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class OrdersEntity extends BaseRequest implements Parcelable {
	public String orderCode;// 订单号
	public String sender;// 寄件人
	public String senderPhone;// 寄件电话
	public String senderCityCode;// 寄件城市
	public String senderCountyCode;// 寄件城镇
	public String senderAddr;// 寄件地址
	public String receiver;// 收件人
	public String receiverPhone;// 收件人电话
	public String receiverCityCode;// 收件人城市
	public String receiverCountyCode;// 收件人城镇
	public String receiverAddr;// 收件人地址
	public String orderName;// 物品名称
	public String goodsSpecId;// 物品规格ID 'paperKind','litePackage','bigPackage'
	public String goodsKindId;// 物品类型
	public String orderWeight;// 重量
	public String distance;// 距离
	public String orderBarcode;// 物品条码编号–物品类型：SF–顺丰，YT–圆通，ST–申通，ZJS–宅急送，OTH–其他
								// 物品条形码
	public String payType;// 付款方式：1-寄付，2-到付，3-第三方付款
	public String payMethod;// 支付方式：1.余额支付4.支付宝快捷,5.微信
	public String payState;// 支付状态：0未支付，1已支付，4已退款'
	public String realAmount;// 实际支付
	public String discAmount;// 折扣
	public String paidAmount;// 已支付
	public String orderStatus;// 订单状况：SUBMIT提交,
								// ACCEPTED已接单,PICKEDUP已取件, SIGNED_FOR已签收(ps:无论面单是否回收),
								// CANCELED已取消
	public String createDate;// 下单日期
	public String finishDate;// 接单时间
	public String createrXy;// 下单坐标
	public String isModify;// 是否修改过订单,用于计算折后价格
	public String remark;// 用户留言
	public String userId;// 用户ID
	public String trackInfo;// 掉单备注
	public String courierXy;// 接单快递员坐标
	public String courierId;// 接单快递员ID
	public String trackTime;
	public String eventState;// 事件动作
	public String courierName;// 快递员姓名

	/**
	 * Returns 0, the Parcelable value for contents that hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Android looks up a public static field with exactly this name to recreate instances from a
	 * Parcel, so renaming it breaks unparcelling.
	 */
	public static final Parcelable.Creator<OrdersEntity> CREATOR = new Parcelable.Creator<OrdersEntity>() {

		@Override
		public OrdersEntity createFromParcel(Parcel source) {
			// The no-argument constructor leaves the inherited clientType at "android" and map
			// null; neither is read from the parcel.
			OrdersEntity obj = new OrdersEntity();
			// Parcel reads are positional and carry no field names, so the strings must sit in the
			// parcel in exactly this order. Inserting, removing or reordering a read shifts every
			// later field: dropping the sender read, for example, would put the sender string into
			// senderPhone.
			obj.orderCode = source.readString();
			obj.sender = source.readString();
			obj.senderPhone = source.readString();
			obj.senderCityCode = source.readString();
			obj.senderCountyCode = source.readString();
			obj.senderAddr = source.readString();
			obj.receiver = source.readString();
			obj.receiverPhone = source.readString();
			obj.receiverCityCode = source.readString();
			obj.receiverCountyCode = source.readString();
			obj.receiverAddr = source.readString();
			obj.orderName = source.readString();
			obj.goodsSpecId = source.readString();
			obj.goodsKindId = source.readString();
			obj.orderWeight = source.readString();
			obj.distance = source.readString();
			obj.orderBarcode = source.readString();
			obj.payType = source.readString();
			obj.payMethod = source.readString();
			obj.payState = source.readString();
			obj.realAmount = source.readString();
			obj.discAmount = source.readString();
			obj.paidAmount = source.readString();
			obj.orderStatus = source.readString();
			obj.createDate = source.readString();
			obj.finishDate = source.readString();
			obj.createrXy = source.readString();
			obj.isModify = source.readString();
			obj.remark = source.readString();
			obj.userId = source.readString();
			obj.trackInfo = source.readString();
			obj.courierXy = source.readString();
			obj.courierId = source.readString();
			obj.trackTime = source.readString();
			obj.eventState = source.readString();
			obj.courierName = source.readString();
			return obj;
		}

		@Override
		public OrdersEntity[] newArray(int size) {
			// Returns an array of the requested size with every slot null, as Parcelable.Creator
			// expects.
			return new OrdersEntity[size];
		}

	};
}
