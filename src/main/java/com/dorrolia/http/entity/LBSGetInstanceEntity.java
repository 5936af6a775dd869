/*
 * Holds a message and a distance as strings. Its CREATOR restores them from a parcel with two
 * reads, message first.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LBSGetInstanceEntity extends BaseRequest implements Parcelable {
    public String message;
    /**
     * Distance stays text, with no unit or numeric check applied here.
     */
    public String distance;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LBSGetInstanceEntity> CREATOR = new Creator<LBSGetInstanceEntity>() {
        @Override
        public LBSGetInstanceEntity createFromParcel(Parcel source) {
            LBSGetInstanceEntity entity = new LBSGetInstanceEntity();
            entity.message = source.readString();
            // As the second read, distance lines up only if the message slot comes first in the
            // parcel.
            entity.distance = source.readString();


            return entity;
        }

        @Override
        public LBSGetInstanceEntity[] newArray(int size) {
            return new LBSGetInstanceEntity[size];
        }
    };
}
