/*
 * A Parcelable reply that holds only the result string, so it can travel inside an Intent or
 * Bundle between components.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

//只关心result的 请求响应体
public class BaseResponse implements Parcelable {
	public String result;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
		// Reads back the one string that writeToParcel wrote; the two methods must keep the same
		// fields in the same order.
		public BaseResponse createFromParcel(Parcel source) {
			BaseResponse p = new BaseResponse();
			p.result = source.readString();
			return p;
		}

		public BaseResponse[] newArray(int size) {
			return new BaseResponse[size];
		}
	};
}
