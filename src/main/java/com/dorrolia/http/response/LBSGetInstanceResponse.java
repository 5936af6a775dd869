/*
 * Carries a result string and an LBSGetInstanceEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LBSGetInstanceEntity;

//查询单个Location 请求响应体
public class LBSGetInstanceResponse implements Parcelable {
	public String result;
	public LBSGetInstanceEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator restores result alone from the parcel, so resultVo on the new object keeps its
	 * default null.
	 */
	public static final Creator<LBSGetInstanceResponse> CREATOR = new Parcelable.Creator<LBSGetInstanceResponse>() {
		public LBSGetInstanceResponse createFromParcel(Parcel source) {
			LBSGetInstanceResponse p = new LBSGetInstanceResponse();
			p.result = source.readString();
			return p;
		}

		public LBSGetInstanceResponse[] newArray(int size) {
			return new LBSGetInstanceResponse[size];
		}
	};
}
