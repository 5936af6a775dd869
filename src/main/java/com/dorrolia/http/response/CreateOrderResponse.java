/*
 * Carries a result string and an OrderInfoEntity payload, and implements Parcelable so the object
 * can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.OrderInfoEntity;

//创建订单 请求响应体
public class CreateOrderResponse implements Parcelable {
	public String result;
	public OrderInfoEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * One string is written here and one is read in createFromParcel, so their order and count
	 * must match.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<CreateOrderResponse> CREATOR = new Parcelable.Creator<CreateOrderResponse>() {
		public CreateOrderResponse createFromParcel(Parcel source) {
			CreateOrderResponse p = new CreateOrderResponse();
			p.result = source.readString();
			return p;
		}

		public CreateOrderResponse[] newArray(int size) {
			return new CreateOrderResponse[size];
		}
	};
}
