/*
 * Carries one amount as text. Its CREATOR builds an instance with the no-argument constructor and
 * fills realAmount with a single readString call on the parcel.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CalculatePriceRsEntity extends BaseRequest implements Parcelable {
    /**
     * Kept as a string, so no numeric parsing or range check happens here; it stays null until
     * assigned.
     */
    public String realAmount;


    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CalculatePriceRsEntity> CREATOR = new Creator<CalculatePriceRsEntity>() {
        @Override
        public CalculatePriceRsEntity createFromParcel(Parcel source) {
            CalculatePriceRsEntity entity = new CalculatePriceRsEntity();
            entity.realAmount = source.readString();


            return entity;
        }

        @Override
        public CalculatePriceRsEntity[] newArray(int size) {
            return new CalculatePriceRsEntity[size];
        }
    };
}
