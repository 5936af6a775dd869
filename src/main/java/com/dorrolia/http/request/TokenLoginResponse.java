/*
 * Holds a result string and a LoginRsEntity payload, and lets the object be written to and rebuilt
 * from an Android Parcel.
 */
package com.dorrolia.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LoginRsEntity;

public class TokenLoginResponse implements Parcelable {
	public String result;
	public LoginRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written, so createFromParcel reads back exactly one string and the rebuilt
	 * object's resultVo stays null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<TokenLoginResponse> CREATOR = new Parcelable.Creator<TokenLoginResponse>() {
		public TokenLoginResponse createFromParcel(Parcel source) {
			TokenLoginResponse p = new TokenLoginResponse();
			p.result = source.readString();
			return p;
		}

		public TokenLoginResponse[] newArray(int size) {
			return new TokenLoginResponse[size];
		}
	};
}
