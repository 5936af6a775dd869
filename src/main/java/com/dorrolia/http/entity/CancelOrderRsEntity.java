/*
 * Holds a single result message. Its CREATOR rebuilds an instance by reading one string from the
 * parcel into resultMsg.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CancelOrderRsEntity extends BaseRequest implements Parcelable {
    /**
     * Declared as Object, but the CREATOR stores a String or null here, so callers must cast or
     * call toString before using it as text.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CancelOrderRsEntity> CREATOR = new Creator<CancelOrderRsEntity>() {
        @Override
        public CancelOrderRsEntity createFromParcel(Parcel source) {
            CancelOrderRsEntity entity = new CancelOrderRsEntity();
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public CancelOrderRsEntity[] newArray(int size) {
            return new CancelOrderRsEntity[size];
        }
    };
}
