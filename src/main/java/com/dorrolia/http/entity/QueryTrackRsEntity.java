/*
 * Holds one tracking record for an order as nine public strings that CREATOR rebuilds from an
 * Android Parcel: event state, courier identity and position, time, user, state name and address.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class QueryTrackRsEntity extends BaseRequest implements Parcelable {
	public String orderCode;
	public String eventState;
	public String courierId;
	public String courierName;
	public String courierXy;
	public String trackTime;
	public String userId;
	public String stateName;
	public String addr;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public static final Parcelable.Creator<QueryTrackRsEntity> CREATOR = new Parcelable.Creator<QueryTrackRsEntity>() {

		@Override
		public QueryTrackRsEntity createFromParcel(Parcel source) {
			// Fields are filled strictly in parcel order, orderCode first and addr ninth, so
			// whatever writes the parcel must use the same sequence; the inherited clientType
			// stays "android".
			QueryTrackRsEntity obj = new QueryTrackRsEntity();
			obj.orderCode = source.readString();
			obj.eventState = source.readString();
			obj.courierId = source.readString();
			obj.courierName = source.readString();
			obj.courierXy = source.readString();
			obj.trackTime = source.readString();
			obj.userId = source.readString();
			obj.stateName = source.readString();
			obj.addr = source.readString();
			return obj;
		}

		@Override
		public QueryTrackRsEntity[] newArray(int size) {
			return new QueryTrackRsEntity[size];
		}

	};

}
