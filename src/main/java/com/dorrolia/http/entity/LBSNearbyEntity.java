/*
 * Holds a message, contents, size and total as four strings. Its CREATOR reads them from a parcel
 * in that order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LBSNearbyEntity extends BaseRequest implements Parcelable {
    public String message;
    /**
     * contents is one string, not a list, so the caller must parse any entries inside it.
     */
    public String contents;
    /**
     * size and total are text, not numbers, so no range check or consistency check between them
     * happens here.
     */
    public String size;
    public String total;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LBSNearbyEntity> CREATOR = new Creator<LBSNearbyEntity>() {
        @Override
        public LBSNearbyEntity createFromParcel(Parcel source) {
            LBSNearbyEntity entity = new LBSNearbyEntity();
            entity.message = source.readString();
            entity.contents = source.readString();
            entity.size = source.readString();
            entity.total = source.readString();


            return entity;
        }

        @Override
        public LBSNearbyEntity[] newArray(int size) {
            return new LBSNearbyEntity[size];
        }
    };
}
