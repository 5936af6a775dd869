/*
 * Carries a result string and a ModifyMemNameRsEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.ModifyMemNameRsEntity;

//修改会员名称 请求响应体
public class ModifyMemNameResponse implements Parcelable {
	public String result;
	public ModifyMemNameRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator fills only result from the parcel, so a copy has resultVo null even if the
	 * original had one.
	 */
	public static final Creator<ModifyMemNameResponse> CREATOR = new Parcelable.Creator<ModifyMemNameResponse>() {
		public ModifyMemNameResponse createFromParcel(Parcel source) {
			ModifyMemNameResponse p = new ModifyMemNameResponse();
			p.result = source.readString();
			return p;
		}

		public ModifyMemNameResponse[] newArray(int size) {
			return new ModifyMemNameResponse[size];
		}
	};
}
