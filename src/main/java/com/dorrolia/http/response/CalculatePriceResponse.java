/*
 * Carries a result string and a CalculatePriceRsEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CalculatePriceRsEntity;

//计算价格 请求响应体
public class CalculatePriceResponse implements Parcelable {
	public String result;
	public CalculatePriceRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator builds an empty object and fills only result, so resultVo on the rebuilt copy is
	 * null.
	 */
	public static final Creator<CalculatePriceResponse> CREATOR = new Parcelable.Creator<CalculatePriceResponse>() {
		public CalculatePriceResponse createFromParcel(Parcel source) {
			CalculatePriceResponse p = new CalculatePriceResponse();
			p.result = source.readString();
			return p;
		}

		public CalculatePriceResponse[] newArray(int size) {
			return new CalculatePriceResponse[size];
		}
	};
}
