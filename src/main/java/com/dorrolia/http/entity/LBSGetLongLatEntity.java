/*
 * Holds a message plus a latitude and longitude pair, all as strings. Its CREATOR reads message,
 * lat and lng from a parcel in that order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LBSGetLongLatEntity extends BaseRequest implements Parcelable {
    public String message;
    /**
     * Coordinates are text, so callers must parse them to numbers before computing with them.
     */
    public String lat;
    public String lng;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LBSGetLongLatEntity> CREATOR = new Creator<LBSGetLongLatEntity>() {
        @Override
        public LBSGetLongLatEntity createFromParcel(Parcel source) {
            LBSGetLongLatEntity entity = new LBSGetLongLatEntity();
            entity.message = source.readString();
            // lat is read before lng, so the parcel must store latitude first or the two values
            // come out swapped.
            entity.lat = source.readString();
            entity.lng = source.readString();


            return entity;
        }

        @Override
        public LBSGetLongLatEntity[] newArray(int size) {
            return new LBSGetLongLatEntity[size];
        }
    };
}
