/*
 * Carries a result string and an LBSNearbyEntity payload, and implements Parcelable so the object
 * can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LBSNearbyEntity;

//查询检索范围内Location 请求响应体
public class LBSNearbyResponse implements Parcelable {
	public String result;
	public LBSNearbyEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator reads one string into result and leaves resultVo null, matching the single write
	 * in writeToParcel.
	 */
	public static final Creator<LBSNearbyResponse> CREATOR = new Parcelable.Creator<LBSNearbyResponse>() {
		public LBSNearbyResponse createFromParcel(Parcel source) {
			LBSNearbyResponse p = new LBSNearbyResponse();
			p.result = source.readString();
			return p;
		}

		public LBSNearbyResponse[] newArray(int size) {
			return new LBSNearbyResponse[size];
		}
	};
}
