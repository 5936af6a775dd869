/*
 * Holds a single result message. Its CREATOR rebuilds an instance by reading one string from the
 * parcel.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class ModifyOrderRsEntity extends BaseRequest implements Parcelable {
    /**
     * Declared as Object, but the parcel path stores a String or null, so a cast is needed before
     * it is used as text.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ModifyOrderRsEntity> CREATOR = new Creator<ModifyOrderRsEntity>() {
        @Override
        public ModifyOrderRsEntity createFromParcel(Parcel source) {
            ModifyOrderRsEntity entity = new ModifyOrderRsEntity();
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public ModifyOrderRsEntity[] newArray(int size) {
            return new ModifyOrderRsEntity[size];
        }
    };
}
