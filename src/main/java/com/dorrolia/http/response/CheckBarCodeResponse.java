/*
 * Carries a result string and a CheckBarCodeEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CheckBarCodeEntity;

//校验条码 请求响应体
public class CheckBarCodeResponse implements Parcelable {
	public String result;
	public CheckBarCodeEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result goes into the parcel, and the creator reads exactly one string back, so resultVo
	 * arrives as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<CheckBarCodeResponse> CREATOR = new Parcelable.Creator<CheckBarCodeResponse>() {
		public CheckBarCodeResponse createFromParcel(Parcel source) {
			CheckBarCodeResponse p = new CheckBarCodeResponse();
			p.result = source.readString();
			return p;
		}

		public CheckBarCodeResponse[] newArray(int size) {
			return new CheckBarCodeResponse[size];
		}
	};
}
