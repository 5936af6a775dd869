/*
 * Carries a result string and a CancelOrderRsEntity payload, and implements Parcelable so the
 * object can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CancelOrderRsEntity;

public class CancelOrderResponse implements Parcelable {
	public String result;
	public CancelOrderRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written. createFromParcel must read the same single string, so any new field
	 * needs matching write and read calls.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<CancelOrderResponse> CREATOR = new Parcelable.Creator<CancelOrderResponse>() {
		public CancelOrderResponse createFromParcel(Parcel source) {
			CancelOrderResponse p = new CancelOrderResponse();
			p.result = source.readString();
			return p;
		}

		public CancelOrderResponse[] newArray(int size) {
			return new CancelOrderResponse[size];
		}
	};
}
