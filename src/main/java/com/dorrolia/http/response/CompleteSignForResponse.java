/*
 * Carries a result string and a CompleteSignForRsEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CompleteSignForRsEntity;

public class CompleteSignForResponse implements Parcelable {
	public String result;
	public CompleteSignForRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a single string. createFromParcel reads one string in the same position, so the two
	 * methods must change together.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<CompleteSignForResponse> CREATOR = new Parcelable.Creator<CompleteSignForResponse>() {
		public CompleteSignForResponse createFromParcel(Parcel source) {
			CompleteSignForResponse p = new CompleteSignForResponse();
			p.result = source.readString();
			return p;
		}

		public CompleteSignForResponse[] newArray(int size) {
			return new CompleteSignForResponse[size];
		}
	};
}
