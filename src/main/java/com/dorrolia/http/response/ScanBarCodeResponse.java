/*
 * Holds a result string plus a ScanBarCodeRsEntity in resultVo, and makes the object Parcelable.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.ScanBarCodeRsEntity;

public class ScanBarCodeResponse implements Parcelable
{
	public String result;
	public ScanBarCodeRsEntity resultVo;
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A null result is allowed: writeString records it, and readString in CREATOR gives null
		// back.
		dest.writeString(result);
	}
	
	public static final Parcelable.Creator<ScanBarCodeResponse> CREATOR = new Parcelable.Creator<ScanBarCodeResponse>()
	{
		public ScanBarCodeResponse createFromParcel(Parcel source)
		{
			// Uses the no-argument constructor, so each field starts at its default before the
			// read.
			ScanBarCodeResponse p = new ScanBarCodeResponse();
			p.result = source.readString();
			return p;
		}

		public ScanBarCodeResponse[] newArray(int size)
		{
			return new ScanBarCodeResponse[size];
		}
	};
}
