/*
 * Carries a result string plus a CommonRsEntity payload and implements Parcelable so it can travel
 * inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CommonRsEntity;

public class AddEvaluateResponse implements Parcelable {
	public String result;
	public CommonRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel holds one string. Any new field written here must be read in the same order in
	 * createFromParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<AddEvaluateResponse> CREATOR = new Parcelable.Creator<AddEvaluateResponse>() {
		public AddEvaluateResponse createFromParcel(Parcel source) {
			AddEvaluateResponse p = new AddEvaluateResponse();
			p.result = source.readString();
			return p;
		}

		public AddEvaluateResponse[] newArray(int size) {
			return new AddEvaluateResponse[size];
		}
	};
}
