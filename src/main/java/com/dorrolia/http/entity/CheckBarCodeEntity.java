/*
 * Groups the values of a bar-code check result: order code, payment type, bar code, two amounts
 * and an error text. The CREATOR rebuilds an instance by reading six strings from the parcel in
 * declaration order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CheckBarCodeEntity extends BaseRequest implements Parcelable {
    public String orderCode;
    public String payType;
    public String barCode;
    /**
     * Amounts stay as text, so any arithmetic on them needs parsing first.
     */
    public String realAmount;
    public String orderBalance;
    public String error;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CheckBarCodeEntity> CREATOR = new Creator<CheckBarCodeEntity>() {
        @Override
        public CheckBarCodeEntity createFromParcel(Parcel source) {
            CheckBarCodeEntity entity = new CheckBarCodeEntity();
            // Reads are positional: the parcel must hold these six strings in exactly this order,
            // or each field receives its neighbour's value.
            entity.orderCode = source.readString();
            entity.payType = source.readString();
            entity.barCode = source.readString();
            entity.realAmount = source.readString();
            entity.orderBalance = source.readString();
            entity.error = source.readString();

            return entity;
        }

        @Override
        public CheckBarCodeEntity[] newArray(int size) {
            return new CheckBarCodeEntity[size];
        }
    };
}
