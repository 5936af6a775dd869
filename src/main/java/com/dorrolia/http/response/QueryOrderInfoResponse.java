/*
 * Holds a result string plus an OrderInfoEntity in resultVo, and makes the object Parcelable.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.OrderInfoEntity;

public class QueryOrderInfoResponse implements Parcelable
{
	public String result;
	public OrderInfoEntity resultVo;
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(result);
	}
	
	/**
	 * Android finds this field by name to rebuild instances from a parcel, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<QueryOrderInfoResponse> CREATOR = new Parcelable.Creator<QueryOrderInfoResponse>()
	{
		public QueryOrderInfoResponse createFromParcel(Parcel source)
		{
			QueryOrderInfoResponse p = new QueryOrderInfoResponse();
			p.result = source.readString();
			return p;
		}

		public QueryOrderInfoResponse[] newArray(int size)
		{
			return new QueryOrderInfoResponse[size];
		}
	};
}
