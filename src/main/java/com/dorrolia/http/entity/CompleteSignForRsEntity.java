/*
 * Declares no fields of its own, so it carries only what it inherits from BaseRequest. Its CREATOR
 * returns a fresh instance without reading anything from the parcel.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CompleteSignForRsEntity extends BaseRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CompleteSignForRsEntity> CREATOR = new Creator<CompleteSignForRsEntity>() {
        @Override
        public CompleteSignForRsEntity createFromParcel(Parcel source) {
            // Nothing is read here, so inherited state is left as the no-argument constructor sets
            // it.
            CompleteSignForRsEntity entity = new CompleteSignForRsEntity();


            return entity;
        }

        @Override
        public CompleteSignForRsEntity[] newArray(int size) {
            return new CompleteSignForRsEntity[size];
        }
    };
}
