/*
 * Carries a result string and a ConfirmForFindPwdRsEntity payload, and implements Parcelable so
 * the object can be flattened into a Parcel and rebuilt later.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.ConfirmForFindPwdRsEntity;

//找回密码时 确认密码 请求响应体
public class ConfirmForFindPwdResponse implements Parcelable {
	public String result;
	public ConfirmForFindPwdRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result crosses the parcel. A copy made by CREATOR therefore holds result and a null
	 * resultVo, whatever the sender held.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<ConfirmForFindPwdResponse> CREATOR = new Parcelable.Creator<ConfirmForFindPwdResponse>() {
		public ConfirmForFindPwdResponse createFromParcel(Parcel source) {
			ConfirmForFindPwdResponse p = new ConfirmForFindPwdResponse();
			p.result = source.readString();
			return p;
		}

		public ConfirmForFindPwdResponse[] newArray(int size) {
			return new ConfirmForFindPwdResponse[size];
		}
	};
}
