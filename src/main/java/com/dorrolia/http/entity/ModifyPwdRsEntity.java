/*
 * Holds one result message. Its CREATOR restores it from a parcel with a single readString.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class ModifyPwdRsEntity extends BaseRequest implements Parcelable {
    /**
     * Object-typed, though unparcelling leaves a String or null here, so callers cast before use.
     */
    public Object resultMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ModifyPwdRsEntity> CREATOR = new Creator<ModifyPwdRsEntity>() {
        @Override
        public ModifyPwdRsEntity createFromParcel(Parcel source) {
            ModifyPwdRsEntity entity = new ModifyPwdRsEntity();
            entity.resultMsg = source.readString();


            return entity;
        }

        @Override
        public ModifyPwdRsEntity[] newArray(int size) {
            return new ModifyPwdRsEntity[size];
        }
    };
}
