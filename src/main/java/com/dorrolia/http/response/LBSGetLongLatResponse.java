/*
 * Carries a result string and an LBSGetLongLatEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LBSGetLongLatEntity;

//根据地址获取经纬度 请求响应体
public class LBSGetLongLatResponse implements Parcelable {
	public String result;
	public LBSGetLongLatEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * A single string is written. createFromParcel reads it back in the same order, and resultVo
	 * is not carried across.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<LBSGetLongLatResponse> CREATOR = new Parcelable.Creator<LBSGetLongLatResponse>() {
		public LBSGetLongLatResponse createFromParcel(Parcel source) {
			LBSGetLongLatResponse p = new LBSGetLongLatResponse();
			p.result = source.readString();
			return p;
		}

		public LBSGetLongLatResponse[] newArray(int size) {
			return new LBSGetLongLatResponse[size];
		}
	};
}
