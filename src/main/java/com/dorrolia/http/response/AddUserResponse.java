/*
 * Carries a result string and a LoginRsEntity payload, and implements Parcelable so the object can
 * be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LoginRsEntity;

//用户注册 请求响应体
public class AddUserResponse implements Parcelable {
	public String result;
	public LoginRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes and reads must stay in step: one string out here, one string in inside
	 * createFromParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<AddUserResponse> CREATOR = new Parcelable.Creator<AddUserResponse>() {
		public AddUserResponse createFromParcel(Parcel source) {
			AddUserResponse p = new AddUserResponse();
			p.result = source.readString();
			return p;
		}

		public AddUserResponse[] newArray(int size) {
			return new AddUserResponse[size];
		}
	};
}
