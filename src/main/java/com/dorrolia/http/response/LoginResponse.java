/*
 * A login reply: the result string plus the account entity, made Parcelable so it can be passed
 * inside an Intent or Bundle.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LoginRsEntity;

//用户登录 请求响应体
public class LoginResponse implements Parcelable {
	public String result;
	public LoginRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written, as in AddUserResponse; a parceled copy has resultVo null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
		// Must read fields in the order writeToParcel writes them, which here is just the result
		// string.
		public LoginResponse createFromParcel(Parcel source) {
			LoginResponse p = new LoginResponse();
			p.result = source.readString();
			return p;
		}

		public LoginResponse[] newArray(int size) {
			return new LoginResponse[size];
		}
	};
}
