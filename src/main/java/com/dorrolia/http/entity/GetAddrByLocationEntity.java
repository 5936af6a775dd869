/*
 * Holds two strings, a message and a business value. Its CREATOR restores them from a parcel by
 * reading message first and then business.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class GetAddrByLocationEntity extends BaseRequest implements Parcelable {
    public String message;
    /**
     * Kept as one raw string, and any structure inside it is not parsed here.
     */
    public String business;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<GetAddrByLocationEntity> CREATOR = new Creator<GetAddrByLocationEntity>() {
        @Override
        public GetAddrByLocationEntity createFromParcel(Parcel source) {
            GetAddrByLocationEntity entity = new GetAddrByLocationEntity();
            // Order matters: swapping these two reads would put each value into the other field.
            entity.message = source.readString();
            entity.business = source.readString();

            return entity;
        }

        @Override
        public GetAddrByLocationEntity[] newArray(int size) {
            return new GetAddrByLocationEntity[size];
        }
    };
}
