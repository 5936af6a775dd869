/*
 * Holds a result string plus a list of OrdersEntity in resultVo, and makes the object Parcelable.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.OrdersEntity;

import java.util.List;

public class QueryAllOrderResponse implements Parcelable
{
	public String result;
	public List<OrdersEntity> resultVo;
	
	/**
	 * Zero tells Android that the parcel holds no file descriptors or other special objects.
	 */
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
	
	public static final Parcelable.Creator<QueryAllOrderResponse> CREATOR = new Parcelable.Creator<QueryAllOrderResponse>()
	{
		// Reads result with readString, matching the single writeString in writeToParcel.
		public QueryAllOrderResponse createFromParcel(Parcel source)
		{
			QueryAllOrderResponse p = new QueryAllOrderResponse();
			p.result = source.readString();
			return p;
		}

		public QueryAllOrderResponse[] newArray(int size)
		{
			return new QueryAllOrderResponse[size];
		}
	};
}
