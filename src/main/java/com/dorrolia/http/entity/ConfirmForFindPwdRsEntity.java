/*
 * Holds one result message. Its CREATOR fills that message from a single string in the parcel.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class ConfirmForFindPwdRsEntity extends BaseRequest implements Parcelable {
    /**
     * Object-typed, but filled from readString, so after unparcelling it is a String or null.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ConfirmForFindPwdRsEntity> CREATOR = new Creator<ConfirmForFindPwdRsEntity>() {
        @Override
        public ConfirmForFindPwdRsEntity createFromParcel(Parcel source) {
            ConfirmForFindPwdRsEntity entity = new ConfirmForFindPwdRsEntity();
            // Only one value is consumed, so the parcel position advances by exactly one string.
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public ConfirmForFindPwdRsEntity[] newArray(int size) {
            return new ConfirmForFindPwdRsEntity[size];
        }
    };
}
