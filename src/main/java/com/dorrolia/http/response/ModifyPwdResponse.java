/*
 * Carries a result string and a ModifyPwdRsEntity payload, and implements Parcelable so the object
 * can be passed inside a Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.ModifyPwdRsEntity;

//修改密码 请求响应体
public class ModifyPwdResponse implements Parcelable {
	public String result;
	public ModifyPwdRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator builds an empty object and reads one string into result, matching the single
	 * write above.
	 */
	public static final Creator<ModifyPwdResponse> CREATOR = new Parcelable.Creator<ModifyPwdResponse>() {
		public ModifyPwdResponse createFromParcel(Parcel source) {
			ModifyPwdResponse p = new ModifyPwdResponse();
			p.result = source.readString();
			return p;
		}

		public ModifyPwdResponse[] newArray(int size) {
			return new ModifyPwdResponse[size];
		}
	};
}
