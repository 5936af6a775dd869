/*
 * Holds six string fields: several count values, a user id and an error text. Its CREATOR restores
 * them from a parcel in declaration order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class GetCommiCountNumRsEntity extends BaseRequest implements Parcelable {
    /**
     * Counts are text, so comparing or summing them needs parsing first, and a null means the
     * parcel held no value in that slot.
     */
    public String remainNum;
    public String remainDrawNum;
    public String userId;
    public String preDrawNum;
    public String totalDrawnum;
    public String error;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<GetCommiCountNumRsEntity> CREATOR = new Creator<GetCommiCountNumRsEntity>() {
        @Override
        public GetCommiCountNumRsEntity createFromParcel(Parcel source) {
            GetCommiCountNumRsEntity entity = new GetCommiCountNumRsEntity();
            // Six positional reads are made, and the parcel must list the values in this same
            // order.
            entity.remainNum = source.readString();
            entity.remainDrawNum = source.readString();
            entity.userId = source.readString();
            entity.preDrawNum = source.readString();
            entity.totalDrawnum = source.readString();
            entity.error = source.readString();


            return entity;
        }

        @Override
        public GetCommiCountNumRsEntity[] newArray(int size) {
            return new GetCommiCountNumRsEntity[size];
        }
    };
}
