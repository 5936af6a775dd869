/*
 * Carries a result string and a ModifyOrderRsEntity payload, and implements Parcelable so the
 * object can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.ModifyOrderRsEntity;

public class ModifyOrderResponse implements Parcelable {
	public String result;
	public ModifyOrderRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * One string goes out here and createFromParcel reads one string back, so the write and read
	 * lists must match.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<ModifyOrderResponse> CREATOR = new Parcelable.Creator<ModifyOrderResponse>() {
		public ModifyOrderResponse createFromParcel(Parcel source) {
			ModifyOrderResponse p = new ModifyOrderResponse();
			p.result = source.readString();
			return p;
		}

		public ModifyOrderResponse[] newArray(int size) {
			return new ModifyOrderResponse[size];
		}
	};
}
