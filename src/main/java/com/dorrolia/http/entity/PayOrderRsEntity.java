/*
 * Holds seven order-payment string fields and rebuilds them from an Android Parcel through
 * CREATOR, reading them in declaration order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class PayOrderRsEntity extends BaseRequest implements Parcelable {
	public String orderCode;
	public String orderCoupon;
	public String payMethod;
	public String payOrderCode;
	public String discAmount;
	public String orderBalance;
	public String paidAmount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<PayOrderRsEntity> CREATOR = new Parcelable.Creator<PayOrderRsEntity>() {

		@Override
		public PayOrderRsEntity createFromParcel(Parcel source) {
			// Reads are positional, so the parcel must hold orderCode first and paidAmount
			// seventh, with nothing between them; the inherited clientType and map keep their
			// defaults.
			PayOrderRsEntity obj = new PayOrderRsEntity();
			obj.orderCode = source.readString();
			obj.orderCoupon = source.readString();
			obj.payMethod = source.readString();
			obj.payOrderCode = source.readString();
			obj.discAmount = source.readString();
			obj.orderBalance = source.readString();
			obj.paidAmount = source.readString();
			return obj;
		}

		@Override
		public PayOrderRsEntity[] newArray(int size) {
			return new PayOrderRsEntity[size];
		}

	};

}
