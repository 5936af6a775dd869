/*
 * Holds a result string plus a PayOrderRsEntity in resultVo, and lets the object travel through an
 * Android Parcel.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.PayOrderRsEntity;

public class PayOrderResponse implements Parcelable
{
	public String result;
	public PayOrderRsEntity resultVo;
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes only result, and CREATOR must read fields back in this same order, so any field added
	 * here needs a matching read there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(result);
	}
	
	public static final Parcelable.Creator<PayOrderResponse> CREATOR = new Parcelable.Creator<PayOrderResponse>()
	{
		public PayOrderResponse createFromParcel(Parcel source)
		{
			PayOrderResponse p = new PayOrderResponse();
			p.result = source.readString();
			return p;
		}

		public PayOrderResponse[] newArray(int size)
		{
			return new PayOrderResponse[size];
		}
	};
}
