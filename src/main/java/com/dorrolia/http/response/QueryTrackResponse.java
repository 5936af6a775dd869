/*
 * Holds a result string plus a list of QueryTrackRsEntity in resultVo, and makes the object
 * Parcelable.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.QueryTrackRsEntity;

import java.util.List;

public class QueryTrackResponse implements Parcelable
{
	public String result;
	public List<QueryTrackRsEntity> resultVo;
	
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
	
	public static final Parcelable.Creator<QueryTrackResponse> CREATOR = new Parcelable.Creator<QueryTrackResponse>()
	{
		public QueryTrackResponse createFromParcel(Parcel source)
		{
			QueryTrackResponse p = new QueryTrackResponse();
			p.result = source.readString();
			return p;
		}

		// Allocates an array of the given size for the parcel framework to fill; every entry
		// starts as null.
		public QueryTrackResponse[] newArray(int size)
		{
			return new QueryTrackResponse[size];
		}
	};
}
