/*
 * Holds five strings for an order's barcode scan result (order code, pay type, barcode, real
 * amount and balance) and rebuilds them from an Android Parcel through CREATOR.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class ScanBarCodeRsEntity extends BaseRequest implements Parcelable {
	public String orderCode;
	public String payType;
	public String barCode;
	public String realAmount;
	public String orderBalance;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ScanBarCodeRsEntity> CREATOR = new Parcelable.Creator<ScanBarCodeRsEntity>() {

		@Override
		public ScanBarCodeRsEntity createFromParcel(Parcel source) {
			ScanBarCodeRsEntity obj = new ScanBarCodeRsEntity();
			// These are five positional reads in declaration order; swapping two reads would
			// silently swap their values, since Parcel stores no field names.
			obj.orderCode = source.readString();
			obj.payType = source.readString();
			obj.barCode = source.readString();
			obj.realAmount = source.readString();
			obj.orderBalance = source.readString();
			return obj;
		}

		@Override
		public ScanBarCodeRsEntity[] newArray(int size) {
			return new ScanBarCodeRsEntity[size];
		}

	};
}
