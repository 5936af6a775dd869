/*
 * Carries a result string and a GetAddrByLocationEntity payload, and implements Parcelable so the
 * object can be flattened into a Parcel and rebuilt later.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.GetAddrByLocationEntity;

//根据位置获取地址 请求响应体
public class GetAddrByLocationResponse implements Parcelable {
	public String result;
	public GetAddrByLocationEntity resultVo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	/**
	 * The creator makes an empty object and reads back only result, so the rebuilt copy's resultVo
	 * stays null.
	 */
	public static final Creator<GetAddrByLocationResponse> CREATOR = new Parcelable.Creator<GetAddrByLocationResponse>() {
		public GetAddrByLocationResponse createFromParcel(Parcel source) {
			GetAddrByLocationResponse p = new GetAddrByLocationResponse();
			p.result = source.readString();
			return p;
		}

		public GetAddrByLocationResponse[] newArray(int size) {
			return new GetAddrByLocationResponse[size];
		}
	};
}
