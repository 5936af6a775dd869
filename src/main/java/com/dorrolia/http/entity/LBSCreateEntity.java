/*
 * Holds an id and a message as strings. Its CREATOR reads them from a parcel in that order, id
 * first.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LBSCreateEntity extends BaseRequest implements Parcelable {
    /**
     * Kept as text and never converted to a number here.
     */
    public String id;
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LBSCreateEntity> CREATOR = new Creator<LBSCreateEntity>() {
        @Override
        public LBSCreateEntity createFromParcel(Parcel source) {
            LBSCreateEntity entity = new LBSCreateEntity();
            // Reading message before id would swap the two values, because the parcel is read by
            // position.
            entity.id = source.readString();
            entity.message = source.readString();


            return entity;
        }

        @Override
        public LBSCreateEntity[] newArray(int size) {
            return new LBSCreateEntity[size];
        }
    };
}
