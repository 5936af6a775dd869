/*
 * Holds a result string plus a LoginRsEntity in resultVo, and makes the object Parcelable.
 */
package com.dorrolia.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.entity.LoginRsEntity;

public class TokenLoginResponse implements Parcelable
{
	public String result;
	public LoginRsEntity resultVo;
	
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
	 * Rebuilds instances by reading fields in the order writeToParcel wrote them, which here is
	 * only result.
	 */
	public static final Parcelable.Creator<TokenLoginResponse> CREATOR = new Parcelable.Creator<TokenLoginResponse>()
	{
		public TokenLoginResponse createFromParcel(Parcel source)
		{
			TokenLoginResponse p = new TokenLoginResponse();
			p.result = source.readString();
			return p;
		}

		// Used when an array of these objects is read from a parcel.
		public TokenLoginResponse[] newArray(int size)
		{
			return new TokenLoginResponse[size];
		}
	};
}
