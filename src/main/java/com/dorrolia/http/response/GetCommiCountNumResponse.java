/*
 * Carries a result string and a GetCommiCountNumRsEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.GetCommiCountNumRsEntity;

public class GetCommiCountNumResponse implements Parcelable {
	public String result;
	public GetCommiCountNumRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel carries just result. createFromParcel reads that one string, so a rebuilt copy
	 * has resultVo null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<GetCommiCountNumResponse> CREATOR = new Parcelable.Creator<GetCommiCountNumResponse>() {
		public GetCommiCountNumResponse createFromParcel(Parcel source) {
			GetCommiCountNumResponse p = new GetCommiCountNumResponse();
			p.result = source.readString();
			return p;
		}

		public GetCommiCountNumResponse[] newArray(int size) {
			return new GetCommiCountNumResponse[size];
		}
	};
}
