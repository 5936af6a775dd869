/*
 * Carries a result string and a CommonRsEntity payload, and implements Parcelable so the object
 * can be flattened into a Parcel and rebuilt.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.CommonRsEntity;

//用户建议反馈 请求响应体
public class AddSuggsFeedbackResponse implements Parcelable {
	public String result;
	public CommonRsEntity resultVo;

	public int describeContents() {
		return 0;
	}

	/**
	 * Only result is written, so a copy rebuilt by CREATOR keeps result but has resultVo left at
	 * null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
	}

	public static final Creator<AddSuggsFeedbackResponse> CREATOR = new Parcelable.Creator<AddSuggsFeedbackResponse>() {
		public AddSuggsFeedbackResponse createFromParcel(Parcel source) {
			AddSuggsFeedbackResponse p = new AddSuggsFeedbackResponse();
			p.result = source.readString();
			return p;
		}

		public AddSuggsFeedbackResponse[] newArray(int size) {
			return new AddSuggsFeedbackResponse[size];
		}
	};
}
