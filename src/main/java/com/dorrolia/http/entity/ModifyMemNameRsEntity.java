/*
 * Holds one result message. Its CREATOR fills it with a single string read from the parcel.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class ModifyMemNameRsEntity extends BaseRequest implements Parcelable {
    /**
     * Object-typed, so after unparcelling it holds a String or null and callers must cast it
     * before any string use.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ModifyMemNameRsEntity> CREATOR = new Creator<ModifyMemNameRsEntity>() {
        @Override
        public ModifyMemNameRsEntity createFromParcel(Parcel source) {
            ModifyMemNameRsEntity entity = new ModifyMemNameRsEntity();
            // One read consumes exactly one string from the parcel.
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public ModifyMemNameRsEntity[] newArray(int size) {
            return new ModifyMemNameRsEntity[size];
        }
    };
}
