/*
 * Carries a result string and a LoginCourierEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LoginCourierEntity;

//快递员登陆 请求响应体
public class LoginCourierResponse implements Parcelable {
	public String result;
	public LoginCourierEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written. Adding a field here needs a matching read, in the same order, inside
	 * createFromParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<LoginCourierResponse> CREATOR = new Parcelable.Creator<LoginCourierResponse>() {
		public LoginCourierResponse createFromParcel(Parcel source) {
			LoginCourierResponse p = new LoginCourierResponse();
			p.result = source.readString();
			return p;
		}

		public LoginCourierResponse[] newArray(int size) {
			return new LoginCourierResponse[size];
		}
	};
}
