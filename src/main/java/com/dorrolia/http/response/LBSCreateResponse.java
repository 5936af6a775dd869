/*
 * Carries a result string and an LBSCreateEntity payload, and implements Parcelable so the object
 * can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LBSCreateEntity;

//创建Location 请求响应体
public class LBSCreateResponse implements Parcelable {
	public String result;
	public LBSCreateEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written, and createFromParcel reads one string in the same slot, so the two
	 * must stay paired.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<LBSCreateResponse> CREATOR = new Parcelable.Creator<LBSCreateResponse>() {
		public LBSCreateResponse createFromParcel(Parcel source) {
			LBSCreateResponse p = new LBSCreateResponse();
			p.result = source.readString();
			return p;
		}

		public LBSCreateResponse[] newArray(int size) {
			return new LBSCreateResponse[size];
		}
	};
}
