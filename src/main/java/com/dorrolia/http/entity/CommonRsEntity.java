/*
 * Generic result holder with one message field. Its CREATOR restores that field from a parcel with
 * a single readString.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CommonRsEntity extends BaseRequest implements Parcelable {
    /**
     * Typed as Object, though the parcel path fills it with a String or null.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CommonRsEntity> CREATOR = new Creator<CommonRsEntity>() {
        @Override
        public CommonRsEntity createFromParcel(Parcel source) {
            CommonRsEntity entity = new CommonRsEntity();
            // Exactly one string is consumed, so nothing else in the parcel is read.
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public CommonRsEntity[] newArray(int size) {
            return new CommonRsEntity[size];
        }
    };
}
