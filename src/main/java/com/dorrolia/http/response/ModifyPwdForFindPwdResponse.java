/*
 * Carries a result string and a CommonRsEntity payload, and implements Parcelable so the object
 * can be flattened into a Parcel and rebuilt later by CREATOR.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CommonRsEntity;

//找回密码时 修改密码 请求响应体
public class ModifyPwdForFindPwdResponse implements Parcelable {
	public String result;
	public CommonRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written. The creator reads that same string, so the rebuilt object has a null
	 * resultVo.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<ModifyPwdForFindPwdResponse> CREATOR = new Parcelable.Creator<ModifyPwdForFindPwdResponse>() {
		public ModifyPwdForFindPwdResponse createFromParcel(Parcel source) {
			ModifyPwdForFindPwdResponse p = new ModifyPwdForFindPwdResponse();
			p.result = source.readString();
			return p;
		}

		public ModifyPwdForFindPwdResponse[] newArray(int size) {
			return new ModifyPwdForFindPwdResponse[size];
		}
	};
}
